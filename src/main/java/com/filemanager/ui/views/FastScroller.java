/*
 * Draws a draggable handle beside a RecyclerView and keeps it in step with the grid's scroll
 * position. The owner sets recyclerView and columnCount and adds scrollListener to the grid.
 * refresh, which FastScrollerHierarchyListener can run, shows or hides the handle and places it.
 * Scrolling moves the handle in proportion to the offset, while a touch on this view maps the
 * finger's height to a row and scrolls the grid there. The handle's selected state marks a drag
 * and keeps the two from moving the handle at once.
 */
package com.filemanager.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.purple.tools.R;

/**
 * The fast scroller beside a grid (AppsFragment on phones): a handle that follows the grid's scroll
 * and, dragged, scrolls the grid to the matching row of columnCount items.
 */
public class FastScroller extends FrameLayout {
    public RecyclerView recyclerView;
    /**
     * Items per row; onTouchEvent divides by it, so it must stay at least 1.
     */
    public int columnCount = 1;
    public final View handle;

    /**
     * While the handle is selected the finger places it, so scroll events caused by the drag's own
     * scrollToPosition don't move it back.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            if (!handle.isSelected()) placeHandle();
        }
    };

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new View(context);
        handle.setBackgroundColor(ContextCompat.getColor(context, R.color.accent));
        // The handle is 48 dp tall, converted to pixels: at density 2.0 that is 96 px.
        addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
    }

    /** Shows the handle only while the grid is longer than its view, at the grid's position. */
    public void refresh() {
        if (recyclerView == null) return;
        boolean scrolls = recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
        handle.setVisibility(scrolls ? VISIBLE : INVISIBLE);
        placeHandle();
    }

    private void placeHandle() {
        // range is how far the grid can scroll: a content height of 1000 px with 400 visible gives
        // 600. An offset of 300 then makes share 0.5. With this view 800 px tall and a 96 px
        // handle, the handle's top lands at 352. A grid that doesn't scroll gives range 0 and
        // keeps the handle at the top.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float share = range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
        handle.setY(share * (getHeight() - handle.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a grid, an adapter or a visible handle, the touch is passed on, so an
        // unscrollable list ignores drags.
        if (recyclerView == null || recyclerView.getAdapter() == null || handle.getVisibility() != VISIBLE) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handle.setSelected(true);
                float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                int count = recyclerView.getAdapter().getItemCount();
                // rows is count divided by columnCount, rounded up: 25 items in 4 columns make 7
                // rows. A touch halfway down gives share 0.5, row round(0.5 × 6) = 3 and position
                // 12; the min with count - 1 keeps the position inside the adapter.
                int rows = (count + columnCount - 1) / columnCount;
                recyclerView.scrollToPosition(Math.min(count - 1, Math.round(share * (rows - 1)) * columnCount));
                handle.setY(share * (getHeight() - handle.getHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection lets scrollListener place the handle again.
                handle.setSelected(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
