package app.fileactions;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.filemanager.ui.activities.FileManagerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
// Kept out of the build: no built code creates these kinds; the adapters they call are not in the tree:
/*
import com.google.android.material.snackbar.Snackbar;
*/
import com.bellatra.models.PluginItem;

import java.util.ArrayList;

import app.dialog.DialogItem;
import app.dialog.ItemActionDialog;
import app.filemanager.FileDownloader;
import app.downloader.MainFragment;
import models.FileItem;
import app.settings2.RokuSideloadFragment;
import ui.adapter.PluginAdapter;

/**
 * kind picks the action and fixes the casts of owner and payload. 0 is a dialog item, 1 the file
 * item menu, 2 a settings item, 3 a snackbar action, 4 a plugin install and 5 a download cancel.
 * Any other kind goes to the sideload fragment.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner, payload;

    public MenuClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(final View view) {
        switch (kind){
            // Kept out of the build: no built code creates these kinds; the adapters they call are not in the tree:
            /*
            case 0:{
                ((DialogItemAdapter) owner).onItemClick.invoke((DialogItem) payload);
            } break;
            */
            case 1:{
                MainFragment mainFragment = (MainFragment) owner;
                FileItem fileItem = (FileItem) payload;
                FileManagerActivity activity = mainFragment.hostFragment.getFileManagerActivity();
                FileActionListener listener = new FileActionListener(mainFragment, fileItem, activity);
                ItemActionDialog itemDialog = new ItemActionDialog(listener);

                // The item menu offers only these four actions, in this order. FileActionListener
                // also handles rename, copy, cut and return-select, which this menu never shows.
                ArrayList arrayList = new ArrayList();

                arrayList.add(DialogItem.OPEN_WITH);
                arrayList.add(DialogItem.PROPERTIES);
                arrayList.add(DialogItem.DELETE);
                arrayList.add(DialogItem.SHARE);

                itemDialog.items = arrayList;
                itemDialog.show(activity.getSupportFragmentManager(), "ItemDialog");
            } break;
            // Kept out of the build: no built code creates these kinds; the adapters they call are not in the tree:
            /*
            case 2:
                ((SettingsAdapter) owner).openItem((FileItem) payload);
                break;
            case 3:
                Snackbar.a((Snackbar) owner, (View.OnClickListener) payload, view);
                break;
            */
            case 4:{
                PluginAdapter adapter = (PluginAdapter) owner;
                final PluginItem item = (PluginItem) payload;

                adapter.getOnInstallClick().invoke(item);

            } break;
            case 5:{
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) owner;
                FileDownloader fileDownloader = (FileDownloader) payload;
                // The dialog is dismissed only if still showing. The task is cancelled only while
                // it is running, and cancel(true) may interrupt its worker thread.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AsyncTask asyncTask = fileDownloader.task;
                if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    fileDownloader.task.cancel(true);
                }
            } break;
            default: {
                RokuSideloadFragment that = (RokuSideloadFragment) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) payload;
                // storage permission is only requested on API 23..32
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
                    // Otherwise the copy waits for the
                    // permission result, which arrives with request code 555.
                    if (ContextCompat.checkSelfPermission(that.requireActivity(), that.storagePermission) == PackageManager.PERMISSION_GRANTED) {
                        that.copyPackageIfPermitted();
                    } else {
                        that.requestPermissions(new String[]{that.storagePermission}, 555);
                    }
                } else {
                    that.copyPackageIfPermitted();
                }
                // The sheet is dismissed on every path, even while a permission request is
                // pending.
                dialog.dismiss();
            } break;

        }
    }
}
