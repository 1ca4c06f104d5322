/*
 * Saves a switch's state inverted into SettingsPrefs on every change, so the stored flag is true
 * while the switch is off.
 */
package app.settings2;

import android.widget.CompoundButton;

import app.data.SettingsPrefs;

public final class ConsentToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The stored value is the inverse of the switch: checking it saves false under key 14.
        SettingsPrefs.put(14, !z);
    }
}
