// Stand-in for the Baidu Map demo's OverlayManager: puts a route's points on the BaiduMap stand-in and centers the map on them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap mMap;
    private final List<LatLng> mPoints = new ArrayList<>();

    OverlayManager(BaiduMap map) {
        mMap = map;
    }

    void setRoute(RouteLine<? extends RouteStep> line) {
        // Only each step's entrance point is kept, whereas the Baidu demo's route overlays also
        // draw the step polylines and node markers.
        mPoints.clear();
        for (RouteStep step : line.getAllStep()) {
            mPoints.add(step.getEntrance().getLocation());
        }
    }

    public void addToMap() {
        mMap.addOverlay(new ArrayList<>(mPoints));
    }

    public void zoomToSpan() {
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : mPoints) {
            b.include(p);
        }
        mMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(b.build()));
    }
}
