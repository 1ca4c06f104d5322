/*
 * Makes a long press on an archive row toggle that row's selection at its bound position, using
 * the adapter, entry, position and holder captured when the listener was built.
 */
package app.fileactions;

import android.view.View;

import app.holder.ArchiveEntryHolder;
import app.model.ArchiveEntry;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ArchiveAdapter adapter;
    public final ArchiveEntry entry;
    public final int position;
    public final ArchiveEntryHolder holder;

    public ItemLongClickListener(ArchiveAdapter adapter, ArchiveEntry entry, int position, ArchiveEntryHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        ArchiveAdapter archiveAdapter = adapter;
        ArchiveEntry archiveEntry = entry;
        int index = position;
        ArchiveEntryHolder holder = this.holder;
        // the parent ("go up") row has index -1 and can't be selected
        if (archiveEntry.index != -1) {
            archiveAdapter.toggleSelection(holder.itemLayout, index);
        }
        // Returning true consumes the long press even for the parent row, so Android does not also
        // deliver a click for it.
        return true;
    }
}
