/*
 * Keeps the network screen's Wi-Fi and Ethernet views as final fields and inflates the layout
 * through DataBindingUtil. The concrete subclass created by DataBindingUtil calls the protected
 * constructor, which passes the component and root to PlainBinding with 0 and copies each view
 * into its field by position. The two Groups let whole blocks of rows be toggled at once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding of the network screen (fragment_network) under the names NetworkFragment reads. The
 * parameters keep the layout's ids in the order FragmentNetworkBindingImpl passes them.
 */
public abstract class FragmentNetworkBinding extends PlainBinding {
    public final AdBinding adContainerView1;
    public final AdBinding adContainerView2;
    /**
     * Changing a ConstraintLayout Group's visibility applies to every view it references.
     */
    public final Group grpEthernet;
    public final Group grpWifi;
    public final Guideline guideline;
    public final View horiDivider;
    public final ScrollView networkContainer;
    public final TextView tvWifiGateway;
    public final TextView tvWifiIpAddress;
    public final TextView tvEthernetAddress;
    public final TextView tvWifiCountry;
    public final TextView tvEthernetCountry;
    public final TextView tvWifiMacAddress;
    public final TextView tvEthernetMacAddress;
    public final TextView tvWifiPublicIp;
    public final TextView tvEthernetPublicIp;
    public final TextView tvWifiSubnetMask;
    public final TextView tvWifiTitle;
    public final AdBinding vastAd1;

    /**
     * Each view reaches its field by position, and several parameters have other names than their
     * fields: txtIpAddressLan goes to tvEthernetAddress, txtLocation to tvWifiCountry and txtWifi
     * to tvWifiTitle. Eleven parameters are TextView, so a reordered call still compiles.
     */
    protected FragmentNetworkBinding(Object bindingComponent, View root, AdBinding adContainerView1, AdBinding adContainerView2,
            Group grpEthernet, Group grpWifi, Guideline guideLine, View horiDivider, ScrollView scroll, TextView txtGateway,
            TextView txtIpAddress, TextView txtIpAddressLan, TextView txtLocation, TextView txtLocationLan, TextView txtMacAddr,
            TextView txtMacAddrLan, TextView txtPublicIpAddr, TextView txtPublicIpAddrLan, TextView txtSubnetMask,
            TextView txtWifi, AdBinding vastAd1) {
        // A non-null bindingComponent of another type makes this cast throw ClassCastException;
        // null passes through.
        super((DataBindingComponent) bindingComponent, root, 0);
        this.adContainerView1 = adContainerView1;
        this.adContainerView2 = adContainerView2;
        this.grpEthernet = grpEthernet;
        this.grpWifi = grpWifi;
        this.guideline = guideLine;
        this.horiDivider = horiDivider;
        this.networkContainer = scroll;
        this.tvWifiGateway = txtGateway;
        this.tvWifiIpAddress = txtIpAddress;
        this.tvEthernetAddress = txtIpAddressLan;
        this.tvWifiCountry = txtLocation;
        this.tvEthernetCountry = txtLocationLan;
        this.tvWifiMacAddress = txtMacAddr;
        this.tvEthernetMacAddress = txtMacAddrLan;
        this.tvWifiPublicIp = txtPublicIpAddr;
        this.tvEthernetPublicIp = txtPublicIpAddrLan;
        this.tvWifiSubnetMask = txtSubnetMask;
        this.tvWifiTitle = txtWifi;
        this.vastAd1 = vastAd1;
    }

    public static FragmentNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic result is inferred as FragmentNetworkBinding, so a different binding type
        // for this layout throws ClassCastException at the return.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_network, parent, attachToParent);
    }
}
