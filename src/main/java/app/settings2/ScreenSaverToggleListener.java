/*
 * Applies the screen-saver switch. The new state is saved to settings and reported as a
 * "SCREEN_SAVER" analytics event, with isScreenSaverOn set to "true" or "false". Turning the
 * switch on restarts the timer held in the fragment's AppData, and turning it off stops that
 * timer.
 */
package app.settings2;

import io.reactivex.rxjava3.disposables.Disposable;
import android.widget.CompoundButton;

import app.data.AppData;
import app.data.SettingsPrefs;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;
import java.util.Map;

public final class ScreenSaverToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ScreenSaverDialogFragment fragment;

    public ScreenSaverToggleListener(ScreenSaverDialogFragment screenSaverDialogFragment) {
        this.fragment = screenSaverDialogFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The state is saved and reported before the timer is touched, whichever way the switch
        // moved.
        SettingsPrefs.put(10, z);
        Map<String, String> map = Collections.singletonMap("isScreenSaverOn", String.valueOf(z));
        Analytics.trackEvent("SCREEN_SAVER", map);
        if (z) {
            fragment.getAppData().resetScreenSaverTimer(3);
            return;
        }
        // Turning it off disposes any existing timer, then clears the field. A null timer is
        // skipped.
        AppData appData = fragment.getAppData();
        Disposable timer = appData.getScreenSaverTimer();
        if (timer != null) {
            timer.dispose();
        }
        appData.setScreenSaverTimer(null);
    }
}
