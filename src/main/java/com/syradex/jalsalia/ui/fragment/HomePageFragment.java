/*
 * Hosts the local H5 home page in a Cordova web view and links it to native location and city
 * selection. jsCall catches the geolocation:getgeohash request and passes it through the handler
 * to getGpsSync. getGpsSync either starts a GPS lookup or reports the city the user selected by
 * hand. lbsNotify and citySelectNotify build the JsGPSInfo reply from AreaUtils state and the area
 * database, and setTxtCity copies the current city into the header label. A page-view statistic
 * with the from origin is sent whenever the fragment becomes visible, after which from resets to
 * FROM_APP.
 */
package com.syradex.jalsalia.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.ui.activity.BrandListActivity;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.ui.activity.NewCitySelectActitiy;
import com.syradex.jalsalia.utils.Geohash;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webview.YwRouterWebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.cordova.Cordova;
import com.synerel.sdk.cordova.ui.CommonWebFragment;
import com.synerel.sdk.cordova.utils.H5FileDirManager;
import com.synerel.sdk.cordova.webview.JsCallMessage;
import com.synerel.sdk.cordova.webview.RouterWebViewClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsGPSInfo;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.util.JsonUtils;

public class HomePageFragment extends CommonWebFragment implements View.OnClickListener {

    /**
     * what value of handler messages that carry a pending geolocation request.
     */
    private static final int REQUEST_LBS_CODE = 1;
    /**
     * Default-constructed handler, bound to the looper of the thread that creates the fragment;
     * jsCall posts each geolocation request here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_LBS_CODE:
                    JsCallMessage mMessage = (JsCallMessage) msg.obj;
                    BaseJsResponse<?> response = new BaseJsResponse<>();
                    response.setCode(-1);
                    // A message without a JsCallMessage is dropped and no reply is sent to the
                    // page.
                    if (mMessage != null) {
                        getGpsSync(mMessage);
                    }
                    break;
            }

        }
    };
    private TextView mTxtCity;

    public static HomePageFragment newInstance() {
        String sdCardPath = H5FileDirManager.getHtmlPath();
        String url = "file://" + sdCardPath + "/index.html";
        HomePageFragment f = new HomePageFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);

        return f;
    }

    /**
     * Origin id reported with the next page view. setFrom can change it, for example to FROM_PUSH,
     * and each report resets it to FROM_APP, so a push origin is counted once.
     */
    private String from = FROM_APP;
    public static final String FROM_APP = "1";
    public static final String FROM_PUSH = "2";

