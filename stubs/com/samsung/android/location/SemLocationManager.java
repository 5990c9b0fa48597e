// Stand-in for the platform's location extension service com.samsung.android.location.SemLocationManager
// (system service "sec_location"): single-listener location updates served by the plain
// LocationManager, from GPS when asked for it and from the network provider otherwise.
package com.samsung.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SemLocationManager {
    private final LocationManager locationManager;
    private final Map<SemLocationListener, LocationListener> listeners = new HashMap<>();

    public SemLocationManager(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns 0 when the updates were requested, -1 otherwise (no location service, no provider
     * or no permission).
     */
    public synchronized int requestLocationUpdates(boolean useGps, SemLocationListener listener) {
        if (locationManager == null || listener == null) {
            return -1;
        }
        String provider = useGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            return -1;
        }
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String name) {
            }

            @Override
            public void onProviderDisabled(String name) {
            }
        };
        try {
            locationManager.requestLocationUpdates(provider, 0L, 0f, forward, Looper.getMainLooper());
        } catch (SecurityException e) {
            return -1;
        }
        LocationListener previous = listeners.put(listener, forward);
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        return 0;
    }

    public synchronized int removeLocationUpdates(SemLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward == null || locationManager == null) {
            return -1;
        }
        locationManager.removeUpdates(forward);
        return 0;
    }
}
