/*
 * Keeps the splash screen's agree button in step with its checkbox. On every check change it
 * enables the button only when the box is checked, and it dims the button to half opacity when
 * disabled. It reads the activity's view binding, which must already be set when the checkbox
 * fires.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.CompoundButton;

import com.bellatra.activities.SplashActivity;

import app.databinding.IntroBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SplashActivity activity;

    public AgreeCheckListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        IntroBinding introBinding = splashActivity.binding;
        // A null binding here or below throws UninitializedPropertyAccessException naming binding,
        // and the button is left unchanged.
        if (introBinding != null) {
            introBinding.btnIAgree.setEnabled(isChecked);
            IntroBinding introBinding2 = splashActivity.binding;
            if (introBinding2 != null) {
                View button = introBinding2.btnIAgree;
                // Alpha follows the enabled state just set, so checked gives 1.0 and unchecked
                // 0.5.
                button.setAlpha(button.isEnabled() ? 1.0f : 0.5f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
