/*
 * Binds one settings row. The static id table fills a twelve-slot array, and the constructor
 * passes ten of its views to SettingsRowBinding. It then tags itself on the row root and requests
 * a rebind with the dirty word set to 1. executeBindings clears the word and hasPendingBindings
 * reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

public final class SettingsRowBindingImpl extends SettingsRowBinding {
    
    public long mDirtyFlags = -1L;
    /**
     * Indexes 1 to 11 must stay below the size 12 used in bindings(), because slot 0 becomes the
     * root field.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // View ID -> Binding index map
        VIEW_ID_INDEX.put(R.id.rowSettingLeftMargin, 1);
        VIEW_ID_INDEX.put(R.id.rowSettingRightMargin, 2);
        VIEW_ID_INDEX.put(R.id.rowSettingView, 3);
        VIEW_ID_INDEX.put(R.id.greenDot, 4);
        VIEW_ID_INDEX.put(R.id.txtSettingRowTitle, 5);
        VIEW_ID_INDEX.put(R.id.imgBg1, 6);
        VIEW_ID_INDEX.put(R.id.imgBg2, 7);
        VIEW_ID_INDEX.put(R.id.imgSettingIcon, 8);
        VIEW_ID_INDEX.put(R.id.txtStatus, 9);
        VIEW_ID_INDEX.put(R.id.groupCard, 10);
        VIEW_ID_INDEX.put(R.id.adContainerView, 11);
    }

    private static Object[] bindings(View root) {
        return ViewDataBinding.mapBindings(null, root, 12, null, VIEW_ID_INDEX);
    }

    public SettingsRowBindingImpl(DataBindingComponent component, View root) {
        this(component, root, bindings(root));
    }

    private SettingsRowBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 11 is the ad container and slot 0 the root. The margin views come from slots 1 and
        // 2, the title from 5 and the status text from 9, matching the superclass parameter order.
        super(component, root, (FrameLayout) bindings[11], (ConstraintLayout) bindings[0],
                (View) bindings[4], (Group) bindings[10], (ImageView) bindings[8],
                (View) bindings[1], (View) bindings[2], (View) bindings[3],
                (TextView) bindings[5], (TextView) bindings[9]);
        // this.root is the ConstraintLayout field taken from slot 0. The bare root on the next
        // line is the constructor parameter, which shadows that field.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The field initializer -1L runs after super(...) returns and is replaced here. 1L is the
        // first value seen after construction, so hasPendingBindings() returns true until executeBindings() resets it.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    protected final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
