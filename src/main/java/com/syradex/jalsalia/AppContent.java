/*
 * Application subclass whose onCreate installs the app's own flows, controllers, creators and
 * supports into the SDK's static registries, then configures the SDK and usage logging, starts the
 * log and push services, and registers activity-lifecycle and time-change listeners. The static
 * instance stored in onCreate is what getInstance and getSqlite hand out afterwards. Foreground
 * detection counts started minus stopped activities. isStart, set at the end of onCreate, makes
 * the first foreground entry after launch skip the server-time and location refresh. The remaining
 * accessors mostly pass through to AreaUtils, DeviceUuidFactory, Build or the package manager, or
 * hold plain fields that screens set.
 */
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
import com.jalsalia.sdk.push.NotificationManage;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.CpClient;
import com.jalsalia.sdk.viplog.LogConfig;
import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.mechanism.LogService;
import com.jalsalia.sdk.viplog.mechanism.data.Get_DB_Strategy;
import com.syradex.jalsalia.advertise.AdvertiseCreator;
import com.syradex.jalsalia.cart.custom.CartControllerCustom;
import com.syradex.jalsalia.cart.notication.NoticationControl;
import com.syradex.jalsalia.control.AppDataManager;
import com.syradex.jalsalia.control.YouWuAdvertiseFlow;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.control.ServiceTimeManager;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.notification.NotificationCenter;
import com.syradex.jalsalia.order.controller.LogisticsFlowCustom;
import com.syradex.jalsalia.order.controller.OrderFlowCustom;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.control.YwProductDetailsFlow;
import com.syradex.jalsalia.push.PushCallbackImp;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sdkwrapper.YouWuCartSupport;
import com.syradex.jalsalia.sdkwrapper.YwAppSupport;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.control.YWSessionFlow;
import com.syradex.jalsalia.session.manager.YWSessionManager;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.webview.WebViewConfig;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.SDKSupport;
import com.synerel.sdk.wallet.WalletCreator;
import com.syradex.jalsalia.control.WalletCustomFlow;
import com.syradex.jalsalia.control.WalletCustomManager;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.syradex.jalsalia.custom.CartAdapterCreatorCustom;
import com.syradex.jalsalia.custom.FragmentCreatorCustom;
import com.syradex.jalsalia.custom.PayFragmentCreatorCustom;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.PayFragmentCreator;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.patcher.PatcherConfig;
import com.synerel.sdk.patcher.model.request.PatcherParam;
import com.syradex.jalsalia.common.AppConfig;
import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.sdk.statistics.uuid.DeviceUuidFactory;

import de.greenrobot.event.EventBus;

public class AppContent extends BaseApplication {

