/*
 * Stores a toggle's new state in the shared list settings. It implements both listener interfaces
 * so that one class serves the main fragment and the settings adapter, and both branches store the
 * same value.
 */
package app.fileactions;

import app.model.ListSettings;

public final class PrimaryFlagSetter implements MainFragment.ToggleListener, SettingsAdapter.ToggleListener {

    public final int kind;
    public final ListSettings settings;

    public PrimaryFlagSetter(ListSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onToggle(boolean enabled) {
        switch (kind){
            case 0:
                settings.enabled = enabled;
                break;
            default:
                settings.enabled = enabled;
        }
    }
}
