// Stand-in for the Baidu Search SDK's RoutePlanSearch: answers on the main thread with a straight-line route between the nodes (direction and distance computed).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class RoutePlanSearch {
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final String ARRIVE = "到达终点";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mListener = null;
    }

    /**
     * Unlike the SDK, nothing is sent to a server: the route is built locally as one straight step
     * plus an arrival step, and the listener is called later on the main looper.
     */
    public boolean drivingSearch(DrivingRoutePlanOption o) {
        DrivingRouteLine line = new DrivingRouteLine();
        line.getAllStep().add(new DrivingRouteLine.DrivingStep(o.from.location, say("驾车", o.from.location, o.to.location)));
        line.getAllStep().add(new DrivingRouteLine.DrivingStep(o.to.location, ARRIVE));
        DrivingRouteResult r = new DrivingRouteResult();
        r.getRouteLines().add(line);
        return answer(() -> mListener.onGetDrivingRouteResult(r));
    }

    public boolean transitSearch(TransitRoutePlanOption o) {
        TransitRouteLine line = new TransitRouteLine();
        line.getAllStep().add(new TransitRouteLine.TransitStep(o.from.location, say("乘车", o.from.location, o.to.location)));
        line.getAllStep().add(new TransitRouteLine.TransitStep(o.to.location, ARRIVE));
        TransitRouteResult r = new TransitRouteResult();
        r.getRouteLines().add(line);
        return answer(() -> mListener.onGetTransitRouteResult(r));
    }

    public boolean walkingSearch(WalkingRoutePlanOption o) {
        WalkingRouteLine line = new WalkingRouteLine();
        line.getAllStep().add(new WalkingRouteLine.WalkingStep(o.from.location, say("步行", o.from.location, o.to.location)));
        line.getAllStep().add(new WalkingRouteLine.WalkingStep(o.to.location, ARRIVE));
        WalkingRouteResult r = new WalkingRouteResult();
        r.getRouteLines().add(line);
        return answer(() -> mListener.onGetWalkingRouteResult(r));
    }

    private boolean answer(Runnable call) {
        return mHandler.post(() -> {
            if (mListener != null) {
                call.run();
            }
        });
    }

    // e.g. "沿直线向东北步行1234米"
    private static String say(String mode, LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        long meters = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        // The bearing lies in (-180, 180], so adding 360 keeps the index positive; e.g. -45° gives
        // 315 / 45 = 7, the last of the eight 45° sectors.
        return "沿直线向" + DIRECTIONS[(int) Math.round((bearing + 360) / 45) % 8] + mode + meters + "米";
    }
}
