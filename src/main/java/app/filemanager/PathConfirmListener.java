/*
 * Rename confirmation for the single-field input dialog. It reads the trimmed text, builds source
 * and target DocumentFile objects of the same storage type from the stored path, passes them with
 * the callback to owner.renameEntry, and closes the dialog.
 */
package app.filemanager;

import android.os.Build;
import android.widget.EditText;

import androidx.appcompat.app.e_2;

import app.dialog.DialogUtils;
import app.downloader.ActionItem;
import com.purple.tools.R;
import filesystem.DocumentFile;
import filesystem.PathUtils;
import storage.model.StorageType;

public final class PathConfirmListener implements DialogUtils.DialogCallback {
    public final String name;
    public final StorageType storageType;
    public final ActionItem callback;
    public final ActionController owner;

    public PathConfirmListener(StorageType storageType, ActionItem callback
            , ActionController owner, String name) {
        this.owner = owner;
        this.name = name;
        this.storageType = storageType;
        this.callback = callback;
    }

    @Override
    public final void onDialogCreated(final e_2 dialog) {
        final EditText editText = (EditText) dialog.findViewById(R.id.singleedittext_input);

        String path = name;
        // On Android R and later, a DOCUMENT_FILE path is converted with PathUtils.convertPath
        // before both objects are built, so source and target share the converted form.
        if (StorageType.DOCUMENT_FILE.equals(storageType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            path = PathUtils.convertPath(path, false);

        // The text is trimmed, so "  a.txt " becomes "a.txt"; an empty field is passed on as an
        // empty name.
        owner.renameEntry(new DocumentFile(storageType, path),
                new DocumentFile(storageType, path, editText.getText().toString().trim()),
                callback);
        dialog.dismiss();
    }
}
