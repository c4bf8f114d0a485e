// Stand-in for Google Play services' FusedLocationProviderApi: answers from Android's
// LocationManager (GPS, network and passive providers), so Robolectric's ShadowLocationManager
// drives it.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private static final String[] LAST_LOCATION_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };
    private static final String[] UPDATE_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

    /** Android listeners registered for each fused listener, with the manager they are on. */
    private final Map<LocationListener, Forwarder> mForwarders = new HashMap<LocationListener, Forwarder>();

    FusedLocationProviderApi() {
    }

    /** The newest last known location of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        // The client need not be connected here, unlike Play services, which throws
        // IllegalStateException for a client that is not yet connected.
        LocationManager lm = locationManager(client);
        Location newest = null;
        for (String provider : LAST_LOCATION_PROVIDERS) {
            try {
                if (!lm.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (RuntimeException e) {
                // Unknown provider or no permission: skip it.
            }
        }
        return newest;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        removeLocationUpdates(client, listener);
        Forwarder forwarder = new Forwarder(locationManager(client), listener);
        for (String provider : UPDATE_PROVIDERS) {
            try {
                // Only the request's interval is passed on, with no minimum distance; unlike Play
                // services, the request's priority and smallest displacement have no effect.
                forwarder.mManager.requestLocationUpdates(provider, request.getInterval(), 0f,
                        forwarder, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // Unknown provider or no permission: skip it.
            }
        }
        mForwarders.put(listener, forwarder);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Forwarder forwarder = mForwarders.remove(listener);
        if (forwarder != null) {
            forwarder.mManager.removeUpdates(forwarder);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Passes Android location updates on to the fused listener. */
    private static class Forwarder implements android.location.LocationListener {

        final LocationManager mManager;
        final LocationListener mListener;

        Forwarder(LocationManager manager, LocationListener listener) {
            mManager = manager;
            mListener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            mListener.onLocationChanged(location);
        }
    }
}
