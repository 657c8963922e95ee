/*
 * Runs the splash screen that loads startup data and then decides where the app goes next. When
 * the network is up, startCount records the start time and posts a fallback START message for ten
 * seconds later. It then fetches the server time and the startup info, and every branch of that
 * chain ends in dealStart. dealStart keeps the screen up for at least two seconds before posting
 * START. MyHandler turns START into startNextActivity, which closes the screen, opens the guide,
 * requests a first-page ad or opens the main page. The H5 bundle and city database downloads run
 * in the background and do not delay navigation.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.advertise.AdvertiseCreator;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.advertise.model.request.GetAdvertiseParam;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.control.ServiceTimeManager;
import com.syradex.jalsalia.custom.StartUpCreator;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.cordova.utils.H5FileDirManager;
import com.synerel.sdk.cordova.utils.ZipUtils;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.DownloadManager;
import com.synerel.sdk.download.FileDirManager;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.WareHouseHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipException;

public class WelcomeActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {

    public static final String EXTRA_NEEDLOGIN = "needLogin";
    /**
     * OUT_TIME is 9000 ms. A START that arrives after more than 9000 ms skips the ad request. For
     * example, the ten-second fallback gives elapsed ≈ 10000 > 9000, so it goes straight to the
     * main page. A START posted by dealStart at 2500 ms gives false, so the ad is tried.
     */
    private static final long MAX_TIME = 10000;//最多等待时间
    private static final long MIN_TIME = 2000;//最短等待时间
    private static final long OUT_TIME = MAX_TIME - 1000L;//临界值时间
    private MyHandler mHandler;
    private long start_time;
    private boolean mNeedLogin;
    /**
     * What code shared by the fallback timer and dealStart. startNextActivity removes any START
     * still queued, so a later one cannot navigate a second time.
     */
    private final int START = 0;
    /**
     * Cleared on the first window focus, so location init runs once per instance.
     */
    private boolean isNeedInitBD = true;
    /**
     * Kept as a field because the city download callback later reads the version from it.
     */
    private StartUpInfo.CityUpdateInfo mCity = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public View provideDataView() {
        return findViewById(R.id.imv_welcome);
    }

    @Override
    protected void initListener() {
    }

    /**
     * The login flag is read inside a try so a bad extra leaves it false. Without network the
     * error view gets this activity as its click listener, and onClick retries from there. The
     * sale controller is initialised either way.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            mNeedLogin = getIntent().getBooleanExtra(EXTRA_NEEDLOGIN, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Utils.isNetworkAvailable(this)) {
            startCount();
        } else {
            showErrorView(getString(R.string.no_network_connect), this);
        }
        SaleCreator.getSaleController().init();
    }

    /**
     * The fallback message is posted before any request. Navigation therefore still happens if no
     * callback ever returns. Success and failure of the server time call both go on to the startup
     * request.
     */
    private void startCount() {
        start_time = System.currentTimeMillis();
        mHandler = new MyHandler();
        mHandler.sendEmptyMessageDelayed(START, MAX_TIME);
        ServiceTimeManager.getInstance().getServiceTime(new VipAPICallback() {

            @Override
            public void onSuccess(Object object) {
                doGetStartUpInfo();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                doGetStartUpInfo();
            }

        });
    }

    private void doGetStartUpInfo() {
        {
            // Each callback path reaches dealStart. The city and H5 checks only start downloads,
            // so navigation never waits for them.
            StartUpCreator.getStartUpController().getStartUpInfo(new VipAPICallback() {

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    if (o != null) {
                        try {
                            // The result is stored globally before anything else reads it. If a
                            // later step throws, the catch still calls dealStart.
                            StartUpInfo startInfo = (StartUpInfo)o;
                            AppContent.setStartUpInfo(startInfo);
                            if (startInfo.getwarehouseInfo()!= null) {
                                StartUpInfo.WarehouseInfosEntity warehouseInfo = startInfo.getwarehouseInfo();
                                WareHouseHelper.initWareHouseInfo(WelcomeActivity.this, warehouseInfo.getUrl(), warehouseInfo.getVersion());
                            }

                            if (startInfo.getCityInfo() !=null){
                                mCity = startInfo.getCityInfo();
                                checkCityData(mCity);
                            }

                            checkH5Version(startInfo.getH5_versionInfo());

                            dealStart();

                            // The server time is in seconds and is scaled to milliseconds, for
                            // example "1500" becomes 1500000. It is only applied when positive.
                            if ((startInfo.getserverTime() != null)
                                    && (Long.valueOf(startInfo.getserverTime()) * 1000) > 0)
                                ServiceTimeManager.getInstance().setTimeGapWithServerTime(
                                        Long.valueOf(startInfo.getserverTime()) * 1000);

                        } catch (Exception e) {
                            e.printStackTrace();
                            dealStart();
                        }
                    } else {
                        dealStart();
                    }
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    super.onFailed(status);
                    dealStart();
                }

                @Override
                public void onNetWorkError(VipAPIStatus status) {
                    super.onNetWorkError(status);
                    dealStart();
                }

            });
        }
    }

    /**
     * Copies the saved city and province from preferences into AreaUtils before the next screen
     * can use them.
     */
    private void initLocations() {

        AreaUtils.setCurrentSelectCity(PerfersUtils.getCurrentCity());
        AreaUtils.setProvice(PerfersUtils.getCurrentProvice());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records entry to the welcome page for statistics.
        CpPage page = new CpPage(Cp.page.WELCOME_PAGE);
        CpPage.enter(page);
    }

    @Override
    protected void onDestroy() {
        // Drops pending START messages so a destroyed activity cannot launch the next screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper. That is the main thread here,
     * since startCount runs from initData or onClick.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    // True means the wait has passed OUT_TIME, and startNextActivity then skips
                    // the ad.
                    WelcomeActivity.this.startNextActivity(System.currentTimeMillis()
                            - start_time > OUT_TIME);
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the error view's refresh button is handled. A fast double click is ignored, and a
        // retry without network shows the error again.
        switch (v.getId()) {
            case R.id.error_refresh:
                if (!ClickUtils.isFastDoubleClick()) {
                    if (Utils.isNetworkAvailable(this)) {
                        showDataView();
                        startCount();
                    } else {
                        showErrorView(getString(R.string.no_network_connect), this);
                    }
                }
                break;
        }
    }

    /**
     * Navigation timing depends on the time since start_time. mHandler is non-null here because
     * dealStart is only reached after startCount.
     */
    private void dealStart() {
        try {
            initLocations();
            if (mHandler != null) {
                long gap_time = System.currentTimeMillis() - start_time;
                // Under two seconds, only the remainder is waited, for example a gap of 600 ms
                // posts START after 1400 ms. Between two and ten seconds START is sent at once. At
                // exactly 2000 ms or at ten seconds or more nothing is sent, and the pending
                // fallback message navigates instead.
                if (gap_time < MIN_TIME) {
                    mHandler.sendEmptyMessageDelayed(START, MIN_TIME - gap_time);
                } else if (gap_time > MIN_TIME && gap_time < MAX_TIME) {
                    mHandler.sendEmptyMessage(START);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception it navigates directly with isOutTime false, so the ad request is
            // still tried.
            startNextActivity(false);
        }
    }

    private void startNextActivity(boolean isOutTime) {
        mHandler.removeMessages(START);
        // The checks run in priority order. Needing login only closes this screen and returns to
        // the caller. A user who has not been guided gets the guide regardless of timing. Only
        // guided users reach the ad-or-main choice.
        if (mNeedLogin) {
            finish();
        } else if (!PerfersUtils.hasGuided()) {
            startGuide();
        } else {
            if (isOutTime) {
                startMain();
            } else {
                initAdData();
            }
        }
    }

    private void startGuide() {
        Intent intent = new Intent(this, NewGuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void startMain() {
        Intent intent = new Intent(WelcomeActivity.this, MainPageFragmentActivity.class);
        startActivity(intent);
        finish();
    }

    private void initAdData() {
        try {
            // The try covers starting the request. An exception there falls back to the main page.
            AdvertiseCreator.getAdevertiseController().requestGetFirstPageAD(this, getGetAdParam(),
                    new VipAPICallback() {
                        @Override
                        public void onSuccess(Object object) {
                            super.onSuccess(object);
                            List<AdvertisementItem> get_AdList = (List<AdvertisementItem>)object;
                            // Only the first ad item is passed, under the "get_adlist" extra. A
                            // null or empty list opens the main page.
                            if ((get_AdList != null) && (get_AdList.size() > 0)) {
                                Intent intent = new Intent(WelcomeActivity.this, AdStartActivity.class);
                                intent.putExtra("get_adlist", get_AdList.get(0));
                                startActivity(intent);
                                finish();
                            } else {
                                startMain();
                            }

                        }

                        @Override
                        public void onFailed(VipAPIStatus status) {
                            super.onFailed(status);
                            startMain();
                        }

                        @Override
                        public void onNetWorkError(VipAPIStatus status) {
                            super.onNetWorkError(status);
                            startMain();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            startMain();
        }

    }

    private GetAdvertiseParam getGetAdParam() {
        int screenWidth = AndroidUtils.getDisplayWidth();
        int screenHeight = AndroidUtils.getDisplayHeight();
        GetAdvertiseParam params = new GetAdvertiseParam();
        params.setAppName("youwu_android");
        params.setWarehouse(AppConfig.WAREHOUSE_KEY);
        params.setAreaId(PerfersUtils.getAreaid());
        // The resolution is sent as width x height, for example "1080x1920".
        params.setResolution(screenWidth + "x" + screenHeight);
        params.setZoneId("144");
        params.setVersion(AppConfig.APP_VERSION);
        return params;
    }

    private void checkH5Version(StartUpInfo.H5UpgradeInfoEntity html5) {
        // The stored H5 version is loaded into AppConfig on every launch, even when the server
        // sends no upgrade info.
        AppConfig.H5_VERSION = com.synerel.sdk.cordova.utils.PerfersUtils.getHtml5Version();
        if (html5 != null && html5.getHtml5Version() != null && !Utils.isNull(html5.getHtml5Version())) {
            try {
                // It downloads only when compareVersions ranks the server version above the stored
                // one. Equal or older versions are left alone.
                if (Utils.compareVersions(html5.getHtml5Version(), AppConfig.H5_VERSION) > 0) {
                    downloadHtml5(html5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void downloadHtml5(StartUpInfo.H5UpgradeInfoEntity html5) throws Exception {
        Download.init(getApplication(), H5FileDirManager.getHtmlSdCardHostPath());
        // The MD5 is passed along with the URL to the download call. The callback fires on
        // progress changes and acts only on the finished status.
        Download.downloadFile("www.zip", html5.getGetHtml5Url(), html5.getHtml5Md5(), new DownloadManager.FileDownProgress() {
            @Override
            public void OnFileDownProgress(DownloadManager.FileInfo fileInfo) {
                // status 3: download finished
                if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_FINISH) {
                    if (fileInfo.id.endsWith("www.zip")) {
                        try {
                            // The zip is read from FileDirManager's path and unpacked into the H5
                            // host directory.
                            ZipUtils.unZipFiles(new File(FileDirManager.getFilePath() + "/www.zip"), H5FileDirManager.getHtmlSdCardHostPath());
                            // The new version is saved only after unzipping succeeds. If the unzip
                            // throws, the old version stays and the next launch offers the update
                            // again.
                            com.synerel.sdk.cordova.utils.PerfersUtils.setHtml5Version(html5.getHtml5Version());
                        } catch (ZipException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    private void checkCityData(StartUpInfo.CityUpdateInfo city){
        if (city != null && city.getCityVersion() !=null) {
            try {
                // The server city version must be newer than both the saved one and the bundled
                // AppConfig.CITY_VERSION. For example, if the saved version is already equal to
                // the server one, there is no download.
                if (Utils.compareVersions(city.getCityVersion(), PerfersUtils.getCityVersion()) > 0
                        && Utils.compareVersions(city.getCityVersion(), AppConfig.CITY_VERSION) > 0) {
                    downloadCity(city);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void downloadCity(StartUpInfo.CityUpdateInfo city) throws Exception {
        Download.init(getApplication(), H5FileDirManager.getHtmlSdCardHostPath());
        Download.downloadFile("city.zip", city.getCityUrl(), city.getCityMd5(), new DownloadManager.FileDownProgress() {
            @Override
            public void OnFileDownProgress(DownloadManager.FileInfo fileInfo) {
                // status 3: download finished
                if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_FINISH) {
                    if (fileInfo.id.endsWith("city.zip")) {
                        try {
                            // The archive is unpacked in place so that city.sqlite lands beside
                            // it.
                            ZipUtils.unZipFiles(new File(FileDirManager.getFilePath() + "/city.zip"), FileDirManager.getFilePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If unzipping fails, returning skips the database copy, so the saved
                            // city version is not changed.
                            return;
                        }
                        // mCity was assigned just before checkCityData, so it holds the same
                        // version that triggered this download.
                        AreaDBManager.getInstance().copyDB2LocalFromSDcardNotZip(new File(FileDirManager.getFilePath()+"/city.sqlite"),mCity.getCityVersion());
                    }
                }

            }

        });
    }
    /*
   * 定位初始化
   * */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag makes location setup run on the first focus gain only, not on each later
        // refocus.
        if (hasFocus && isNeedInitBD) {
            isNeedInitBD = false;
            LocationManager.getInstance().initLoaction();
        }
    }
}
