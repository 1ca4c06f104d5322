/*
 * Handles taps on shortcuts of a FileManagerHomeFragment, with kind choosing what is passed to
 * navigateTo: kind 0 passes the string "3", kind 1 passes the absolute path of the Downloads
 * folder under external storage, and any other kind passes the path of the second entry in the
 * fragment's file list, or null when that entry is absent.
 */
package app.downloader;

import android.os.Environment;
import android.view.View;

import fe.UiActionRunnable;
import model.FileItem;
import utils.Logger;

import java.io.File;
import java.util.List;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final FileManagerHomeFragment owner;

    public ShortcutClickListener(FileManagerHomeFragment fileManagerHomeFragment, int i) {
        this.kind = i;
        this.owner = fileManagerHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FileManagerHomeFragment fileManagerHomeFragment = this.owner;
                int i = FileManagerHomeFragment.HOME_ID;
                UiActionRunnable.f(fileManagerHomeFragment, "this$0");
                fileManagerHomeFragment.navigateTo("3");
                return;
            case 1:
                FileManagerHomeFragment fileManagerHomeFragment2 = this.owner;
                int i2 = FileManagerHomeFragment.HOME_ID;
                UiActionRunnable.f(fileManagerHomeFragment2, "this$0");
                // The standard Downloads directory name is joined onto the primary external
                // storage root, giving a path that ends in /Download.
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                fileManagerHomeFragment2.navigateTo(new File(externalStorageDirectory, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                return;
            default:
                FileManagerHomeFragment fileManagerHomeFragment3 = this.owner;
                int i3 = FileManagerHomeFragment.HOME_ID;
                UiActionRunnable.f(fileManagerHomeFragment3, "this$0");
                List<FileItem> list = fileManagerHomeFragment3.files;
                UiActionRunnable.f(list, "<this>");
                // Index 1 is read only when Logger.getLastIndex(list) returns 1 or more; otherwise
                // fileItem2 is null.
                FileItem fileItem2 = 1 <= Logger.getLastIndex(list) ? list.get(1) : null;
                // When no second entry exists, navigateTo receives null instead of a path.
                fileManagerHomeFragment3.navigateTo(fileItem2 != null ? fileItem2.path : null);
                return;
        }
    }
}
