/*
 * Receives search results and appends them to the fragment's shared list. It reports when none
 * were found, or else starts one DeviceInfoTask per device, each with a DeviceFoundCallback
 * holding a fresh DeviceItem to fill and the device's index. It is also the device list's click
 * target and forwards the selection to the fragment.
 */
package app.settings2;

import java.util.List;

import app.dispatch.DeviceScanner;
import app.dispatch.DiscoveredDevice;
import app.dispatch3.DeviceListAdapter;
import app.dispatch4.DeviceItem;

/**
 * The Roku screen's discovery callback: each device the search found has its info read, and a
 * device tapped in the list becomes the install target.
 */
public final class RokuDiscoveryCallback implements DeviceScanner.Callback, DeviceListAdapter.OnDeviceClick {
    public final RokuSideloadFragment fragment;

    public RokuDiscoveryCallback(RokuSideloadFragment rokuSideloadFragment) {
        this.fragment = rokuSideloadFragment;
    }

    @Override
    public void onDevicesDiscovered(List<DiscoveredDevice> devices) {
        // Results that arrive after the fragment is detached are dropped before they are stored.
        if (!fragment.isAdded()) {
            return;
        }
        // addAll appends, so devices from earlier searches stay in the shared list alongside the
        // new ones.
        RokuSideloadFragment.Companion.getDiscoveredDevices().addAll(devices);
        if (devices.isEmpty()) {
            fragment.onNoDeviceFound();
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            // i is the device's position within this batch of results.
            new DeviceScanner.DeviceInfoTask(devices.get(i),
                    new RokuSideloadFragment.DeviceFoundCallback(new DeviceItem(), i, fragment)).execute();
        }
    }

    @Override
    public void onDeviceSelected(DeviceItem item) {
        fragment.onDeviceSelected(item);
    }
}
