/*
 * Forwards child-view changes of the ViewGroup it is set on to FastScroller.refresh, so the
 * handle's visibility and position are worked out again whenever item views are added or removed.
 */
package com.filemanager.ui.views;

import android.view.View;
import android.view.ViewGroup;

/** Refreshes a fast scroller as its grid adds or drops item views. */
public final class FastScrollerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private final FastScroller scroller;

    public FastScrollerHierarchyListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        scroller.refresh();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        scroller.refresh();
    }
}
