/*
 * Binds one storage row. A four-slot array from the static id table supplies the root, the color
 * view and the two texts to StorageBinding. The binding then tags itself on the root, sets its
 * dirty word to 1 and requests a rebind, and executeBindings clears that word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

public final class StorageBindingImpl extends StorageBinding {
    
    public long mDirtyFlags = -1L;
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // View ID -> Binding index map
        VIEW_ID_INDEX.put(R.id.imgStorageColor, 1);
        VIEW_ID_INDEX.put(R.id.txtStorageTitle, 2);
        VIEW_ID_INDEX.put(R.id.txtStorage, 3);
    }

    private static Object[] bindings(View root) {
        return ViewDataBinding.mapBindings(null, root, 4, null, VIEW_ID_INDEX);
    }

    public StorageBindingImpl(DataBindingComponent component, View root) {
        this(component, root, bindings(root));
    }

    private StorageBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The superclass takes the value text before the title, so slot 3 (txtStorage) is passed
        // ahead of slot 2 (txtStorageTitle).
        super(component, root, (ConstraintLayout) bindings[0], (View) bindings[1],
                (TextView) bindings[3], (TextView) bindings[2]);
        // Clears the tag on the slot-0 field. The root on the next line is the parameter that
        // shadows this field.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
