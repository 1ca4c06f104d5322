/*
 * Defines the item-source contract for a list adapter: positional add, remove and lookup, bulk
 * replacement and a count, with changes sent through the observer field.
 */
package adapter;

import java.util.ArrayList;
import java.util.List;

import items.AdapterItem;
import items.AdapterObserver;

public abstract class AbstractAdapter<Item extends AdapterItem> {

    /**
     * Receives range notifications from subclasses; when null, changes are not reported.
     */
    public AdapterObserver<Item> observer;
    public abstract void addItems(int position, ArrayList itemList);
    public abstract void removeItems(int position);
    public abstract AdapterItem getItem(int position);
    public abstract List getItems();
    public abstract void setItems(List items, int from);
    public abstract int getItemCount();
}