    private CpPage mCpPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCpPage = new CpPage(Cp.page.DISCOVERY_PAGE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment became visible again, so a page view is recorded with the current origin.
        if (!hidden) {
            CpPage.setOrigin("{\"origin_id\":\"" + from + "\"}", mCpPage);
            CpPage.enter(mCpPage);
            from = FROM_APP;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the start of a visible fragment; while hidden it is skipped, and onHiddenChanged
        // reports the page view once the fragment is shown.
        if (!isHidden()) {
            CpPage.setOrigin("{\"origin_id\":\"" + from + "\"}", mCpPage);
            CpPage.enter(mCpPage);
            from = FROM_APP;
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.frament_home;
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setJsRefresh(true);
        // Reference time for the elapsed milliseconds logged in jsCall.
        startTime = System.currentTimeMillis();
        mTxtCity = (TextView) rootView.findViewById(R.id.txt_city);
    }

    long startTime;

    @Override
    public BaseJsResponse<?> jsCall(WebView view, String url, String args, JsCallMessage jsCallMessage) {
        // Only geolocation:getgeohash is intercepted. It is queued on the handler and null is
        // returned, with the real reply sent later through the message. Every other event is
        // logged with the milliseconds since initView and passed to the base implementation.
        if (jsCallMessage.eventName.equals("geolocation:getgeohash")) {
            Message msg = Message.obtain();
            msg.what = REQUEST_LBS_CODE;
            msg.obj = jsCallMessage;
            handler.sendMessage(msg);
            return null;
        } else {
            Log.d("jsCall", jsCallMessage.eventName + "," + (System.currentTimeMillis() - startTime));
        }
        return super.jsCall(view, url, args, jsCallMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the city label each time the fragment resumes, for example on return from city
        // selection.
        setTxtCity();
    }

    @Override
    protected void initListener() {
        // onRefresh and selectCityManual call into the page through mJsCallBack, so they depend on
        // it being assigned here; this client hides the progress bar on every progress update.
        mJsCallBack = new YwRouterWebChromeClient(cordovaWebView, this, getActivity()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_progress.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        };
        cordovaWebView.setWebChromeClient(mJsCallBack);

        RouterWebViewClient webClient = new RouterWebViewClient(getActivity()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the pull-to-refresh animation when loading fails, since no page finish
                // will follow.
                mRefreshView.refreshComplete();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed by returning true. detachUrl maps the URL to an
                // intent. If the intent has an action, that action becomes the new URL: a URL
                // containing index.html loads in place, and any other opens in a common web
                // activity. An intent without an action is started directly, and a null intent
                // does nothing.
                Intent intent = detachUrl(url, getActivity());
                if (intent != null && intent.getAction() != null) {
                    try {
                        url = intent.getAction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (url.contains("index.html")) {
                        view.loadUrl(url);
                    } else {
                        Cordova.startCommonWebActivity(getActivity(), url, "");
                    }
                } else if (intent != null) {
                    getActivity().startActivity(intent);
                }
                return true;
            }
        };
        cordovaWebView.setWebViewClient(webClient);
        mTxtCity.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_search).setOnClickListener(this);
    }

    public void getGpsSync(final JsCallMessage jsCallMessage) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // With no manually selected city, a GPS lookup runs; otherwise the selected city
                // is reported straight away. Both branches start on the AsyncTask background
                // thread.
                if (Utils.isNull(AreaUtils.getCurrentSelectCity())) {
                    getGps(jsCallMessage);
                } else {
                    selectCityManual();
                }
                return null;
            }
        }.execute();
    }

    private void getGps(final JsCallMessage jsCallMessage) {
        // onSuccess replies with the GPS city, coordinates and district held by AreaUtils.
        // onFailed falls back to a selected city; if there is none, it opens the city picker and
        // sends no reply.
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {
            @Override
            public void onSuccess() {
                BaseJsResponse<JsGPSInfo> response = lbsNotify(AreaUtils.getmGspCity(), AreaUtils.getmGspLat(),
                        AreaUtils.getmGspLng(), AreaUtils.getDistrict());
                jsCallMessage.sendAyncMessage(response);
            }

            @Override
            public void onFailed() {
                String city = AreaUtils.getCurrentSelectCity();
                if (!Utils.isNull(city)) {
                    BaseJsResponse<JsGPSInfo> response = lbsNotify(city, null, null, null);
                    jsCallMessage.sendAyncMessage(response);
                } else {
                    // 弹出城市列表
                    Intent intent4 = new Intent(getActivity(), NewCitySelectActitiy.class);
                    startActivity(intent4);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // 通知h5刷新，2秒后关闭刷新动画
        mJsCallBack.callJs("web:refresh");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.refreshComplete();
            }
        }, 2000);
    }

    /**
     * Sends the selected city, with the last GPS coordinates, to the page as a
     * geolocation:getgeohash event, then updates the header label. Because getGpsSync calls this
     * from a background thread, setTxtCity posts its change to the UI thread.
     */
    public void selectCityManual() {
        String city = AreaUtils.getCurrentSelectCity();
        String longitude = AreaUtils.getmGspLng();
        String latitude = AreaUtils.getmGspLat();

        // 构造定位信息
        BaseJsResponse<JsGPSInfo> response = citySelectNotify(city, latitude, longitude, null);
        // 通知h5
        mJsCallBack.callJs(JsonUtils.parseObj2Json(response), "geolocation:getgeohash", null);
        setTxtCity();
    }

    /**
     * Builds a success reply (code 1) from a city name that is looked up in the area database.
     */
    private BaseJsResponse<JsGPSInfo> lbsNotify(String city, String latitude, String longitude, String district) {
        BaseJsResponse<JsGPSInfo> response = new BaseJsResponse<>();
        response.setCode(1);
        JsGPSInfo jsGPSInfo = new JsGPSInfo();
        String cityName = city;
        AreaDBManager dbManager = AreaDBManager.getInstance();
        // city must be non-empty because of the substring call. The trailing 市 is dropped only
        // from the displayed name, so 北京市 becomes 北京, while the database lookup below still uses
        // the full name.
        if (city.substring(city.length() - 1, city.length()).equals("市")) {
            cityName = city.substring(0, city.length() - 1);
        }
        // Positions 1 to 4 of the returned array fill the city code, province code, province name
        // and area id, so the array must have at least five entries.
        String[] areaInfo = dbManager.getAreaInfo(city);
        // 根据数据库查询结果填充城市定位信息

        jsGPSInfo.setCity(areaInfo[1]);
        jsGPSInfo.setProviceName(areaInfo[3]);
        jsGPSInfo.setProvice(areaInfo[2]);
        jsGPSInfo.setWarehouse(AppConfig.WAREHOUSE_KEY);
        jsGPSInfo.setCityName(cityName);
        jsGPSInfo.setLatitude(latitude);
        jsGPSInfo.setLongitude(longitude);
        // On the onFailed path of getGps, latitude and longitude are null, so encode receives
        // nulls there.
        jsGPSInfo.setGeohash(Geohash.encode(latitude, longitude));
        if (district != null) {
            jsGPSInfo.setDistrict(dbManager.getAreaCodeByName(district));
            jsGPSInfo.setDistrictName(district);
        }
        // The area id from position 4 is set only when the province name at position 3 is
        // non-empty.
        if (!Utils.isNull(areaInfo[3])) {
            jsGPSInfo.setAreaid(areaInfo[4]);
        }
        // Saves whatever area id the reply carries, so later reads see the last reported value.
        PerfersUtils.setAreaid(jsGPSInfo.getAreaid());
        response.setData(jsGPSInfo);
        return response;
    }

    /**
     * The reply is built from the city selected in AreaUtils, not from setcity. setcity only
     * decides whether GPS coordinates are attached. When no city is selected, the method falls
     * back to lbsNotify with the given arguments.
     */
    private BaseJsResponse<JsGPSInfo> citySelectNotify(String setcity, String latitude, String longitude,
                                                       String district) {
        BaseJsResponse<JsGPSInfo> response = new BaseJsResponse<>();
        response.setCode(1);
        JsGPSInfo jsGPSInfo = new JsGPSInfo();
        String city = AreaUtils.getCurrentSelectCity();
        if (!Utils.isNull(city)) {
            String cityName = city;
            if (city.substring(city.length() - 1, city.length()).equals("市")) {
                cityName = city.substring(0, city.length() - 1);
            }
            jsGPSInfo.setCity(AreaUtils.getCurrentSelectCityCode());
            jsGPSInfo.setProviceName(AreaUtils.getProvince());
            jsGPSInfo.setProvice(AreaUtils.getProvinceCode());
            jsGPSInfo.setCityName(cityName);
            jsGPSInfo.setWarehouse(AppConfig.WAREHOUSE_KEY);
            // 只有是同一地区 才设置gps
            if (AreaUtils.getmGspCity().contains(setcity)) {
                jsGPSInfo.setLatitude(latitude);
                jsGPSInfo.setLongitude(longitude);
                jsGPSInfo.setGeohash(Geohash.encode(latitude, longitude));
                // The district code is looked up by name only when AreaUtils holds a district.
                if (!Utils.isNull(AreaUtils.getDistrict())) {
                    jsGPSInfo.setDistrict(AreaDBManager.getInstance().getAreaCodeByName(AreaUtils.getDistrict()));
                    jsGPSInfo.setDistrictName(AreaUtils.getDistrict());
                }
            }
            // The stored area id is attached only when a province name is known.
            if (!Utils.isNull(AreaUtils.getProvince())) {
                jsGPSInfo.setAreaid(AreaUtils.getmAreaId());
            }
            response.setData(jsGPSInfo);
        } else {
            response = lbsNotify(setcity, latitude, longitude, district);
        }
        return response;
    }

    /**
     * Shows the selected city in the header without a trailing 市. Nothing happens when no city is
     * selected or the label does not exist yet. The text is set on the UI thread because
     * selectCityManual calls this method from a background thread.
     */
    public void setTxtCity() {
        String city = AreaUtils.getCurrentSelectCity();
        if (Utils.notNull(city)) {
            if (city.substring(city.length() - 1, city.length()).equals("市")) {
                city = city.substring(0, city.length() - 1);
            }
            if (mTxtCity != null) {
                final String citytxt = city;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTxtCity.setText(citytxt);
                    }
                });
            }
        }

    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_city:
                Intent intent4 = new Intent(getActivity(), NewCitySelectActitiy.class);
                // Started through the activity with request code 300, so the result is delivered
                // to the hosting activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent4, 300);
                break;
            case R.id.btn_search:
                Intent intent = new Intent(getActivity(), BrandListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The web view's child views are removed before the base class teardown runs.
        cordovaWebView.removeAllViews();
        super.onDestroy();
    }
}
