package app.fileactions;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.filemanager.ui.activities.FileManagerActivity;
import com.purple.tools.R;

import java.io.File;
import java.util.ArrayList;

// Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
/*
import app.dispatch3.DelayedUpdateTask;
import app.dispatch3.PlayerDispatcher;
*/
import app.dialog.DialogItem;
import app.dialog.DialogUtils;
// Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
/*
import app.downloader.FileBrowserFragment;
*/
import filesystem.BaseFile;
// Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
/*
import app.filesystem.ClipboardOperation;
import app.listeners.DialogActionListener;
*/
import app.downloader.MainFragment;
import models.FileItem;
import app.utils.FileUtils;
import storage.model.StorageType;

/**
 * Handles a pick from the item action dialog for one file. The dialog is always dismissed first,
 * and the method always returns null.
 */
public final class FileActionListener implements kotlin.jvm.functions.Function2 {
    public final FileItem entry;
    public final FileManagerActivity activity;
    public final MainFragment owner;

    public FileActionListener(MainFragment owner, FileItem entry, FileManagerActivity activity) {
        this.owner = owner;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dialogObject, Object itemObject) {
        MainFragment mainFragment = owner;
        FileItem entry = this.entry;
        FileManagerActivity activity = this.activity;
        DialogFragment dialog = (DialogFragment) dialogObject;
        DialogItem selectedItem = (DialogItem) itemObject;

        // Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
        /*
        FileBrowserFragment browserFragment;
        */

        dialog.dismiss();
        if (selectedItem == DialogItem.RETURN_SELECT) {
            // Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
            /*
            browserFragment = mainFragment.hostFragment;
            BaseFile baseFile = entry.toBaseFile();
            browserFragment.returnSelection(baseFile);

            */
        } else if (selectedItem == DialogItem.PROPERTIES) {
            DialogUtils.showProperties(entry.toBaseFile(), activity);

        } else if (selectedItem == DialogItem.SHARE) {
            // Sharing takes a list, which here holds only this file.
            ArrayList<File> fileList = new ArrayList<>();
            File file = new File(entry.path);
            fileList.add(file);
            FileUtils.shareFiles(activity, fileList);

        } else if (selectedItem == DialogItem.RENAME) {
            // Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
            /*
            browserFragment = mainFragment.hostFragment;
            BaseFile baseFile = entry.toBaseFile();
            String string = browserFragment.getResources().getString(R.string.rename);
            String string2 = browserFragment.getResources().getString(R.string.save);
            String hint = "";
            String currentName = baseFile.getDisplayName(browserFragment.getManagerActivity());

            // The rename dialog has an empty hint and is prefilled with the current display name.
            // Its text field is looked up by id so that work can be scheduled on it.
            View editText = (EditText) DialogUtils.showRenameDialog(
                    browserFragment.getManagerActivity(), hint, currentName, string, string2, null,
                    browserFragment.getResources().getString(R.string.cancel), new DialogActionListener(4, browserFragment, baseFile),
                    new PlayerDispatcher(5)).findViewById(R.id.singleedittext_input);

            // Posting defers the update until after the current UI message, once the dialog has
            // been set up.
            editText.post(new DelayedUpdateTask(baseFile, 2, editText, browserFragment));

            */
        } else if (selectedItem == DialogItem.DELETE) {
            ArrayList<FileItem> listOfFilesForDeletion = new ArrayList<>();
            listOfFilesForDeletion.add(entry);

            DialogUtils.showDeleteDialog(mainFragment.requireContext(), activity, listOfFilesForDeletion);

        } else if (selectedItem == DialogItem.OPEN_WITH) {
            // Passed to both open calls as newStack. It is false when the preference is unset.
            boolean newStack = mainFragment.preferences.getBoolean("texteditor_newstack", false);
            // A document-file entry opens by content URI when its BaseFile has one. Otherwise, and
            // for all other storage types, it opens by plain file path.
            if (StorageType.DOCUMENT_FILE == entry.storageType) {
                BaseFile baseFile = entry.toBaseFile();
                Uri data;
                if (StorageType.DOCUMENT_FILE.equals(baseFile.mode)) {
                    data = baseFile.uri;
                } else {
                    data = null;
                }
                if (data != null) {
                    FileUtils.openUri(data, activity, newStack);
                } else {
                    FileUtils.openFile(new File(entry.path), activity, newStack);
                }
            } else {
                FileUtils.openFile(new File(entry.path), activity, newStack);
            }
        } else if (selectedItem == DialogItem.COPY || selectedItem == DialogItem.CUT) {
            // Kept out of the build: the item menu never offers rename, copy or return-select; they need classes that are not in the tree:
            /*
            // 0 = copy, 1 = cut
            int operationMode = selectedItem == DialogItem.COPY ? 0 : 1;
            // This replaces any pending clipboard operation with one holding just this file.
            activity.clipboardOperation = new ClipboardOperation(activity, operationMode,
                                                new BaseFile[]{entry.toBaseFile()});
            */
        }
        return null;
    }
}
