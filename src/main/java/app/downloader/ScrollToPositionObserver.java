/*
 * Reacts to a changed item position by scrolling the fragment's list near that position and then
 * redrawing the item there.
 */
package app.downloader;

import androidx.lifecycle.Observer;

public final class ScrollToPositionObserver implements Observer {
    public final MainFragment owner;

    public ScrollToPositionObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MainFragment mainFragment = this.owner;
        Integer num = (Integer) obj;
        int i = MainFragment.DEFAULT_ID;
        mainFragment.getClass();
        if (num.intValue() != -1) {
            // Scrolls four rows past the position but never past the last item; e.g. position 10
            // in a 12-item list scrolls to min(14, 11) = 11.
            mainFragment.recyclerView.scrollToPosition(Math.min(num.intValue() + 4, mainFragment.adapter.getItemCount() - 1));
        }
        mainFragment.adapter.notifyItemChanged(num.intValue());
    }
}
