/*
 * Dialog button handler that closes the dialog, then starts the system folder picker through
 * Logger.startForResult. It passes the owner, the intent and the fixed request code 3 to an
 * OpenDocumentTreeCallback.
 */
package app.filemanager;

import android.content.DialogInterface;
import android.content.Intent;

import callbacks.OpenDocumentTreeCallback;
import utils.Logger;

public final class OpenTreeClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final ActionController owner;

    public OpenTreeClickListener(ActionController owner) {
        this.owner = owner;
        this.requestCode = 3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActionController owner = this.owner;
        int requestCode = this.requestCode;
        // The dialog is dismissed before the picker is launched.
        dialog.dismiss();
        Intent intent1 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        Logger.startForResult(intent1, owner.activity, new OpenDocumentTreeCallback(owner, intent1, requestCode));
    }


}
