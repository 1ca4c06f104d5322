/*
 * Gets one device location for an activity and hands it to a LocationCallback. onComplete takes
 * the fused client's last location. Without one, it checks location settings: on success,
 * SettingsSuccessListener requests a one-shot fused update that LocationRelayListener passes on;
 * on failure, LocationFallbackListener turns to the platform providers, which report back through
 * this class's onLocationChanged.
 */
package app.data;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Objects;

public final class LocationHelper implements LocationListener, OnCompleteListener<Location> {
    public Activity activity;
    public FusedLocationProviderClient fusedClient;
    public LocationRelayListener relayListener;
    /**
     * Must be assigned before any location arrives, because every path calls it without a null
     * check, including the paths that deliver null.
     */
    public LocationCallback callback;
    /**
     * Set only by LocationFallbackListener, so it stays null while the fused path is used.
     */
    public LocationManager locationManager;

    public LocationHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        // The same fused client serves the last-location lookup and the one-shot request made
        // after a successful settings check.
        this.fusedClient = LocationServices.getFusedLocationProviderClient(fragmentActivity);
    }

    /** Takes the fused client's last location; without one, asks for a fresh fix. */
    @Override
    public final void onComplete(Task<Location> task) {
        // A successful task with a null result (no cached location) takes the same path as a
        // failure and asks for a fresh fix.
        if (task.isSuccessful() && task.getResult() != null) {
            this.callback.onLocationChanged(task.getResult());
        } else {
            // The relay listener is set before the settings check starts, so it is already in
            // place when either listener runs.
            this.relayListener = new LocationRelayListener(this);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            // setMaxUpdates(1) makes this a one-shot request at a 2000 ms interval.
            LocationRequest locationRequest = new LocationRequest.Builder(2000L).setMaxUpdates(1).setIntervalMillis(2000L).setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY).build();
            builder.addLocationRequest(locationRequest);
            Task<LocationSettingsResponse> checkLocationSettings = LocationServices.getSettingsClient(this.activity).checkLocationSettings(builder.build());
            checkLocationSettings.addOnSuccessListener(new SettingsSuccessListener(this));
            checkLocationSettings.addOnFailureListener(new LocationFallbackListener(this));
        }
    }

    @Override
    public final void onFlushComplete(int i) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        Objects.toString(location);
        this.callback.onLocationChanged(location);
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            // Removes this listener from every provider at once, so the first fix from gps,
            // network or passive ends all pending requests.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public final void onLocationChanged(List<Location> list) {
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }

    public interface LocationCallback {
        void onLocationChanged(Location location);
    }
}
