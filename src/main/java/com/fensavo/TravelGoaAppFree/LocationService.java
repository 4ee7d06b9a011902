/*
 * Keeps the most recent GPS fix in a static field that MapScreen reads when it is created. Updates
 * are requested in onCreate and removed in onDestroy. lastLocation is null until the first fix
 * arrives and keeps its last value after the service stops.
 */
package com.fensavo.TravelGoaAppFree;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Listens to GPS while the TOC is bound to it and keeps the latest fix for MapScreen.
 */
public class LocationService extends Service {

    /**
     * Static so MapScreen can read it without binding; null means no fix has arrived since the
     * class loaded.
     */
    static Location lastLocation;
    private LocationManager locationManager;

    private LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and distance ask for every update the GPS provider delivers.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods; a client binds only to keep the service running and
        // listening.
        return new Binder();
    }
}
