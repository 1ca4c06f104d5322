/*
 * Finds the hgvSetting grid through mapBindings over a two-slot array and passes it to
 * FragmentSettingsBinding. It then tags the root with itself, marks the binding dirty and requests
 * a rebind. executeBindings only clears the flag, because nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.purple.tools.R;

public final class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means pending. The constructor sets it to 1, and executeBindings sets it
     * to 0, both under this object's lock.
     */
    public long mDirtyFlags;

    static  {
        // Only hgvSetting is mapped, to slot 1. Slot 0 is the root, so the constructor asks for 2
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hgvSetting, 1);
    }

    public FragmentSettingsBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(null, root, 2, null, sViewsWithIds));
    }

    /**
     * If the layout has no hgvSetting view, slot 1 is null and gridView ends up null without an
     * exception.
     */
    private FragmentSettingsBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The cast must match the grid's type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, (HorizontalGridView) bindings[1]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Leaves the flag at 1, so hasPendingBindings stays true until executeBindings runs.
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
            mDirtyFlags = 0x0L;
        }
    }
}
