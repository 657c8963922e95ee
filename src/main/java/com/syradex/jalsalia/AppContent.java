package com.syradex.jalsalia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.syradex.jalsalia.cart.notication.NoticationControl;
import com.syradex.jalsalia.control.AppDataManager;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.control.ServiceTimeManager;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.notification.NotificationCenter;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.CpFrontBack;

public class AppContent extends BaseApplication {

    private static AppContent appContent;
    public static boolean isStart = false;
    private static StartUpInfo startUpInfo;
    /**
     * 用于更新首页数据
     */
    private MainPageFragmentActivity mMainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() returns this application while the initialisation calls
        // below run.
        appContent = this;
        AppDataManager.getinstance().init();
        initCallback();
        SDKInitializer.initialize(this);
        registerActivityLifecycleCallbacks(new AppLifeCallBack());
        registerBroadcastReciver();
        // Set at the end of setup so the first activity start after launch counts as the launch
        // itself, not a return to the foreground.
        isStart = true;
        NoticationControl.getInstance();
    }

    private void initCallback() {
        NotificationCenter.INSTANCE.addCallbacks(SaleDataCallback.class);
    }

    public synchronized static AppContent getInstance() {
        if (appContent == null) {
            appContent = new AppContent();
        }
        return appContent;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LocationManager.getInstance().clearLocation();
        System.exit(0);
    }

    public void setMainActivity(MainPageFragmentActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    public static StartUpInfo getStartUpInfo() {
        return startUpInfo;
    }

    public static void setStartUpInfo(StartUpInfo startUpInfo) {
        AppContent.startUpInfo = startUpInfo;
    }

    private class AppLifeCallBack implements Application.ActivityLifecycleCallbacks {

        /**
         * Activities started but not yet stopped; 0 means no activity is visible.
         */
        private long startedActivityCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            CpFrontBack.wake(activity.getParent(), activity);
            ++startedActivityCount;
            // Only the 0-to-1 step counts as entering the foreground. For example, A starts (1,
            // fires), B starts (2), then A stops (1): it fires once.
            if (1 == startedActivityCount) {
                applicationDidEnterForeground();
            }
        }

        protected void applicationDidEnterForeground() {
            // The first foreground event after onCreate only clears the flag. Later returns fetch
            // the server time if it hasn't been updated, and refresh the main page's location.
            if (isStart) {
                isStart = false;
            } else {
                if (!ServiceTimeManager.getInstance().hasUpdated()) {
                    ServiceTimeManager.getInstance().getServiceTime(null);
                }
                try {
                    // Null until setMainActivity is called. Exceptions from the refresh are caught
                    // so they don't escape the lifecycle callback.
                    if (mMainActivity != null) {
                        mMainActivity.refreshLbs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        @Override
        public void onActivityStopped(Activity activity) {
            CpFrontBack.back(activity.getParent(), activity);
            --startedActivityCount;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }


        @Override
        public void onActivityResumed(Activity activity) {
        }


        @Override
        public void onActivityPaused(Activity activity) {
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }


        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A date or clock change on the device triggers a fresh server time request.
            if (action.equals(Intent.ACTION_DATE_CHANGED) || action.equals(
                    Intent.ACTION_TIME_CHANGED)) {
                Log.i("AppContent", "receiver time change broadcast");
                ServiceTimeManager.getInstance().getServiceTime(null);
            }
        }
    };

    private void registerBroadcastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(mBroadcastReceiver, filter);
    }

    public void exitApp() {
        System.exit(0);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
        onTerminate();
    }

}
