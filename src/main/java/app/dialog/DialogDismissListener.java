/*
 * Dialog button handler chosen by mode: mode 0 leaves the dialog alone, while mode 1 and every
 * other mode dismiss it.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.settings2.RokuSideloadFragment;

import devices.Device;

public final class DialogDismissListener implements DialogInterface.OnClickListener{
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index passed as which is never read, so the same listener behaves alike on
        // any button.
        switch (this.mode) {
            case 0:
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            default:
                {
                    ArrayList<Device> devices = RokuSideloadFragment.discoveredDevices;
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
