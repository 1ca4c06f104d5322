package app.settings2;

import app.discovery.DeviceDiscovery;
import app.sideload.SideloadClient;

/**
 * Only keeps the fragment; this class declares no methods of its own.
 */
public final class SkuListener implements SideloadClient.Callback, DeviceDiscovery.Listener {
    public final RokuSideloadFragment fragment;

    public SkuListener(RokuSideloadFragment rokuSideloadFragment) {
        this.fragment = rokuSideloadFragment;
    }
}
