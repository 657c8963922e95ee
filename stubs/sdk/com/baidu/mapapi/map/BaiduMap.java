// Stand-in for the Baidu Map SDK's BaiduMap: keeps the map status (center, zoom), the location dot, route overlays and the info window.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mView;
    private MapStatus mStatus = new MapStatus(null, 12);
    private boolean mLocationEnabled;
    private MyLocationData mLocation;
    private InfoWindow mInfoWindow;
    private final List<List<LatLng>> mOverlays = new ArrayList<>();

    BaiduMap(MapView view) {
        mView = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    // Overlays are not drawn, so no marker is ever clicked.
    public interface OnMarkerClickListener {
    }

    /**
     * The listener is dropped, so it never hears a tap, whereas the Baidu SDK calls it on map
     * taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = new MapStatus(update.target != null ? update.target : mStatus.target,
                Float.isNaN(update.zoom) ? mStatus.zoom : update.zoom);
    }

    /**
     * The change applies at once, with no animation, unlike the Baidu SDK, which moves the map
     * over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocation = data;
    }

    public MyLocationData getLocationData() {
        return mLocationEnabled ? mLocation : null;
    }

    public void addOverlay(List<LatLng> line) {
        mOverlays.add(line);
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        mInfoWindow = window;
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        mView.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mView.removeView(mInfoWindow.view);
            mInfoWindow = null;
        }
    }

    public void clear() {
        mOverlays.clear();
        hideInfoWindow();
    }
}
