/*
 * Keeps one queue of listeners waiting for the next location result. startLocation queues a
 * listener and registers mNotify with BDLbsService. When a result comes, mNotify writes the GPS
 * fields into AreaUtils on success, and dispatch then empties the queue and calls each queued
 * listener. A listener is called for one result only and must call startLocation again to get the
 * next.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.utils.Geohash;

import java.util.ArrayList;
import java.util.List;

/**
 * Location facade over BDLbsService. A fix is stored as the GPS area in AreaUtils, then every
 * listener waiting for it is called once.
 */
public class LocationManager {
    private static final LocationManager sInstance = new LocationManager();
    /**
     * Every read and write of this list happens under its own lock.
     */
    private final List<LocationListener> mListeners = new ArrayList<LocationListener>();

    public static LocationManager getInstance() {
        return sInstance;
    }

    public void initLoaction() {
        BDLbsService.getInstance().init(AppContent.getInstance());
    }

    public void startLocation(LocationListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
        BDLbsService.getInstance().addNotify(mNotify);
    }

    /**
     * Drops the cached fix (unless one was taken in the last 15 s) so a new one is requested.
     */
    public void restartLocation(LocationListener listener) {
        BDLbsService.getInstance().startRealTime();
        startLocation(listener);
    }

    public void clearLocation() {
        BDLbsService.getInstance().deinit();
    }

    private void dispatch(boolean success) {
        List<LocationListener> listeners;
        synchronized (mListeners) {
            // The snapshot is taken and the list emptied under the lock, and the listeners are
            // called outside it. A listener that calls startLocation from its callback therefore
            // joins the next round, not this one, and does not disturb the loop.
            listeners = new ArrayList<LocationListener>(mListeners);
            mListeners.clear();
        }
        for (LocationListener l : listeners) {
            if (success) {
                l.onSuccess();
            } else {
                l.onFailed();
            }
        }
    }

    private final BDLbsService.LocationNotify mNotify = new BDLbsService.LocationNotify() {
        @Override
        public void notify(String province, String city, String latitude, String longitude, String district, String street) {
            AreaUtils.setmGspProvice(province);
            AreaUtils.setGpsCity(city);
            AreaUtils.setmGspLat(latitude);
            AreaUtils.setmGspLng(longitude);
            AreaUtils.setmGspmGeohash(Geohash.encode(latitude, longitude));
            AreaUtils.setDistrict(district);
            dispatch(true);
        }

        @Override
        public void notifyfail() {
            dispatch(false);
        }
    };

    public interface LocationListener {
        void onSuccess();

        void onFailed();
    }
}
