/*
 * Binds the dashboard layout. A static id-to-slot table drives one tree walk that fills a
 * seven-slot array. The constructor picks views out of that array by slot, checks the included
 * header child by child, and passes the results to DashboardBinding. It then tags itself on the
 * root, sets the dirty word to 1 and requests a rebind. executeBindings only clears that word, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.purple.tools.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardBindingImpl extends DashboardBinding {
    
    /**
     * Dirty word shared by the constructor, executeBindings and hasPendingBindings. Any non-zero
     * value means bindings are pending.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 is not listed because the array holds the root ConstraintLayout there. Any new index
     * must stay below the size 7 passed to mapBindings in bindings().
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // View ID -> Binding index map
        VIEW_ID_INDEX.put(R.id.includeHeaderLayout, 1);
        VIEW_ID_INDEX.put(R.id.hgvDash, 2);
        VIEW_ID_INDEX.put(R.id.frmContainerDashboard, 3);
        VIEW_ID_INDEX.put(R.id.touchBlockView, 4);
        VIEW_ID_INDEX.put(R.id.frmDialog, 5);
        VIEW_ID_INDEX.put(R.id.adPlayerView, 6);
    }

    private static Object[] bindings(View root) {
        return ViewDataBinding.mapBindings(null, root, 7, null, VIEW_ID_INDEX);
    }

    // Every view of the included header must be present, otherwise the id of the missing one is reported
    private static HeaderLayoutBinding bindHeader(Object view) {
        // A null slot means no view with the header id was found, so the header binding is null
        // rather than an error.
        if(view == null) return null;
        View header = (View) view;
        int missingId;
        // Each check stores the id it is about to look up before looking it up, so a failed lookup
        // breaks out with missingId naming exactly that view. Example: if barrier and imgAppIcon
        // are found but ivPremium is not, missingId is R.id.ivPremium, and the exception text ends
        // with ivPremium's full resource name.
        check: {
            missingId = R.id.barrier;
            if ((Barrier) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.imgAppIcon;
            if ((ImageView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.ivPremium;
            if ((ImageView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.ivWeatherIcon;
            if ((ImageView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.ivWifiOff;
            ImageView wifiOffIcon = (ImageView) ViewBindings.findChildViewById(header, missingId);
            if (wifiOffIcon == null) break check;
            missingId = R.id.linearEnd;
            if ((LinearLayout) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.seperater;
            View separator = ViewBindings.findChildViewById(header, missingId);
            if (separator == null) break check;
            missingId = R.id.txtCountry;
            if ((TextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.txtDate;
            if ((TextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.txtDay;
            if ((AppCompatTextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.txtHeaderLayoutTitle;
            if ((TextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.txtTemp;
            if ((TextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.txtTime;
            if ((TextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            missingId = R.id.version;
            if ((TextView) ViewBindings.findChildViewById(header, missingId) == null) break check;
            // Only the wifi-off icon and the separator reach HeaderLayoutBinding. The other
            // lookups act purely as presence checks.
            return new HeaderLayoutBinding(wifiOffIcon, separator);
        }
        String message = "Missing required view with ID: ".concat(header.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public DashboardBindingImpl(DataBindingComponent component, View root) {
        this(component, root, bindings(root));
    }

    private DashboardBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow DashboardBinding's constructor order, not slot order: slot 5 is the
        // dialog frame, 2 the grid, 1 the header and 4 the touch blocker.
        super(component, root, (FrameLayout) bindings[5], (HorizontalGridView)
                bindings[2], DashboardBindingImpl.bindHeader(bindings[1]),
                (View) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The keyed tag lets the library find this binding from its root view. It is separate from
        // the plain tag cleared on the line before.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Runs after the dirty word is set to 1, so the scheduled pass starts with pending work.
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
