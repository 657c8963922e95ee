/*
 * Singleton wrapping a Baidu LocationClient that forwards each non-null fix to one registered
 * LocationNotify as province, latitude and longitude text. init creates and registers the client
 * once, then starts it. addNotify replaces any earlier listener. deinit stops the client and drops
 * the listener, so fixes arriving afterwards are ignored.
 */
package com.synerel.sdk.warehouse;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * One location fix for the warehouse match: the province and coordinates go to the listener set
 * with addNotify.
 */
public class BDLbsService implements BDLocationListener {
    private static final BDLbsService instance = new BDLbsService();
    private LocationClient mLocationClient;
    private LocationNotify mLocationNotify;

    public static BDLbsService getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The client is built only on the first call, with the first context passed; later calls
        // just start it again.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
            mLocationClient.registerLocationListener(this);
        }
        mLocationClient.start();
    }

    public void addNotify(LocationNotify ln) {
        mLocationNotify = ln;
    }

    public void deinit() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // The client is kept, but after a later init addNotify must be called again before results
        // are delivered.
        mLocationNotify = null;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes are dropped while no listener is set; coordinates are sent as String.valueOf of
        // the doubles.
        if (location != null && mLocationNotify != null) {
            mLocationNotify.notify(location.getProvince(), String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()));
        }
    }

    public interface LocationNotify {
        void notify(String province, String latitude, String longitude);
    }
}
