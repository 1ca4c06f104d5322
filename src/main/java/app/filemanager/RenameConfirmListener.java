/*
 * Rename confirmation for the single-field input dialog. It reads the trimmed text, builds source
 * and target DocumentFile objects from the unconverted name, calls owner.rename with the callback,
 * and closes the dialog.
 */
package app.filemanager;

import android.widget.EditText;

import androidx.appcompat.app.e_2;

import app.dialog.DialogUtils;
import app.downloader.ActionItem;
import com.purple.tools.R;
import filesystem.DocumentFile;
import storage.model.StorageType;

public final class RenameConfirmListener implements DialogUtils.DialogCallback {

    public final String name;
    public final StorageType storageType;
    public final ActionItem callback;
    public final ActionController owner;

    public RenameConfirmListener(StorageType storageType, ActionItem callback, ActionController owner,
                                 String name) {
        this.owner = owner;
        this.storageType = storageType;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void onDialogCreated(final e_2 dialog) {
        final EditText editText = (EditText) dialog.findViewById(R.id.singleedittext_input);

        // Unlike PathConfirmListener, the name is used without path conversion on any Android
        // version.
        owner.rename(new DocumentFile(storageType, name),
                new DocumentFile(storageType, name, editText.getText().toString().trim()),
                callback);
        dialog.dismiss();
    }
}
