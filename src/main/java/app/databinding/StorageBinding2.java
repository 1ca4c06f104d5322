package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding for the internal storage layout. It supplies the views that AbstractStorageBinding
 * exposes.
 */
public final class StorageBinding2 extends AbstractStorageBinding  {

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

    public StorageBinding2(final androidx.databinding.b_2 bindingComponent, final View root) {
        // The count of 12 covers slot 0 plus the 11 mapped ids. It must stay larger than the
        // highest slot.
        final Object[] bindings = ViewDataBinding.i(root, 12, sViewsWithIds);
        // An empty slot 2 leaves adContainerView null, and an empty slot 1 does the same for
        // vastAd.
        final AdBinding adContainerView = bindings[2] != null ? AdBinding.bindAdContainer((View) bindings[2]) : null;
        // Casts must match the layout's view types, or construction throws ClassCastException.
        final androidx.constraintlayout.widget.Barrier adsBarrier = (androidx.constraintlayout.widget.Barrier) bindings[11];
        final android.widget.FrameLayout listStorage = (android.widget.FrameLayout) bindings[9];
        final View storageLayout = (View) bindings[3];
        final com.github.guilhe.views.CircularProgressView storageProgress = (com.github.guilhe.views.CircularProgressView) bindings[5];
        final android.widget.TextView txtInternalStorageTitle = (android.widget.TextView) bindings[4];
        final android.widget.TextView txtInternalStorageTotal = (android.widget.TextView) bindings[8];
        final android.widget.TextView txtInternalStorageUsed = (android.widget.TextView) bindings[7];
        final android.widget.TextView txtStoragePercent = (android.widget.TextView) bindings[6];
        final AdBinding vastAd = bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null;
        final VerticalGridView vgvInternalStorage = (androidx.leanback.widget.VerticalGridView) bindings[10];
        // The order must follow the AbstractStorageBinding parameters. The two storage TextViews
        // are adjacent, so swapping them would compile.
        super(bindingComponent, root, adContainerView, listStorage,
                storageLayout, storageProgress, txtInternalStorageTotal, txtInternalStorageUsed, txtStoragePercent,
                vastAd, vgvInternalStorage);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is stored under the dataBinding key. Slot 0 must be a ConstraintLayout.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Starting at 1 keeps f() true until e() resets it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        j();
    }

    @Override
    public final boolean f() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
