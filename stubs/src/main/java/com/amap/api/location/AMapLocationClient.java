/*
 * Stand-in for AMap's location SDK (needs native code, a key and AMap's servers): hands on to
 * Android's LocationManager. Each update of the GPS or network provider becomes an AMapLocation; a
 * missing provider or permission is reported as an error fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
            if (option.isOnceLocation()) stopLocation();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        // Hight_Accuracy gets only the GPS provider here, while the AMap SDK uses both network and
        // GPS positioning in that mode; needAddress, wifiScan and httpTimeOut are never read, so
        // no fix gets an address.
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            if (!manager.isProviderEnabled(provider)) {
                deliver(new AMapLocation(provider, 12, "location provider is off"));
                return;
            }
            started = true;
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, platformListener, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) platformListener.onLocationChanged(last);
        } catch (SecurityException e) {
            started = false;
            deliver(new AMapLocation(provider, 12, "no location permission"));
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }
}
