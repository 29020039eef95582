/*
 * Stand-in for AMap's map SDK (native map rendering, a key check and AMap's servers): keeps the
 * camera and shapes the screen sets, and reports the own position from Android's LocationManager
 * when it is switched on. Nothing is drawn.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Circle> circles = new ArrayList<>();
    private MyLocationStyle style = new MyLocationStyle();
    private OnMyLocationChangeListener listener;
    private AMapLocationClient client;
    private CameraUpdate camera;

    AMap(Context context) {
        this.context = context;
    }

    public void setMyLocationStyle(MyLocationStyle style) { this.style = style; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { this.listener = listener; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void moveCamera(CameraUpdate update) { camera = update; }
    public CameraUpdate getCamera() { return camera; }
    public List<Circle> getCircles() { return circles; }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public boolean isMyLocationEnabled() {
        return client != null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            if (client != null) client.onDestroy();
            client = null;
            return;
        }
        if (client != null) return;
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A style never given a type has type 0 here, so the position is fixed once, while the
        // AMap SDK's default style keeps locating.
        option.setOnceLocation(style.getMyLocationType() == 0);
        option.setInterval(style.getInterval());
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0 && listener != null) listener.onMyLocationChange(location);
            }
        });
        client.startLocation();
    }

    void destroy() {
        setMyLocationEnabled(false);
    }
}
