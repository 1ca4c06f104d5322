/*
 * Binds a layout of fourteen identified views plus a root ConstraintLayout. A static table gives
 * each view id a fixed slot number. The constructor casts each slot to its widget type, tags the
 * root view with this binding, sets one dirty bit and requests a rebind. hasPendingBindings and
 * executeBindings share the mDirtyFlags word under this object's lock. The first reports any set
 * bit, and the second clears every bit without touching a view, so one rebind pass settles the
 * state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

public final class VpnBinding extends BaseViewBinding  {

    /**
     * Slots run from 1 to 14 with no gaps; slot 0 is left for the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value makes hasPendingBindings return true, and executeBindings resets it to
     * zero.
     */
    public long mDirtyFlags;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgVpn, 1);
        sViewsWithIds.put(R.id.connectPulsator, 2);
        sViewsWithIds.put(R.id.ivConnect, 3);
        sViewsWithIds.put(R.id.tvVpnStatus, 4);
        sViewsWithIds.put(R.id.tvVpnPublicIp, 5);
        sViewsWithIds.put(R.id.layoutCountry, 6);
        sViewsWithIds.put(R.id.rlCountry, 7);
        sViewsWithIds.put(R.id.txtCountry, 8);
        sViewsWithIds.put(R.id.txtTotalCount, 9);
        sViewsWithIds.put(R.id.dropdown, 10);
        sViewsWithIds.put(R.id.layoutCity, 11);
        sViewsWithIds.put(R.id.rlCity, 12);
        sViewsWithIds.put(R.id.txtCity, 13);
        sViewsWithIds.put(R.id.dropdown1, 14);
    }

    public VpnBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root);
        // The count of 15 is the table's 14 slots plus slot 0, so adding a view needs both a new
        // table entry and a higher count.
        final Object[] bindings = ViewDataBinding.i(root, 15, sViewsWithIds);
        // Each cast throws ClassCastException at construction if the layout holds a different
        // widget type at that slot.
        final android.widget.ImageView bgVpn = (android.widget.ImageView) bindings[1];
        final pl.bclogic.pulsator4droid.library.PulsatorLayout connectPulsator = (pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[2];
        final android.widget.ImageView dropdown = (android.widget.ImageView) bindings[10];
        final android.widget.ImageView dropdown1 = (android.widget.ImageView) bindings[14];
        final android.widget.ImageView ivConnect = (android.widget.ImageView) bindings[3];
        final android.widget.LinearLayout layoutCity = (android.widget.LinearLayout) bindings[11];
        final android.widget.LinearLayout layoutCountry = (android.widget.LinearLayout) bindings[6];
        final android.widget.RelativeLayout rlCity = (android.widget.RelativeLayout) bindings[12];
        final android.widget.RelativeLayout rlCountry = (android.widget.RelativeLayout) bindings[7];
        final android.widget.TextView tvVpnPublicIp = (android.widget.TextView) bindings[5];
        final android.widget.TextView tvVpnStatus = (android.widget.TextView) bindings[4];
        final android.widget.TextView txtCity = (android.widget.TextView) bindings[13];
        final android.widget.TextView txtCountry = (android.widget.TextView) bindings[8];
        final android.widget.TextView txtTotalCount = (android.widget.TextView) bindings[9];
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding id key, so the binding can be
        // found from that view.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Starting at 1 keeps hasPendingBindings() true until executeBindings() clears the word.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags and updates no view, so hasPendingBindings returns false until
            // a bit is set again.
            mDirtyFlags = 0x0L;
        }
    }
}
