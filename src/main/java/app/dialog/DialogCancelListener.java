/*
 * Dialog button handler that does nothing in mode 0 and dismisses the dialog in any other mode.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.settings2.RokuSideloadFragment;

import devices.Device;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The pressed button index is ignored; only the mode given at construction picks the
        // branch.
        switch (this.mode) {
            case 0:
                return;
            default:
                ArrayList<Device> devices = RokuSideloadFragment.discoveredDevices;
                dialogInterface.dismiss();
                return;
        }
    }
}