    /**
     * Assigned in onCreate and returned by getInstance.
     */
    private static AppContent appContent;
    /**
     * Stays true from the end of onCreate until the first foreground entry clears it, so a cold
     * start does not trigger the refresh that later returns to the foreground do.
     */
    public static boolean isStart = false;
    /**
     * Null until setStartUpInfo is called; shared statically through the two accessors below.
     */
    private static StartUpInfo startUpInfo;
    /**
     * 用于更新首页数据
     */
    private MainPageFragmentActivity mMainActivity;
    /**
     * Read back by getLockSlideMenu; false until a caller sets it.
     */
    private boolean mLockSlideMenu;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any other setup so that getInstance and getSqlite, if reached during the
        // rest of onCreate, return this object.
        appContent = this;
        // The app's customisations of the SDK, installed before anything asks the creators.
        SessionCreator.setSessionFlow(new YWSessionFlow());
        SessionCreator.setSessionController(new YWSessionController());
        SessionCreator.setSessionManager(new YWSessionManager());
        OrderCreator.setOrderFlow(new OrderFlowCustom());
        LogisticsCreator.setLogisticsFlow(new LogisticsFlowCustom());
        CartCreator.setCartController(new CartControllerCustom());
        ProductDetailsCreator.setProductDetailsFlow(new YwProductDetailsFlow());
        CartAdapterCreator.setCartAdapterCreator(new CartAdapterCreatorCustom());
        FragmentCreator.setFragmentCreator(new FragmentCreatorCustom());
        PayFragmentCreator.setFragmentCreator(new PayFragmentCreatorCustom());
        WalletCreator.setWalletFlow(new WalletCustomFlow());
        WalletCreator.setWalletManager(new WalletCustomManager());
        AdvertiseCreator.setAdevertiseFlow(new YouWuAdvertiseFlow());
        SDKSupport.setSDKSupport(new YwAppSupport());
        CartSupport.setCartSupport(new YouWuCartSupport());
        // The mid sent to the SDK is the device UUID string, the same value getIMEI returns.
        SdkConfig.self().setEventBus(EventBus.getDefault()).setMid(DeviceUuidFactory.getDeviceUuid(this).toString());
        SdkConfig.self().setApiUrlHost(com.synerel.sdk.base.utils.BaseConfig.DOMAIN).setRestUrlPrefix("/rest")
                .setApp_version(AppConfig.APP_VERSION).setStandbyId(AppConfig.STANDBY_ID).setApi_key(com.synerel.sdk.api.ParametersUtils.API_KEY);
        // Usage records (start, pages, actions, opened pushes) are kept in a database and sent by LogService.
        SdkConfig.self().setApiVipLogUrlPrefix(com.synerel.sdk.base.utils.BaseConfig.DOMAIN + "/viplog");
        // The database strategy is set before LogService is started, and the log version before
        // the session id is initialised.
        DataStrategy.setStrategy(new Get_DB_Strategy(this));
        startService(new Intent(this, LogService.class));
        LogConfig.self().setApp_version(AppConfig.APP_VERSION);
        LogConfig.self().initSessionId();
        CpClient.summit(this);
        // The push callback is registered before the handler, the stored state and the push
        // service are set up.
        NotificationManage.registerCallback(new PushCallbackImp());
        NotificationManage.initHandler(this);
        NotificationManage.readStore(this);
        NotificationManage.startPushService(this);
        AppDataManager.getinstance().init();
        PatcherConfig.initPatcher(AppConfig.APP_VERSION).startApplyPatches(new PatcherParam());
        WebViewConfig.initWebViewConfig();
        initCallback();
        SDKInitializer.initialize(this);
        // Every activity start and stop from here on passes through AppLifeCallBack, which drives
        // foreground detection.
        registerActivityLifecycleCallbacks(new AppLifeCallBack());
        registerBroadcastReciver();
        // Set only after all initialisation, so the first onActivityStarted sees it true and
        // clears it.
        isStart = true;
        NoticationControl.getInstance();
    }

    /**
     * Registers SaleDataCallback by class with the shared NotificationCenter.
     */
    private void initCallback() {
        NotificationCenter.INSTANCE.addCallbacks(SaleDataCallback.class);
    }

    /**
     * Returns the instance onCreate stored; the null branch only runs if this is called before
     * onCreate.
     */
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

    /**
     * Kept so the foreground handler can call refreshLbs; while it is null that refresh is
     * skipped.
     */
    public void setMainActivity(MainPageFragmentActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    public static StartUpInfo getStartUpInfo() {
        return startUpInfo;
    }

    public static void setStartUpInfo(StartUpInfo startUpInfo) {
        AppContent.startUpInfo = startUpInfo;
    }

    /**
     * Pixel width from the current display metrics, so it follows the current orientation.
     */
    public int getScreentWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Set by the pull-to-refresh views while they are dragged, so the slide menu stays put.
     */
    public void setLocSlideMenu(boolean lock) {
        mLockSlideMenu = lock;
    }

    public boolean getLockSlideMenu() {
        return mLockSlideMenu;
    }

    /**
     * Nothing in this version locks pull-to-refresh scrolling.
     */
    public boolean getLockRefreshScroll() {
        return false;
    }

    /**
     * Counts activities between onStart and onStop; the app counts as entering the foreground when
     * the count moves from 0 to 1.
     */
    private class AppLifeCallBack implements Application.ActivityLifecycleCallbacks {

        /**
         * Incremented in onActivityStarted and decremented in onActivityStopped.
         */
        private long startedActivityCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            // CpFrontBack is told of every start, before the count is changed.
            CpFrontBack.wake(activity.getParent(), activity);
            ++startedActivityCount;
            // Example: A starts (1) gives a foreground event; B starts (2) and A stops (1) give
            // none; B stops (0) and a later start of A (1) gives the next one.
            if (1 == startedActivityCount) {
                applicationDidEnterForeground();
            }
        }

        /**
         * The first call after launch only clears isStart; each later one requests server time
         * when it has not been updated yet and asks the main activity to refresh its location
         * data.
         */
        protected void applicationDidEnterForeground() {
            if (isStart) {
                isStart = false;
            } else {
                // getServiceTime is called with null.
                if (!ServiceTimeManager.getInstance().hasUpdated()) {
                    ServiceTimeManager.getInstance().getServiceTime(null);
                }
                // An exception from refreshLbs is printed here and does not propagate into the
                // lifecycle dispatch.
                try {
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
            // CpFrontBack is told of the stop before the count drops.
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

    /**
     * When the date or time changes it asks for the server time again, unlike the foreground path,
     * which checks hasUpdated first.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_DATE_CHANGED) || action.equals(
                    Intent.ACTION_TIME_CHANGED)) {
                Log.i("AppContent", "receiver time change broadcast");
                ServiceTimeManager.getInstance().getServiceTime(null);
            }
        }
    };

    /**
     * Registered on the application itself, so it receives these broadcasts while the process
     * lives.
     */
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

    // What the older screens read from the application; the located place and the city are kept by
    // AreaUtils.
    private boolean mIsLogin;
    private Activity mCurrentActivity;
    private android.graphics.Bitmap mEditeBitmap;
    private java.util.List<String> mUserFavaList;
    /**
     * Created lazily by getSqlite and shared by all callers.
     */
    private static com.syradex.jalsalia.sqlitehelper.SqliteHelper sqlite;

    /**
     * Login flag; isLogInflag is its setter.
     */
    public boolean getmIsLogin() { return mIsLogin; }
    public void isLogInflag(boolean isLogin) { mIsLogin = isLogin; }
    /**
     * Always false.
     */
    public boolean isExited() { return false; }
    public Activity getCurrentActivity() { return mCurrentActivity; }
    public void setCurrentActivity(Activity activity) { mCurrentActivity = activity; }
    public android.graphics.Bitmap getmEditeBitmap() { return mEditeBitmap; }
    public void setEditeBitmap(android.graphics.Bitmap bitmap) { mEditeBitmap = bitmap; }
    public java.util.List<String> getUserFavaList() { return mUserFavaList; }
    public void setUserFavaList(java.util.List<String> list) { mUserFavaList = list; }
    /**
     * The location and city getters and the city setter hold no state here and read or write
     * AreaUtils directly.
     */
    public String getLat() { return AreaUtils.getmGspLat(); }
    public String getLng() { return AreaUtils.getmGspLng(); }
    public String getCurrentSelectCity() { return AreaUtils.getCurrentSelectCity(); }
    public String getCurrentSelectCityCode() { return AreaUtils.getCurrentSelectCityCode(); }
    public void setCurrentSelectCity(String city) { AreaUtils.setCurrentSelectCity(city); }
    public String getmGspCity() { return AreaUtils.getmGspCity(); }
    public String getmGpscityCode() { return AreaUtils.getmGpscityCode(); }
    /**
     * Returns the device UUID string from DeviceUuidFactory.
     */
    public String getIMEI() { return DeviceUuidFactory.getDeviceUuid(this).toString(); }
    /**
     * The upper 64 bits of the same device UUID.
     */
    public long getUniqueID() { return DeviceUuidFactory.getDeviceUuid(this).getMostSignificantBits(); }
    public String getModel() { return android.os.Build.MODEL; }
    public String getOSVersion() { return android.os.Build.VERSION.RELEASE; }
    /**
     * versionName of this package, or an empty string if the package manager cannot find it.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
    /**
     * versionCode of this package, or 0 if the package manager cannot find it.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Synchronized so concurrent first calls create one helper; it opens "jalsalia.db" at the
     * version SqliteHelper.getDBVersion returns, using the getInstance object as context.
     */
    public static synchronized com.syradex.jalsalia.sqlitehelper.SqliteHelper getSqlite() {
        if (sqlite == null) {
            sqlite = new com.syradex.jalsalia.sqlitehelper.SqliteHelper(getInstance(), "jalsalia.db", null,
                    com.syradex.jalsalia.sqlitehelper.SqliteHelper.getDBVersion());
        }
        return sqlite;
    }

}
