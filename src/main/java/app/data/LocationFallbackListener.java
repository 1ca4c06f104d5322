/*
 * Handles a failed location-settings check for a LocationHelper. If the failure can be resolved,
 * it opens the system resolution dialog on the helper's activity. Otherwise it falls back to the
 * platform LocationManager and tries the gps, network and passive providers in that order. The
 * first cached fix goes to the helper's callback. A provider without a cached fix gets an update
 * request that reports to the helper itself, whose onLocationChanged delivers the fix and removes
 * the updates. If no fix is found or the dialog cannot start, the callback receives null.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;
import java.util.Objects;

public final class LocationFallbackListener implements OnFailureListener {
    public final LocationHelper owner;

    public LocationFallbackListener(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public final void onFailure(Exception ex) {
        Objects.toString(ex);
        boolean notifyFailure = false;
        if (ex instanceof ResolvableApiException) {
            try {
                LocationHelper locHelper = this.owner;
                Activity context = locHelper.activity;
                ((ResolvableApiException) ex).startResolutionForResult(context, 505);
            } catch (IntentSender.SendIntentException e1) {
                e1.printStackTrace();
                notifyFailure = true;
            }
        } else {
            // Stays true until the gps or network provider hands back a last known location
            boolean noLocation = true;
            List<String> allProviders;
            try {
                LocationHelper locHelper2 = this.owner;
                LocationManager locationManager = (LocationManager) locHelper2.activity.getSystemService(Context.LOCATION_SERVICE);
                // The manager is stored on the helper so its onLocationChanged can later remove
                // the updates requested here.
                locHelper2.locationManager = locationManager;
                allProviders = locHelper2.locationManager.getAllProviders();
                if (allProviders.contains("gps")) {
                    Location location = locHelper2.locationManager.getLastKnownLocation("gps");
                    if (location != null) {
                        locHelper2.callback.onLocationChanged(location);
                        noLocation = false;
                        return;
                    } else {
                        // Requests updates every 2000 ms with no minimum distance; the search then
                        // moves on to the network provider.
                        locHelper2.locationManager.requestLocationUpdates("gps", 2000L, 0.0f, locHelper2);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.owner.callback.onLocationChanged(null);
                return;
            }
            try {
                LocationHelper locHelper2 = this.owner;
                if (allProviders.contains("network")) {
                    Location location2 = locHelper2.locationManager.getLastKnownLocation("network");
                    if (location2 != null) {
                        locHelper2.callback.onLocationChanged(location2);
                        noLocation = false;
                        return;
                    } else {
                        locHelper2.locationManager.requestLocationUpdates("network", 2000L, 0.0f, locHelper2);
                    }
                }
                if (allProviders.contains("passive")) {
                    Location location3 = locHelper2.locationManager.getLastKnownLocation("passive");
                    if (location3 != null) {
                        locHelper2.callback.onLocationChanged(location3);
                        return;
                    }
                    locHelper2.locationManager.requestLocationUpdates("passive", 2000L, 0.0f, locHelper2);
                }
                // Reached when no provider had a cached fix, including when the list holds none of
                // the three names, so the callback gets null. Updates requested above can still
                // deliver a fix later through the helper.
                notifyFailure = noLocation;
            } catch (Exception e3) {
                notifyFailure = noLocation;
                e3.printStackTrace();
            }
        }
        if (notifyFailure) {
            this.owner.callback.onLocationChanged(null);
        }
    }
}
