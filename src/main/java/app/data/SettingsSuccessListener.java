/*
 * Runs when the location-settings check succeeds. It starts a fused request for a single update at
 * balanced-power priority with a 2000 ms interval, delivered on the main thread to the helper's
 * relay listener, which forwards the fix and unregisters itself.
 */
package app.data;

import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SettingsSuccessListener implements OnSuccessListener {
    public final LocationHelper owner;

    public SettingsSuccessListener(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public final void onSuccess(Object response) {
        LocationHelper locationHelper = this.owner;
        // getClass() serves only to fail at once with a NullPointerException if owner is null.
        locationHelper.getClass();

        long intervalMillis = 2000L;
        LocationRequest.Builder builder = new LocationRequest.Builder(intervalMillis);
        builder.setMaxUpdates(1);
        builder.setIntervalMillis(intervalMillis);
        builder.setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationRequest request = builder.build();
        FusedLocationProviderClient fusedLocationProviderClient = locationHelper.fusedClient;
        // Assigned in LocationHelper.onComplete before this listener is attached, so it is set by
        // the time this runs.
        LocationRelayListener relayListener = locationHelper.relayListener;
        Looper mainLooper = Looper.getMainLooper();
        fusedLocationProviderClient.requestLocationUpdates(request, relayListener, mainLooper);
    }
}
