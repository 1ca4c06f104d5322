/*
 * Builds the speed test screen's binding in two steps: the public constructor has
 * ViewDataBinding.mapBindings walk the inflated root and fill a 19-slot array by the ids in
 * sViewsWithIds, and the private constructor casts or wraps those slots and hands them to
 * FragmentSpeedTestBinding. The long mDirtyFlags is the only state. Construction leaves it at 1
 * and calls requestRebind, hasPendingBindings reports whether it is nonzero, and executeBindings
 * sets it back to 0. Each read and write of it happens under the instance lock, so a reset made on
 * one thread is seen by a check on another.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding for the speed test layout. It carries two ad slot pairs and the result views for ping,
 * download and upload.
 */
public final class FragmentSpeedTestBindingImpl extends FragmentSpeedTestBinding  {

    /**
     * Keyed by resource id and valued by slot; an id not listed here gets no slot in the array.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static  {
        // Slots 1 to 4 are ad views, alternating between vast ad and container. Slots 5 to 18 are
        // ordinary views, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id vastAd1 lands in bindings[1], which the private
        // constructor wraps with AdBinding.bindVastAd.
        sViewsWithIds.put(R.id.vastAd1, 1);
        sViewsWithIds.put(R.id.adContainerView1, 2);
        sViewsWithIds.put(R.id.vastAd2, 3);
        sViewsWithIds.put(R.id.adContainerView2, 4);
        sViewsWithIds.put(R.id.flSpeedTest, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.barImageView, 7);
        sViewsWithIds.put(R.id.startButton, 8);
        sViewsWithIds.put(R.id.txtSpeedTestInfo, 9);
        sViewsWithIds.put(R.id.viewPing, 10);
        sViewsWithIds.put(R.id.textView, 11);
        sViewsWithIds.put(R.id.pingTextView, 12);
        sViewsWithIds.put(R.id.viewDownloadSpeed, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.downloadTextView, 15);
        sViewsWithIds.put(R.id.viewUploadSpeed, 16);
        sViewsWithIds.put(R.id.textView3, 17);
        sViewsWithIds.put(R.id.uploadTextView, 18);
    }

    public FragmentSpeedTestBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // The count of 19 covers slot 0 plus the 18 mapped ids. It must stay larger than the
        // highest slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(null, root, 19, null, sViewsWithIds));
    }

    private FragmentSpeedTestBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Ad slots may be empty, which leaves the matching AdBinding null. All four ad fields must
        // therefore be null-checked by callers. Casts must match the layout's view types, or
        // construction throws ClassCastException. The order must match the FragmentSpeedTestBinding
        // constructor. Several TextViews sit side by side there, so a swap still compiles.
        super(bindingComponent, root,
                bindings[2] != null ? AdBinding.bindAdContainer((View) bindings[2]) : null,
                bindings[4] != null ? AdBinding.bindAdContainer((View) bindings[4]) : null,
                (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[15],
                (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[18],
                bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null,
                bindings[3] != null ? AdBinding.bindVastAd((View) bindings[3]) : null,
                (View) bindings[13], (View) bindings[10], (View) bindings[16]);
        // Overwritten with 1 under the lock below before anything reads it.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is stored under the dataBinding key. Slot 0 above must be a ConstraintLayout.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Starting at 1 keeps hasPendingBindings() true until executeBindings() clears the word.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the framework's rebind, which ends in executeBindings clearing the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, and only bit 0 is ever set, so this is true from
            // construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The layout has no variables to push into views, so a rebind only marks the binding
            // clean.
            mDirtyFlags = 0x0L;
        }
    }
}
