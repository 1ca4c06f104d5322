/*
 * Converts the given FileItems to files on a background thread, appending them to a results list
 * the caller shares, then shows the confirmation dialog. In showDeleteDialog the same list goes to
 * the delete action, so the dialog appears only after that list is filled.
 */
package app.dialog;

import android.os.AsyncTask;

import com.filemanager.ui.activities.FileManagerActivity;

import app.language.ConfirmDialog;

import models.FileItem;

import java.util.ArrayList;
import java.util.List;

public final class ShowDialogTask extends AsyncTask {
    public final ConfirmDialog dialog;
    public final List<FileItem> items;
    public final FileManagerActivity activity;
    public final ArrayList results;

    public ShowDialogTask(ArrayList items, ArrayList results, ConfirmDialog confirmDialog, FileManagerActivity fileManagerActivity) {
        super();
        this.items = items;
        this.results = results;
        this.dialog = confirmDialog;
        this.activity = fileManagerActivity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        for (int i = 0; i < this.items.size(); i++) {
            FileItem item = this.items.get(i);
            // Entries are appended, so anything already in the list stays ahead of the converted
            // files.
            this.results.add(item.toFile());
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, where the dialog can be shown.
        this.dialog.show(this.activity.getSupportFragmentManager(), "CommonDialog");
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
    }
}
