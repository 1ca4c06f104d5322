/*
 * Handles two splash screen buttons, picked by variant. One opens the privacy policy URL from the
 * app data in whatever activity handles a VIEW intent. The other records acceptance in the
 * settings prefs and moves on. When accepting, it goes straight to the dashboard if the activity
 * has no intro fragments, and sets up the intro screen otherwise.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bellatra.activities.SplashActivity;

import app.data.SettingsPrefs;
import app.databinding.IntroBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SplashButtonClickListener implements View.OnClickListener {
    // 0 opens the link, any other value accepts and continues.
    public final int variant;
    public final SplashActivity activity;

    public SplashButtonClickListener(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SplashActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A failure to start the intent, such as no activity able to handle it, is printed
                // and swallowed, so the click has no further effect.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(activity.getAppData().getPrivacyPolicyUrl()));
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                SplashActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // The preference is written before either path, so acceptance is stored even if
                // the binding check below throws.
                SettingsPrefs.put(13, Boolean.TRUE);
                // With no intro pages, the logo is shown and the agree group hidden before
                // navigating to the dashboard.
                if (activity2.fragments.isEmpty()) {
                    IntroBinding introBinding = activity2.binding;
                    if (introBinding != null) {
                        View appLogo = introBinding.appLogo;
                        Intrinsics.checkNotNullExpressionValue(appLogo, "binding.appLogo");
                        appLogo.setVisibility(View.VISIBLE);
                        IntroBinding introBinding2 = activity2.binding;
                        if (introBinding2 != null) {
                            View agreeGroup = introBinding2.agreeGroup;
                            Intrinsics.checkNotNullExpressionValue(agreeGroup, "binding.grpIAgree");
                            agreeGroup.setVisibility(View.GONE);
                            activity2.navigateToDashboard();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activity2.setupIntroScreen();
                return;
        }
    }
}
