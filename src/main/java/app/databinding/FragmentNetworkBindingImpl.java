/*
 * Builds the network screen binding: the public constructor has ViewDataBinding.mapBindings walk
 * the root and store each view at the slot the static table gives its id, and the private
 * constructor wraps the ad slots, casts the other chosen slots and passes them to
 * FragmentNetworkBinding. It then tags the root with itself, sets the dirty flag to 1 and requests
 * a rebind. executeBindings only clears that flag, because no variables are bound, so
 * hasPendingBindings is true only between construction and the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding for the network info layout, with separate Wi-Fi and LAN rows. It passes a subset of its
 * views to FragmentNetworkBinding.
 */
public final class FragmentNetworkBindingImpl extends FragmentNetworkBinding  {

    /**
     * Slots run from 1 to 36 with no gaps, and slot 0 is reserved for the root. Slots 1 to 3 hold
     * the ad views, which are wrapped in AdBinding rather than cast.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero means nothing is pending. After construction it is read and written only under this
     * object's lock.
     */
    public long mDirtyFlags;

    static  {
        // Filled once when the class loads and shared by every instance. Each id appears once,
        // since a repeated put would replace the earlier slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vastAd1, 1);
        sViewsWithIds.put(R.id.adContainerView1, 2);
        sViewsWithIds.put(R.id.adContainerView2, 3);
        // R.id.scroll in slot 4 becomes the networkContainer field through the base constructor's
        // scroll parameter, and guideLine in slot 5 becomes guideline.
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.guideLine, 5);
        sViewsWithIds.put(R.id.horiDivider, 6);
        sViewsWithIds.put(R.id.txtWifi, 7);
        sViewsWithIds.put(R.id.txtIpAddressTitle, 8);
        sViewsWithIds.put(R.id.txtIpAddress, 9);
        sViewsWithIds.put(R.id.txtSubnetMaskTitle, 10);
        sViewsWithIds.put(R.id.txtSubnetMask, 11);
        sViewsWithIds.put(R.id.txtGatewayTitle, 12);
        sViewsWithIds.put(R.id.txtGateway, 13);
        sViewsWithIds.put(R.id.txtPublicIpAddrTitle, 14);
        sViewsWithIds.put(R.id.txtPublicIpAddr, 15);
        sViewsWithIds.put(R.id.txtLocationTitle, 16);
        sViewsWithIds.put(R.id.txtLocation, 17);
        sViewsWithIds.put(R.id.txtMacAddrTitle, 18);
        sViewsWithIds.put(R.id.txtMacAddr, 19);
        sViewsWithIds.put(R.id.txtLan, 20);
        sViewsWithIds.put(R.id.txtIpAddressLanTitle, 21);
        sViewsWithIds.put(R.id.txtIpAddressLan, 22);
        sViewsWithIds.put(R.id.txtSubnetMaskLanTitle, 23);
        sViewsWithIds.put(R.id.txtSubnetMaskLan, 24);
        sViewsWithIds.put(R.id.txtGatewayLanTitle, 25);
        sViewsWithIds.put(R.id.txtGatewayLan, 26);
        sViewsWithIds.put(R.id.txtPublicIpAddrLanTitle, 27);
        sViewsWithIds.put(R.id.txtPublicIpAddrLan, 28);
        sViewsWithIds.put(R.id.txtLocationLanTitle, 29);
        sViewsWithIds.put(R.id.txtLocationLan, 30);
        sViewsWithIds.put(R.id.txtMacAddrLanTitle, 31);
        sViewsWithIds.put(R.id.txtMacAddrLan, 32);
        sViewsWithIds.put(R.id.grpEthernet, 33);
        sViewsWithIds.put(R.id.grpWifi, 34);
        sViewsWithIds.put(R.id.guideVerticalCenter, 35);
        sViewsWithIds.put(R.id.centerGuide, 36);
    }

    public FragmentNetworkBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // The count of 37 covers slot 0 plus the 36 mapped ids. It must stay larger than the
        // highest slot in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(null, root, 37, null, sViewsWithIds));
    }

    /**
     * A trace of the mapping: slot 13 (txtGateway) becomes tvWifiGateway, slot 22
     * (txtIpAddressLan) becomes tvEthernetAddress, and slot 7 (txtWifi) becomes tvWifiTitle. Any
     * index with no view holds null, and casting null never throws, so such a field is simply
     * null.
     */
    private FragmentNetworkBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots 2 and 3 may be empty, in which case the ad container fields are null and callers
        // must check them. The same applies to vastAd1 from slot 1. Casts must match the layout's
        // view types, or construction throws ClassCastException. The order must match the
        // FragmentNetworkBinding constructor. Most of these are TextViews, so a swap compiles and
        // binds the wrong field.
        super(bindingComponent, root,
                bindings[2] != null ? AdBinding.bindAdContainer((View) bindings[2]) : null,
                bindings[3] != null ? AdBinding.bindAdContainer((View) bindings[3]) : null,
                (androidx.constraintlayout.widget.Group) bindings[33], (androidx.constraintlayout.widget.Group) bindings[34],
                (androidx.constraintlayout.widget.Guideline) bindings[5], (View) bindings[6],
                (android.widget.ScrollView) bindings[4], (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[32],
                (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[28],
                (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[7],
                bindings[1] != null ? AdBinding.bindVastAd((View) bindings[1]) : null);
        // Set to -1 first and then replaced by 1 under the lock below. The next line clears the
        // root's plain tag before the keyed tag is set.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is stored under the dataBinding key. Slot 0, cast to ConstraintLayout above, is
        // that root.
        root.setTag(com.purple.tools.R.id.dataBinding, this);
        // Starting at 1 keeps hasPendingBindings() true until executeBindings() resets the word.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings, which leaves the flag at 1 until it
        // runs.
        requestRebind();
    }

    /**
     * Reads the flag under the lock executeBindings uses to clear it, so another thread never sees
     * a half-written long.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is bound to the views, so a rebind only resets the flag and leaves every view
     * unchanged.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
