/*
 * Saves a switch's state unchanged into SettingsPrefs on every toggle.
 */
package app.settings2;

import android.widget.CompoundButton;

import app.data.SettingsPrefs;

public final class ScreenSaverSoundListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Unlike key 14, key 9 stores the switch state unchanged.
        SettingsPrefs.put(9, z);
    }
}
