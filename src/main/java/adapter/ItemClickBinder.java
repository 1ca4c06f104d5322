/*
 * Attaches a click, long-click or touch handler to a view. When the event fires, the handler looks
 * up the bound item and its current adapter position and passes both to the callback. The adapter
 * comes from a tag on the holder's item view. The position is read from the holder when the event
 * fires, not when the view is bound, so it follows items that have moved since binding. A callback
 * that is only an ItemCallback gets no view listener; it only has onAttach called.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.purple.tools.R;

import items.AdapterItem;
import items.AdapterObserver;

import listeners.ClickListener;
import listeners.ItemCallback;
import listeners.ItemClickCallback;
import listeners.LongClickListener;
import listeners.TouchListener;

public final class ItemClickBinder {

    /**
     * The instanceof checks run in order, so a callback that implements several listener
     * interfaces gets only the first match: click before long-click before touch.
     */
    public static <Item extends AdapterItem> void attachListeners(final ItemClickCallback<Item> callback, final RecyclerView.ViewHolder holder, View view) {
        if (callback instanceof ClickListener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // The tag must hold this holder's AdapterObserver; if it is missing or of
                    // another type, the click is dropped silently.
                    Object tag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
                    if (tag instanceof AdapterObserver) {
                        AdapterObserver adapter = (AdapterObserver) tag;
                        RecyclerView.ViewHolder itemHolder = holder;
                        adapter.getClass();
                        int position = itemHolder.getAdapterPosition();
                        // -1 is RecyclerView.NO_POSITION, which the holder returns when it is not
                        // currently laid out for an item; such clicks are ignored.
                        if (position != -1) {
                            AdapterItem adapterItem = adapter.getItem(position);
                            // A null item from the adapter also drops the click.
                            if (adapterItem != null) {
                                ((ClickListener) callback).onClick(clickedView, position, adapter, adapterItem);
                            }
                        }
                    }
                }
            });
        } else if (callback instanceof LongClickListener) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View clickedView) {
                    // Stays false whenever the tag, position or item lookup fails, so the long
                    // press is left unconsumed for other handlers.
                    boolean handled = false;
                    Object tag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
                    if (tag instanceof AdapterObserver) {
                        AdapterObserver adapter = (AdapterObserver) tag;
                        RecyclerView.ViewHolder itemHolder = holder;
                        adapter.getClass();
                        int position = itemHolder.getAdapterPosition();
                        if (position != -1) {
                            AdapterItem adapterItem = adapter.getItem(position);
                            if (adapterItem != null) {
                                // The callback's return value decides whether the long press
                                // counts as consumed.
                                handled = ((LongClickListener) callback).onLongClick(clickedView, position, adapter, adapterItem);
                            }
                        }
                    }
                    return handled;
                }
            });
        } else if (callback instanceof TouchListener) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View touchedView, MotionEvent event) {
                    // As with long-click, false is returned when any lookup fails, so the touch
                    // event carries on to other handlers.
                    boolean handled = false;
                    Object tag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
                    if (tag instanceof AdapterObserver) {
                        AdapterObserver adapter = (AdapterObserver) tag;
                        RecyclerView.ViewHolder itemHolder = holder;
                        adapter.getClass();
                        int position = itemHolder.getAdapterPosition();
                        if (position != -1) {
                            AdapterItem adapterItem = adapter.getItem(position);
                            if (adapterItem != null) {
                                // Every motion event on the view, including down, move and up,
                                // repeats the same lookup before reaching the callback.
                                handled = ((TouchListener) callback).onTouch(touchedView, event, position, adapter, adapterItem);
                            }
                        }
                    }
                    return handled;
                }
            });
        } else if (callback instanceof ItemCallback) {
            ((ItemCallback) callback).onAttach();
        }
    }
}
