/*
 * Stores a toggle's new state in the shared list settings for either the main fragment or the
 * settings adapter. The case labelled 1 and the default branch write the same value.
 */
package app.fileactions;

import app.model.ListSettings;

public final class SecondaryFlagSetter implements MainFragment.ToggleListener, SettingsAdapter.ToggleListener {

    public final int kind;
    public final ListSettings settings;

    public SecondaryFlagSetter(ListSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onToggle(boolean enabled) {
        switch (kind){
            case 1:
                settings.enabled = enabled;
                break;
            default:
                settings.enabled = enabled;
        }
    }
}
