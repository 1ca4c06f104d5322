/*
 * Keeps items in one in-memory list and reports each change to the observer as ranges shifted by a
 * caller-supplied start index, so the list can sit at any offset inside a larger adapter.
 */
package adapter;

import java.util.ArrayList;
import java.util.List;

import items.AdapterItem;
import items.AdapterObserver;

public final class ListAdapter<Item extends AdapterItem> extends AbstractAdapter<Item> {

    /**
     * getItems returns this list itself, so edits made to it from outside reach no observer.
     */
    public List<Item> items;

    public ListAdapter() {
        super();
        ArrayList list = new ArrayList();
        this.items = list;
    }

    @Override
    public final void addItems(int position, ArrayList itemList) {
        // The size is read before addAll because new items are appended: with position 3 and 5
        // existing items, adding 2 reports an insert at 8 with count 2.
        int size = this.items.size();
        this.items.addAll(itemList);
        AdapterObserver<Item> observer = this.observer;
        if (observer != null) {
            observer.onItemRangeInserted(position + size, itemList.size());
        }

    }

    @Override
    public final void removeItems(int position) {
        // Every item is cleared whatever the position; position only sets where the reported
        // removed range, of the old count, starts.
        int itemCount = this.getItemCount();
        this.items.clear();
        AdapterObserver<Item> observer = this.observer;
        if (observer != null) {
            observer.onItemRangeRemoved(position, itemCount);
        }
    }

    @Override
    public final AdapterItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return (AdapterItem) this.items.get(position);
    }

    @Override
    public final List<Item> getItems() {
        return this.items;
    }

    @Override
    public final void setItems(List items, int from) {
        // Both sizes are taken before the list changes, so the notifications compare the old and
        // new lengths.
        int count = items.size();
        int previousSize = this.getItemCount();

        // Passing the current list itself skips the copy and leaves the contents alone, which are
        // then reported as changed.
        if (items != this.items) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
        AdapterObserver<Item> observer = this.observer;
        if (observer == null) {
            return;
        }
        // Old 3 and new 5 report changed(from, 3) then inserted(from + 3, 2); old 0 and new 5
        // report only inserted(from, 5); old 5 and new 3 report changed(from, 3) then removed(from
        // + 3, 2); new 0 reports removed(from, old size).
        if (count > previousSize) {
            if (previousSize > 0) {
                observer.onItemRangeChanged(from, previousSize);
            }
            observer.onItemRangeInserted(from + previousSize, count - previousSize);
        } else if (count > 0) {
            observer.onItemRangeChanged(from, count);
            if (count < previousSize) {
                observer.onItemRangeRemoved(from + count, previousSize - count);
            }
        } else if (count == 0) {
            observer.onItemRangeRemoved(from, previousSize);
        } else {
            observer.onDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
