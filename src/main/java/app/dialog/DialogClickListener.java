package app.dialog;

import android.content.DialogInterface;

// Set aside until the sideload state joins the build:
/*
import app.settings2.RokuSideloadFragment;
*/
// Set aside until the settings screen joins the build:
/*
import app.settings2.SettingsFlags;
*/

/**
 * Button listener: mode 0 does nothing and leaves the dialog open. Every other mode dismisses the
 * dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // No dismiss here, so any closing must come from elsewhere.
                break;
            case 1:
                {
                    // Set aside until the settings screen joins the build:
                    /*
                    int flag = SettingsFlags.flag;
                    */
                    dialogInterface.dismiss();
                    break;
                }
            default:
                {
                    // Set aside until the sideload state joins the build:
                    /*
                    int current = RokuSideloadFragment.State.current;
                    */
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
