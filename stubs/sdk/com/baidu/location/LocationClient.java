// Stand-in for the Baidu Location SDK's LocationClient: start() and requestLocation() each hand one fix (see BDLocation) to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The option is only stored, so its scan span never makes this stub repeat fixes, unlike the
     * Baidu SDK, which reports again at that interval.
     */
    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        deliver();
    }

    public void stop() {
        mStarted = false;
    }

    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        mHandler.post(() -> {
            if (!mStarted) {
                return;
            }
            BDLocation fix = new BDLocation(System.getProperty("jalsalia.location", BDLocation.DEFAULT));
            for (BDLocationListener l : mListeners) {
                l.onReceiveLocation(fix);
            }
        });
    }
}
