/*
 * Routes a tap on a list row to one of two actions chosen by kind, which only the constructors
 * set. Archive rows (kind 0) toggle their selection or move up a level. Path list rows (kind 1)
 * hand their path to the selector and restart the adapter's timer.
 */
package app.fileactions;

import android.view.View;

import app.filemanager.PathSelector;
import app.holder.ArchiveEntryHolder;
import app.model.ArchiveEntry;
import app.pathpicker.PathListAdapter;

public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;
    public final Object entry, extra;
    public final int position;

    public ActionClickListener(ArchiveAdapter target, ArchiveEntry entry, int position, ArchiveEntryHolder holder) {
        kind = 0;
        this.target = target;
        this.entry = entry;
        this.position = position;
        this.extra = holder;
    }

    public ActionClickListener(PathListAdapter target, PathSelector entry, String[] filterAr, int position) {
        kind = 1;
        this.target = target;
        this.entry = entry;
        extra = filterAr;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0: {
                final ArchiveAdapter adapter = (ArchiveAdapter) target;
                final ArchiveEntry entry = (ArchiveEntry) this.entry;
                final int position = this.position;
                final ArchiveEntryHolder holder = (ArchiveEntryHolder) extra;
                // Index -1 marks the parent row, which is never selectable, so a tap on it
                // navigates up instead.
                if (entry.index != -1) {
                    adapter.toggleSelection(holder.itemLayout, position);
                } else {
                    adapter.fragment.navigateUp();
                }
            } break;
            default: {
                final PathListAdapter adapter = (PathListAdapter) target;
                final PathSelector selector = (PathSelector) this.entry;
                // extra holds the path array passed to the second constructor, and position picks
                // one entry from it.
                final String[] paths = (String[]) extra;
                final int position = this.position;
                // position must be a valid index into that array, or this throws an
                // ArrayIndexOutOfBoundsException.
                selector.selectPath(paths[position]);
                adapter.timer.cancel();
                adapter.timer.start();
            }
        }
    }
}
