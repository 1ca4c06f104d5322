/*
 * Serves three splash screen click handlers, picked by variant: 0 acts on the current intro page,
 * 1 flips the agree checkbox, and any other value finishes the activity. The page handler looks up
 * the pager's current item in the activity's fragment list. Only when that fragment is visible
 * does it dispatch on the page type's ordinal. Depending on the ordinal, it stores the device
 * type, advances the pager, or requests location, storage or overlay access. The request codes
 * passed here identify those results when they return to the activity's result callbacks.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import base.BaseActivity;
import com.bellatra.activities.SplashActivity;

import app.data.SettingsPrefs;
import app.databinding.IntroBinding;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.IntroFragment;

public final class SplashClickListener implements View.OnClickListener {
    // Selects which click handler body runs.
    public final int variant;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SplashActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                IntroBinding introBinding = activity.binding;
                if (introBinding != null) {
                    int currentItem = introBinding.introPager.getCurrentItem();
                    // Guards against the pager reporting -1 or a position past the list; for
                    // example, item 5 with five fragments does nothing.
                    if (currentItem != -1 && currentItem < activity.fragments.size()) {
                        IntroFragment introFragment = activity.fragments.get(currentItem);
                        Intrinsics.checkNotNullExpressionValue(introFragment, "introFragments[currentItem]");
                        // Clicks while the current page is not visible do nothing.
                        if (introFragment.isVisible()) {
                            IntroFragment.IntroType introType = introFragment.type;
                            // A page whose type was never set throws
                            // UninitializedPropertyAccessException naming type.
                            if (introType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("type");
                                throw null;
                            }
                            // Each intro page type triggers its own action.
                            int ordinal = introType.ordinal();
                            // Ordinal 0 stores the device type and advances, 1 only advances, 2
                            // asks for location, 3 opens overlay settings, and 4 asks for storage
                            // or media access unless already granted. Any other ordinal does
                            // nothing.
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            // The permission set depends on API level. Level 33
                                            // and up asks for the three media read permissions.
                                            // Below 30 it asks for external storage read and
                                            // write. Levels 30 to 32 ask for read only.
                                            if (ordinal == 4 && !activity.hasStoragePermissions()) {
                                                if (Build.VERSION.SDK_INT >= 33) {
                                                    activity.permissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"});
                                                    return;
                                                } else if (Build.VERSION.SDK_INT < 30) {
                                                    activity.permissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                                                    return;
                                                } else {
                                                    activity.permissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        } else {
                                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                                            // The settings screen is started only when some
                                            // activity resolves the intent; otherwise this page's
                                            // action is silently skipped.
                                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                                try {
                                                    // Request code 232 is how the activity's result
                                                    // callback recognises the return from this screen; a
                                                    // launch failure is printed and swallowed.
                                                    activity.startActivityForResult(intent, 232);
                                                    return;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        }
                                    } else if (Build.VERSION.SDK_INT >= 23) {
                                        // Runtime permission requests exist only from API 23, so
                                        // older versions request nothing. The result returns to
                                        // the activity with request code 1020.
                                        activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1020);
                                        return;
                                    } else {
                                        return;
                                    }
                                } else {
                                    activity.advanceToNextItem();
                                    return;
                                }
                            } else {
                                // The device type from app data goes into the settings prefs
                                // before the pager advances.
                                SettingsPrefs.put(8, activity.getAppData().getDeviceType());
                                activity.advanceToNextItem();
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                SplashActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                IntroBinding introBinding2 = activity2.binding;
                if (introBinding2 != null) {
                    CompoundButton checkBox = introBinding2.checkBoxIAgree;
                    // After flipping the checkbox, the agree button is synced the same way as in
                    // AgreeCheckListener: enabled only when checked, with alpha 1.0 or 0.5.
                    checkBox.setChecked(!checkBox.isChecked());
                    IntroBinding introBinding3 = activity2.binding;
                    if (introBinding3 != null) {
                        introBinding3.btnIAgree.setEnabled(introBinding3.checkBoxIAgree.isChecked());
                        IntroBinding introBinding4 = activity2.binding;
                        if (introBinding4 != null) {
                            View button = introBinding4.btnIAgree;
                            button.setAlpha(button.isEnabled() ? 1.0f : 0.5f);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                BaseActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                activity3.finish();
                return;
        }
    }
}
