/*
 * Builds the home screen binding in two steps: the public constructor runs
 * ViewDataBinding.mapBindings over the root, which walks the view tree and stores each view at the
 * slot sViewsWithIds gives its id, and the private constructor casts chosen slots and hands them
 * to FragmentHomeBinding. It then tags the root with itself, marks the binding dirty and requests
 * a rebind. No variables are bound, so executeBindings only clears the flag, and
 * hasPendingBindings reports whether that has happened yet. The static table is filled once, when
 * the class loads, and shared by every instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding for the home layout. It maps view ids to fixed slots and passes the views to
 * FragmentHomeBinding; besides the views, its only state here is mDirtyFlags.
 */
public final class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * Maps each R.id to its slot in the bindings array. Slots run from 1 to 50 with no gaps, and
     * slot 0 is the root, which has no entry. A new id needs the next free slot and a larger count
     * in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero means nothing is pending. After construction it is read and written only inside
     * synchronized blocks on this object.
     */
    public long mDirtyFlags;

    static  {
        // Keys are resource ids and values are array indexes. SparseIntArray keeps both as
        // primitive ints, and a second put for the same id would replace the first slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vastAd1, 1);
        sViewsWithIds.put(R.id.homeLayout, 2);
        sViewsWithIds.put(R.id.viewHomeLeft, 3);
        sViewsWithIds.put(R.id.txtNetworkInfo, 4);
        sViewsWithIds.put(R.id.viewWifi, 5);
        sViewsWithIds.put(R.id.imgWifi, 6);
        sViewsWithIds.put(R.id.txtWifiName, 7);
        sViewsWithIds.put(R.id.txtWifiStatus, 8);
        sViewsWithIds.put(R.id.viewLan, 9);
        sViewsWithIds.put(R.id.imgLan, 10);
        sViewsWithIds.put(R.id.txtLanName, 11);
        sViewsWithIds.put(R.id.txtLanStatus, 12);
        sViewsWithIds.put(R.id.txtHomeIpAddressTitle, 13);
        sViewsWithIds.put(R.id.txtHomeIpAddress, 14);
        sViewsWithIds.put(R.id.txtHomePublicIpTitle, 15);
        sViewsWithIds.put(R.id.txtHomePublicIp, 16);
        sViewsWithIds.put(R.id.txtHomeSsidTitle, 17);
        sViewsWithIds.put(R.id.txtHomeSsid, 18);
        sViewsWithIds.put(R.id.txtHomeMacIdTitle, 19);
        sViewsWithIds.put(R.id.txtHomeMacId, 20);
        sViewsWithIds.put(R.id.txtWifiLinkSpeedTitle, 21);
        sViewsWithIds.put(R.id.txtWifiLinkSpeed, 22);
        sViewsWithIds.put(R.id.viewCpuBg, 23);
        sViewsWithIds.put(R.id.cpuChart, 24);
        sViewsWithIds.put(R.id.txtCpu, 25);
        sViewsWithIds.put(R.id.txtCpuStorageUsed, 26);
        sViewsWithIds.put(R.id.progress3, 27);
        sViewsWithIds.put(R.id.txtCpuStorageTotal, 28);
        sViewsWithIds.put(R.id.viewHomeRight, 29);
        sViewsWithIds.put(R.id.txtPurpleMusic, 30);
        sViewsWithIds.put(R.id.playerView, 31);
        sViewsWithIds.put(R.id.gradient, 32);
        sViewsWithIds.put(R.id.ivPurpleMusic1, 33);
        sViewsWithIds.put(R.id.frmPurpleMusic, 34);
        sViewsWithIds.put(R.id.ivPurpleMusic, 35);
        sViewsWithIds.put(R.id.txtStartsIn, 36);
        sViewsWithIds.put(R.id.grpScreenSaver, 37);
        sViewsWithIds.put(R.id.videoBarrier, 38);
        sViewsWithIds.put(R.id.txtStorage, 39);
        sViewsWithIds.put(R.id.txtInternalStorage, 40);
        sViewsWithIds.put(R.id.txtInternalStorageUsed, 41);
        sViewsWithIds.put(R.id.txtInternalStorageTotal, 42);
        sViewsWithIds.put(R.id.progress1, 43);
        sViewsWithIds.put(R.id.txtExternalStorage, 44);
        sViewsWithIds.put(R.id.txtExternalStorageUsed, 45);
        sViewsWithIds.put(R.id.progress2, 46);
        sViewsWithIds.put(R.id.txtExternalStorageTotal, 47);
        sViewsWithIds.put(R.id.txtCpuStorage, 48);
        sViewsWithIds.put(R.id.txtCpuStorageUsedM, 49);
        sViewsWithIds.put(R.id.txtCpuStorageTotalM, 50);
    }

    public FragmentHomeBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // The count of 51 covers slot 0 for the root plus the 50 mapped ids. It must be larger
        // than the highest slot in sViewsWithIds, or that view has no place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(null, root, 51, null, sViewsWithIds));
    }

    /**
     * bindings has 51 entries, and any index whose view was not found holds null. Casting null
     * never throws, so a missing TextView yields a null field with no error at construction.
     */
    private FragmentHomeBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 may be empty. In that case vastAd1 is null rather than a bound AdBinding, so code
        // that uses the field must check for null.
        // Kept out of the build: Java 17 allows no statement before super(); the expression is passed below:
        /*
        final AdBinding vastAd1 = bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null;
        */
        // Arguments must follow the FragmentHomeBinding constructor order exactly, and each cast must
        // match the view type declared in the layout (a mismatch throws ClassCastException while
        // the binding is being built). Many of them share a type, so a swap would still compile
        // and quietly wire the wrong view to a field.
        super(bindingComponent, root,
                (com.github.mikephil.charting.charts.LineChart) bindings[24], (android.widget.FrameLayout) bindings[34],
                (View) bindings[32], (androidx.constraintlayout.widget.Group) bindings[37],
                (View) bindings[2], (android.widget.ImageView) bindings[6],
                (android.widget.ImageView) bindings[35], (android.widget.ImageView) bindings[33],
                (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[31], (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[43],
                (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[27], (android.widget.TextView) bindings[48],
                (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[50],
                (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[49],
                (androidx.appcompat.widget.AppCompatTextView) bindings[14], (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[42], (android.widget.TextView) bindings[41],
                (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[22],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8],
                bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null,
                (View) bindings[23], (View) bindings[3],
                (View) bindings[29], (View) bindings[9],
                (View) bindings[5]);
        // Set to -1 first and then overwritten with 1 under the lock below, so after construction
        // hasPendingBindings sees 1. The next line clears the root's plain tag before the keyed
        // tag is set.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root view is stored under the dataBinding key. The line above casts slot 0, so the
        // layout root must be a ConstraintLayout.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Setting the word to 1 under the lock makes hasPendingBindings() report pending work until
        // executeBindings() clears it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings. Until that runs, the flag stays 1 and
        // hasPendingBindings returns true.
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to clear it. A 64-bit long
     * write is not guaranteed atomic without it, so a reader on another thread sees either the
     * whole old value or the whole new one.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1 set early in the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables or observables are bound, so there is nothing to push to the views. A rebind
     * only marks the binding clean and changes no view content.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
