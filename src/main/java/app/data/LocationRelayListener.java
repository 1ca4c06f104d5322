/*
 * Receives the one-shot fused update requested by SettingsSuccessListener and passes it to the
 * owning LocationHelper's callback. It then unregisters the helper's stored relay listener from
 * the fused client, so no further updates arrive.
 */
package app.data;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;

public final class LocationRelayListener implements LocationListener {
    public final LocationHelper owner;

    @Override
    public final void onLocationChanged(Location location) {
        LocationHelper locationHelper = this.owner;
        locationHelper.callback.onLocationChanged(location);
        FusedLocationProviderClient fusedLocationProviderClient = locationHelper.fusedClient;
        LocationRelayListener relayListener = locationHelper.relayListener;
        // relayListener is normally this very instance, since SettingsSuccessListener registered
        // the one stored on the helper.
        fusedLocationProviderClient.removeLocationUpdates(relayListener);
    }
    public LocationRelayListener(LocationHelper owner) {
        this.owner = owner;
    }
}
