/*
 * Builds the storage screen's binding. mapBindings fills a 12-slot array from the root by the ids
 * in sViewsWithIds, and the private constructor casts or wraps the slots into
 * FragmentStorageBinding's fields. mDirtyFlags holds the pending state shared by the constructor,
 * hasPendingBindings and executeBindings, and is always touched under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding for the internal storage layout. It supplies the views that FragmentStorageBinding
 * exposes.
 */
public final class FragmentStorageBindingImpl extends FragmentStorageBinding  {

    /**
     * Maps a layout id to its slot in bindings; for example, txtStoragePercent sits in slot 6 and
     * becomes the base's txtStoragePercent.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static  {
        // Slots run from 1 to 11 with slot 0 reserved for the root. Slots 1 and 2 are the ad
        // views, wrapped in AdBinding instead of cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vastAd, 1);
        sViewsWithIds.put(R.id.adContainerView, 2);
        sViewsWithIds.put(R.id.storageLayout, 3);
        sViewsWithIds.put(R.id.txtInternalStorageTitle, 4);
        sViewsWithIds.put(R.id.storageProgress, 5);
        sViewsWithIds.put(R.id.txtStoragePercent, 6);
        sViewsWithIds.put(R.id.txtInternalStorageUsed, 7);
        sViewsWithIds.put(R.id.txtInternalStorageTotal, 8);
        sViewsWithIds.put(R.id.listStorage, 9);
        sViewsWithIds.put(R.id.vgvInternalStorage, 10);
        sViewsWithIds.put(R.id.adsBarrier, 11);
    }

    public FragmentStorageBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 12 is one more than the highest slot, 11, and slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(null, root, 12, null, sViewsWithIds));
    }

    private FragmentStorageBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Argument order must match FragmentStorageBinding's constructor. Three TextViews sit
        // together here (slots 8, 7 and 6 for total, used and percent), so a swap still compiles.
        // Empty ad slots give null AdBinding fields.
        super(bindingComponent, root, bindings[2] != null ? AdBinding.bindAdContainer((View) bindings[2]) : null,
                (android.widget.FrameLayout) bindings[9], (View) bindings[3],
                (com.github.guilhe.views.CircularProgressView) bindings[5], (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[6],
                bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null, (VerticalGridView) bindings[10]);
        // Replaced with 1 under the lock below before any read.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is stored under the dataBinding key. Slot 0 must be a ConstraintLayout.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Starting at 1 keeps hasPendingBindings() true until executeBindings() resets it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind, which reaches executeBindings and clears the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Nothing is bound from variables, so a rebind only marks the binding clean.
            mDirtyFlags = 0x0L;
        }
    }
}
