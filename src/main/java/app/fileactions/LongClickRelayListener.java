/*
 * Turns a long press on a file row into a tap on the row's item layout, whatever the kind, so the
 * long press runs the layout's own click handling; returning true marks it handled.
 */
package app.fileactions;

import android.view.View;

import app.holder.FileEntryHolder;

public final class LongClickRelayListener implements View.OnLongClickListener {

    public final FileEntryHolder holder;
    public final int kind;

    public LongClickRelayListener(FileEntryHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind){
            case 0: holder.itemLayout.performClick(); break;
            case 1: holder.itemLayout.performClick(); break;
            default: holder.itemLayout.performClick(); break;
        }
        return true;
    }
}
