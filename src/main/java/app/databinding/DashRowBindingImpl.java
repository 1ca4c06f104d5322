/*
 * Finds the row's views in an inflated tree and builds the binding from them. The one-argument
 * constructor calls ViewDataBinding.mapBindings with viewIdIndexes, and the private constructor
 * passes the mapped array to the base class. It then tags the root view with this binding and
 * requests a rebind. No variables are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

public final class DashRowBindingImpl extends DashRowBinding {

    /**
     * Starts with all bits set; the constructor then narrows it to 1 to mark one pending rebind.
     */
    @SuppressWarnings("UnusedDeclaration")
    public long dirtyFlags = -1L;

    /**
     * Maps each view ID to its slot in the array filled by ViewDataBinding.mapBindings. Slot 0 is the root,
     * so 9 slots cover indexes 0 to 8.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        viewIdIndexes.put(R.id.rowDashLeftMargin, 1);
        viewIdIndexes.put(R.id.rowDashRightMargin, 2);
        viewIdIndexes.put(R.id.rowDashView, 3);
        viewIdIndexes.put(R.id.txtDashRowIcon, 4);
        viewIdIndexes.put(R.id.txtDashRowName, 5);
        viewIdIndexes.put(R.id.lockBg, 6);
        viewIdIndexes.put(R.id.ivLock, 7);
        viewIdIndexes.put(R.id.lockView, 8);
    }

    public DashRowBindingImpl(DataBindingComponent component, View view) {
        // The 9 is the size of the array that mapBindings fills. It must exceed the highest index
        // in viewIdIndexes, which is 8.
        this(component, view, ViewDataBinding.mapBindings(null, view, 9, null, viewIdIndexes));
    }

    // Receives the views found under the root, indexed as in viewIdIndexes.
    private DashRowBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[0],
                (Group) bindings[8], (View) bindings[1], (View) bindings[2], (View) bindings[3], (AppCompatImageView) bindings[4], (TextView) bindings[5]);
        ImageView ivLock = (ImageView) bindings[7];
        ImageView lockBg = (ImageView) bindings[6];
        // Clears the tag that mapBindings read from the root layout, so that tag is not left on
        // the view.
        this.rootLayout.setTag(null);
        // Storing the binding under R.id.dataBinding lets a later lookup on this view return this
        // instance instead of binding again.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks a rebind as pending, so hasPendingBindings reports true until executeBindings
            // resets the flag to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
