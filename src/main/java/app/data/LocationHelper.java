package app.data;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Objects;

public final class LocationHelper implements LocationListener {
    public Activity activity;
    public FusedLocationProviderClient fusedClient;
    public LocationRelayListener relayListener;
    public LocationCallback callback;
    public LocationManager locationManager;

    public LocationHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(fragmentActivity);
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
