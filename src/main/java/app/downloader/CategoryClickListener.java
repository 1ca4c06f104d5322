/*
 * Routes a click to FileManagerHomeFragment.openCategory, and the mode fixed at construction picks
 * the argument. Mode 0 passes "0" and mode 1 passes "4". Any other mode passes the id of the
 * fragment's first item, or null.
 */
package app.downloader;

import android.view.View;

import java.util.List;

import model.FileItem;

public final class CategoryClickListener implements View.OnClickListener {
    public final int mode;

    public final FileManagerHomeFragment target;

    /**
     * Any mode other than 0 or 1 falls into the default branch.
     */
    public CategoryClickListener(FileManagerHomeFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                FileManagerHomeFragment fragment = (FileManagerHomeFragment) this.target;
                int defaultFlag = FileManagerHomeFragment.DEFAULT_FLAG;
                fe.UiActionRunnable.f(fragment, "this$0");
                fragment.openCategory("0");
                return;
            case 1:
                FileManagerHomeFragment fragment2 = (FileManagerHomeFragment) this.target;
                int defaultFlag2 = FileManagerHomeFragment.DEFAULT_FLAG;
                fe.UiActionRunnable.f(fragment2, "this$0");
                fragment2.openCategory("4");
                return;
            default:
                FileManagerHomeFragment fragment3 = (FileManagerHomeFragment) this.target;
                int defaultFlag3 = FileManagerHomeFragment.DEFAULT_FLAG;
                fe.UiActionRunnable.f(fragment3, "this$0");
                List<FileItem> list = fragment3.items;

                fe.UiActionRunnable.f(list, "<this>");
                // list.get(0) is read only when a.a_2.P(list) returns a non-negative value;
                // otherwise fileItem2 is null.
                FileItem fileItem2 = (a.a_2.P(list) >= 0 ? list.get(0) : null);
                // A null item makes openCategory receive null instead of an id.
                fragment3.openCategory(fileItem2 != null ? fileItem2.id : null);
                return;
        }
    }
}
