/*
 * Finds the screen saver dialog's views by id when bind is called and keeps them in final fields;
 * an id missing from the tree leaves its field null.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/** The views of screen_saver_setting_dialog: the on/off and sound rows with their switches, and the delay row. */
public final class ScreenSaverSettingBinding {
    public final View root;
    public final View screenSaverLayout;
    /**
     * Typed as CompoundButton, so any checkable button in the layout fits. findViewById's generic
     * return is cast at this assignment, and a view of another type makes bind throw
     * ClassCastException.
     */
    public final CompoundButton screenSaverSwitch;
    public final View soundLayout;
    public final CompoundButton soundSwitch;
    public final View timeLayout;
    public final TextView timeText;

    private ScreenSaverSettingBinding(View root) {
        this.root = root;
        this.screenSaverLayout = root.findViewById(com.purple.tools.R.id.screenSaverLayout);
        this.screenSaverSwitch = root.findViewById(com.purple.tools.R.id.screenSaverSwitch);
        this.soundLayout = root.findViewById(com.purple.tools.R.id.soundLayout);
        this.soundSwitch = root.findViewById(com.purple.tools.R.id.soundSwitch);
        this.timeLayout = root.findViewById(com.purple.tools.R.id.timeLayout);
        this.timeText = root.findViewById(com.purple.tools.R.id.timeText);
    }

    public static ScreenSaverSettingBinding bind(View root) {
        return new ScreenSaverSettingBinding(root);
    }
}
