/*
 * Sends the owning FileManagerHomeFragment to a fixed destination on each click: kind 0 passes "2"
 * to navigateTo, and any other kind passes "1".
 */
package app.downloader;

import android.view.View;

import fe.UiActionRunnable;

public final class SortClickListener implements View.OnClickListener {
    public final int kind;
    public final FileManagerHomeFragment owner;

    public SortClickListener(FileManagerHomeFragment fileManagerHomeFragment, int i) {
        this.kind = i;
        this.owner = fileManagerHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind is set once in the constructor, so a given instance takes the same branch on every
        // click.
        switch (this.kind) {
            case 0:
                FileManagerHomeFragment fileManagerHomeFragment = this.owner;
                int i = FileManagerHomeFragment.HOME_ID;
                // The captured fragment goes through UiActionRunnable.f with the label "this$0"
                // before navigation, just as in the other branch.
                UiActionRunnable.f(fileManagerHomeFragment, "this$0");
                fileManagerHomeFragment.navigateTo("2");
                return;
            default:
                FileManagerHomeFragment fileManagerHomeFragment2 = this.owner;
                int i2 = FileManagerHomeFragment.HOME_ID;
                UiActionRunnable.f(fileManagerHomeFragment2, "this$0");
                fileManagerHomeFragment2.navigateTo("1");
                return;
        }
    }
}
