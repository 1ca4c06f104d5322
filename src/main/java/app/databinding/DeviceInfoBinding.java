/*
 * Keeps the device info screen's views as final fields and builds itself through DataBindingUtil.
 * inflate hands the layout resource to DataBindingUtil, which creates a concrete subclass; that
 * subclass calls the protected constructor, which forwards the component and root to PlainBinding
 * with 0 and copies each view into its field. No field changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import ads.AdBinding;

/**
 * Binding of the device info screen (fragment_device_info) under the names DeviceInfoFragment
 * reads. The parameters keep the layout's ids in the order DeviceInfoBindingImpl passes them.
 */
public abstract class DeviceInfoBinding extends PlainBinding {
    public final AdBinding adContainerView1;
    public final AdBinding adContainerView2;
    public final ScrollView contentLayout;
    public final AppCompatTextView tvTimeZone;
    public final AppCompatTextView tvDeviceName;
    public final AppCompatTextView tvModel;
    public final AppCompatTextView tvEmptyInfo;
    public final AppCompatTextView tvSerial;
    public final AppCompatTextView tvVersion;
    public final AppCompatTextView tvStorage;
    public final AdBinding vastAd1;

    /**
     * Parameter names differ from field names, so each view reaches its field by position:
     * txtDeviceType lands in tvModel and txtDateTime in tvTimeZone. All text parameters share one
     * type, so swapping two of them still compiles.
     */
    protected DeviceInfoBinding(Object bindingComponent, View root, AdBinding adContainerView1, AdBinding adContainerView2,
            ScrollView scroll, AppCompatTextView txtDateTime, AppCompatTextView txtDeviceName, AppCompatTextView txtDeviceType,
            AppCompatTextView txtFireTVHomeVersion, AppCompatTextView txtSerialNo, AppCompatTextView txtSoftwareVersion,
            AppCompatTextView txtStorageCapacity, AdBinding vastAd1) {
        // A non-null bindingComponent of another type makes this cast throw ClassCastException;
        // null passes through.
        super((DataBindingComponent) bindingComponent, root, 0);
        this.adContainerView1 = adContainerView1;
        this.adContainerView2 = adContainerView2;
        this.contentLayout = scroll;
        this.tvTimeZone = txtDateTime;
        this.tvDeviceName = txtDeviceName;
        this.tvModel = txtDeviceType;
        this.tvEmptyInfo = txtFireTVHomeVersion;
        this.tvSerial = txtSerialNo;
        this.tvVersion = txtSoftwareVersion;
        this.tvStorage = txtStorageCapacity;
        this.vastAd1 = vastAd1;
    }

    /**
     * The generic result of DataBindingUtil.inflate is inferred as DeviceInfoBinding, so if the
     * layout yields another binding type the return fails with ClassCastException.
     */
    public static DeviceInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_device_info, parent, attachToParent);
    }
}
