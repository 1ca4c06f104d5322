/*
 * Callback that hands its stored file and activity to FileOperations.handleFile, then dismisses
 * the object it receives and returns null.
 */
package app.dialog;

import com.filemanager.ui.activities.FileManagerActivity;

import files.FileOperations;

import java.io.File;

public final class FileOperationAction implements ee.l_2 {
    public final FileManagerActivity activity;
    public final File file;

    public FileOperationAction(File file, FileManagerActivity fileManagerActivity) {
        this.file = file;
        this.activity = fileManagerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = this.file;
        FileManagerActivity activity = this.activity;
        androidx.fragment.app.n_2 dialog = (androidx.fragment.app.n_2) obj;
        // Handling comes first, so an exception from handleFile leaves the dialog undismissed.
        FileOperations.handleFile(file, activity);
        dialog.dismiss();
        return null;
    }
}
