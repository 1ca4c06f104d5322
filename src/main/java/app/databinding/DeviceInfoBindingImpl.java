/*
 * Binds the device-info layout. One tree walk fills a 22-slot array from the static id table. The
 * constructor turns the optional ad slots into ad bindings and passes them, the scroll view and
 * the value text views to DeviceInfoBinding. It then tags itself on the root, sets the dirty word
 * to 1 and requests a rebind, while executeBindings only clears that word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

public final class DeviceInfoBindingImpl extends DeviceInfoBinding {
    
    public long mDirtyFlags = -1L;
    /**
     * Indexes 1 to 21 fill the array sized 22 in bindings(), and slot 0 holds the root
     * ConstraintLayout. A new entry needs index 22 and a larger size there.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // View ID -> Binding index map
        VIEW_ID_INDEX.put(R.id.vastAd1, 1);
        VIEW_ID_INDEX.put(R.id.adContainerView1, 2);
        VIEW_ID_INDEX.put(R.id.adContainerView2, 3);
        VIEW_ID_INDEX.put(R.id.scroll, 4);
        VIEW_ID_INDEX.put(R.id.txtDeviceNameTitle, 5);
        VIEW_ID_INDEX.put(R.id.txtDeviceName, 6);
        VIEW_ID_INDEX.put(R.id.txtDeviceTypeTitle, 7);
        VIEW_ID_INDEX.put(R.id.txtDeviceType, 8);
        VIEW_ID_INDEX.put(R.id.txtStorageCapacityTitle, 9);
        VIEW_ID_INDEX.put(R.id.txtStorageCapacity, 10);
        VIEW_ID_INDEX.put(R.id.txtSoftwareVersionTitle, 11);
        VIEW_ID_INDEX.put(R.id.txtSoftwareVersion, 12);
        VIEW_ID_INDEX.put(R.id.txtLocationTitle, 13);
        VIEW_ID_INDEX.put(R.id.txtFireTVHomeVersion, 14);
        VIEW_ID_INDEX.put(R.id.txtSerialNoTitle, 15);
        VIEW_ID_INDEX.put(R.id.txtSerialNo, 16);
        VIEW_ID_INDEX.put(R.id.txtDateTimeTitle, 17);
        VIEW_ID_INDEX.put(R.id.txtDateTime, 18);
        VIEW_ID_INDEX.put(R.id.guideLine, 19);
        VIEW_ID_INDEX.put(R.id.guideVerticalCenter, 20);
        VIEW_ID_INDEX.put(R.id.centerGuide, 21);
    }

    private static Object[] bindings(View root) {
        return ViewDataBinding.mapBindings(null, root, 22, null, VIEW_ID_INDEX);
    }

    public DeviceInfoBindingImpl(DataBindingComponent component, View root) {
        this(component, root, bindings(root));
    }

    private DeviceInfoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Each ad slot is wrapped only when its view was found, so a missing ad view gives null
        // instead of an exception. Arguments follow the superclass constructor, which is why slot
        // 18, the date and time value, comes right after the scroll view.
        super(component, root,
                (bindings[2] != null) ? AdBinding.bindAdContainer((View) bindings[2]) : null,
                (bindings[3] != null) ? AdBinding.bindAdContainer((View) bindings[3]) : null,
                (ScrollView) bindings[4], (AppCompatTextView) bindings[18],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[16],
                (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[10],
                (bindings[1] != null) ? AdBinding.bindVastAd((View) bindings[1]) : null
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // Any non-zero value counts as pending, including the initial -1, though the constructor
        // replaces that with 1. The read is under the same lock the writers use.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
