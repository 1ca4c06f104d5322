/*
 * Turns Android layout resource ids into data-binding objects for views inflated from those
 * layouts. A static SparseIntArray maps each R.layout id to a small positive local code.
 * getDataBinder looks up that code, switches on it, checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the matching binding class. Layout ids missing
 * from the table give null. collectDependencies supplies the androidx base-adapter mapper as an
 * additional mapper.
 */
package com.raltenor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.purple.tools.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DashboardBindingImpl;
import app.databinding.IntroBindingImpl;
import app.databinding.DeviceInfoBindingImpl;
import app.databinding.FragmentHomeBindingImpl;
import app.databinding.FragmentNetworkBindingImpl;
import app.databinding.FragmentSettingsBindingImpl;
import app.databinding.FragmentSpeedTestBindingImpl;
import app.databinding.FragmentStorageBindingImpl;
// Kept out of the build: the VPN entry shows a dialog: there is no VPN screen:
/*
import databinding.FragmentVpnBinding;
*/
import app.databinding.DashRowBindingImpl;
import app.databinding.SettingsRowBindingImpl;
import app.databinding.StorageBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYDASHBOARD = 1;
    private static final int LAYOUT_ACTIVITYSPLASH = 2;
    private static final int LAYOUT_FRAGMENTDEVICEINFO = 3;
    private static final int LAYOUT_FRAGMENTHOME = 4;
    private static final int LAYOUT_FRAGMENTNETWORK = 5;
    private static final int LAYOUT_FRAGMENTSETTINGS = 6;
    private static final int LAYOUT_FRAGMENTSPEEDTEST = 7;
    private static final int LAYOUT_FRAGMENTSTORAGE = 8;
    private static final int LAYOUT_FRAGMENTVPN = 9;
    private static final int LAYOUT_ROWDASH = 10;
    private static final int LAYOUT_ROWSETTING = 11;
    private static final int LAYOUT_ROWSTORAGE = 12;
    /**
     * Keys are R.layout ids and values are the local codes 1 to 12. SparseIntArray.get returns 0
     * for an absent key, so every code must stay above zero; a code of 0 would look the same as an
     * unknown layout to the check in getDataBinder.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        // The static block runs once when the class loads, so the table is full before any lookup.
        // Each code put here must match the switch case that builds its binding; for example,
        // activity_splash maps to 2, and the case for 2 builds IntroBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_info, LAYOUT_FRAGMENTDEVICEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_network, LAYOUT_FRAGMENTNETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speed_test, LAYOUT_FRAGMENTSPEEDTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_storage, LAYOUT_FRAGMENTSTORAGE);
        // Kept out of the build: the VPN entry shows a dialog: there is no VPN screen:
        /*
       INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn, LAYOUT_FRAGMENTVPN);
        */
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dash, LAYOUT_ROWDASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_setting, LAYOUT_ROWSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_storage, LAYOUT_ROWSTORAGE);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity is 1 because exactly one dependency mapper is added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new base-adapter mapper instance is created on every call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_home yields 4. A layout id that was never put in the
        // table yields 0, skips the whole block and ends in the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be mapped. An untagged view for a
            // mapped layout fails with a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Worked case: code 4 with the tag "layout/fragment_home_0" returns a
            // FragmentHomeBindingImpl. The same code with any other tag object throws, because
            // equals is called on the string literal and compares exact text.
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYDASHBOARD: {
                    if ("layout/activity_dashboard_0".equals(tag)) {
                        return new DashboardBindingImpl(bindingComponent, view);
                    }
                    // A wrong tag is reported with the layout name and the received tag. The
                    // message is built with string concatenation, so it also works for non-String
                    // tags.
                    throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new IntroBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDEVICEINFO: {
                    if ("layout/fragment_device_info_0".equals(tag)) {
                        return new DeviceInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNETWORK: {
                    if ("layout/fragment_network_0".equals(tag)) {
                        return new FragmentNetworkBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_network is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPEEDTEST: {
                    if ("layout/fragment_speed_test_0".equals(tag)) {
                        return new FragmentSpeedTestBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_speed_test is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTORAGE: {
                    if ("layout/fragment_storage_0".equals(tag)) {
                        return new FragmentStorageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_storage is invalid. Received: " + tag);
                }
//                case  LAYOUT_FRAGMENTVPN: {
//                    if ("layout/fragment_vpn_0".equals(tag)) {
//                        return new FragmentVpnBinding(bindingComponent, view);
//                    }
//                    throw new IllegalArgumentException("The tag for fragment_vpn is invalid. Received: " + tag);
//                }
                case  LAYOUT_ROWDASH: {
                    if ("layout/row_dash_0".equals(tag)) {
                        return new DashRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_dash is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWSETTING: {
                    if ("layout/row_setting_0".equals(tag)) {
                        return new SettingsRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWSTORAGE: {
                    if ("layout/row_storage_0".equals(tag)) {
                        return new StorageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_storage is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id has no entry in the lookup table.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. Later views in the array are not inspected.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this overload that does not throw ends here, so it returns null even
        // for mapped layouts with a tagged first view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag string, including null.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id passed in.
        return null;
    }
}
