/*
 * Answers a dialog button by closing the dialog and opening the system's Wi-Fi picker. If no
 * activity handles the picker intent, it falls back to the Wi-Fi settings screen. If neither
 * intent resolves, nothing opens.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

public final class WifiSettingsDialogListener implements DialogInterface.OnClickListener {

    public final RokuSideloadFragment fragment;

    public WifiSettingsDialogListener(RokuSideloadFragment rokuSideloadFragment) {
        this.fragment = rokuSideloadFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface di, int i) {
        di.cancel();
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        // resolveActivity returns null when no installed activity matches the intent. Checking
        // first keeps startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent("android.settings.WIFI_SETTINGS");
        if (intent2.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivity(intent2);
        }
    }
}
