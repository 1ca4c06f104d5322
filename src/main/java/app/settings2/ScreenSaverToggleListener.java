package app.settings2;

import android.widget.CompoundButton;

import app.data.AppData;
import app.data.SettingsPrefs;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Saves the screen-saver switch, reports it to App Center Analytics, then starts or stops the
 * screen-saver timer.
 */
public final class ScreenSaverToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ScreenSaverDialogFragment fragment;

    public ScreenSaverToggleListener(ScreenSaverDialogFragment screenSaverDialogFragment) {
        this.fragment = screenSaverDialogFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ScreenSaverDialogFragment fragment = this.fragment;
        SettingsPrefs.setBoolean(10, z);
        // The analytics payload holds one property, isScreenSaverOn, with the switch state as a
        // string.
        Map<String, String> map = Collections.singletonMap("isScreenSaverOn", String.valueOf(z));
        Analytics instance = Analytics.getInstance();
        ArrayList<n9.e_2> properties = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            n9.e_2 property = new n9.e_2();
            property.a = entry.getKey();
            property.b = entry.getValue();
            properties.add(property);
        }
        synchronized (instance) {
            r9.b_2 holder;
            // r9.b_2.c is created at most once, under the class lock, and reused afterwards.
            synchronized (r9.b_2.class) {
                if (r9.b_2.c == null) {
                    r9.b_2.c = new r9.b_2(0);
                }
                holder = r9.b_2.c;
            }
            String holderValue;
            synchronized (holder) {
                holderValue = (String) holder.a;
            }
            instance.s(new x8.b_2(instance, holderValue, "SCREEN_SAVER", properties));
        }
        if (z) {
            ((AppData) fragment.settings.getValue()).resetScreenSaverTimer(3);
            return;
        }
        // Turning it off calls a() on any existing timer, then clears the field. A null timer is
        // skipped.
        AppData settings = (AppData) fragment.settings.getValue();
        zb.b_2 timer = settings.screenSaverTimer;
        if (timer != null) {
            timer.a();
        }
        settings.screenSaverTimer = null;
    }
}
