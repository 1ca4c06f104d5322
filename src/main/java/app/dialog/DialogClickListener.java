package app.dialog;

import android.content.DialogInterface;

// Kept out of the build: a static read of another version's sideload state, a class this version lacks:
/*
import app.settings2.RokuSideloadFragment;
*/
// Kept out of the build: a static read of another version's settings flags, a class this version lacks:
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
                    // Kept out of the build: a static read of another version's settings flags, a class this version lacks:
                    /*
                    int flag = SettingsFlags.flag;
                    */
                    dialogInterface.dismiss();
                    break;
                }
            default:
                {
                    // Kept out of the build: a static read of another version's sideload state, a class this version lacks:
                    /*
                    int current = RokuSideloadFragment.State.current;
                    */
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
