/*
 * Hosts a home page loaded from a local index.html inside a WebView, with a header for choosing a
 * city, a search button, a sort popup and pull-to-refresh. onCreateView inflates the layout once,
 * and initWeb wires the views, configures the WebView and loads the page. The page reports back
 * through RouterExchangeClient into jsCall, which stops the refresh spinner and, on the first
 * position notice, builds three guide tips. displayTips shows the first tip, and each onTipDismiss
 * scrolls the page (a Scroller stepped by a Handler loop in postValidate) and then posts the next
 * tip. selectCityManual sends the current city back to the page as JSON.
 */
package com.syradex.jalsalia.activitynew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.newmodel.object.SortObj;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webview.JsCallMessage;
import com.syradex.jalsalia.webview.RouterExchangeClient;
import com.syradex.jalsalia.webview.RouterWebViewClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsGPSInfo;
import com.syradex.jalsalia.widget.GridSort;
import com.syradex.jalsalia.widget.PlaceHolderImageview;
import com.syradex.jalsalia.widget.RefreshableView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.jalsalia.sdk.util.Geohash;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.PreferencesUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements
        View.OnClickListener, RouterExchangeClient.RouterCallBack,
        GridSort.GridSortSelectedListener, RefreshableView.RefreshListener, SwipeRefreshLayout.OnRefreshListener,
        TipPopupWindow.TipListener {

    private ImageButton more;
    private PopupWindow mPop;
    private GridSort mGridSort;
    private WebView webView;

    private ArrayList<SortObj> sortLists;

    private String url;

    private RouterExchangeClient mJsCallBack;
    private JsCallMessage mJscallMessage;

    private Dialog dialog;
    protected PlaceHolderImageview logo;
    protected Button favButton;

    private boolean onResumeFlag;

    private String mSn;

    /**
     * Once true, later notify:position events are ignored; it is seeded from
     * PerfersUtils.getTipS2Guide on the first such event.
     */
    private boolean tipsFlag;
    /**
     * Index 0, 1 and 2 hold the worth-buy, recommend and nearby tips, in the order they are shown.
     */
    List<TipPopupWindow> mTipPopupWindowList;

    private SwipeRefreshLayout mRefreshView;
    /**
     * True from displayTips until the nearby tip is dismissed. While set, jsCall only moves the
     * existing tips and postValidate keeps its scroll state.
     */
    boolean mIsShowingTips;
    /**
     * mScroller, mRunnable and mHandler are created lazily for the tip sequence, and postValidate
     * sets them back to null once scrolling ends and no tips are showing.
     */
    Scroller mScroller;
    Runnable mRunnable;
    Handler mHandler;
    private boolean mHadFirtOnresumeFlag;
    private boolean mNeedPopTips;
    /**
     * Mirrors onHiddenChanged, so that displayTips can put off the tips while the fragment is
     * hidden.
     */
    private boolean mHidden;
    /**
     * Delay between scroll animation steps, about one frame at 60 frames per second.
     */
    private static final int DELAY_MILLIS = 16;

    public static final int GET_PICTURE_FOR_AVATAR_GLAG = 100;
    View currentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only once and reused when the view is recreated, so the WebView keeps
        // its loaded page. It is detached from its old parent first, because adding a view that
        // still has a parent throws IllegalStateException.
        if (currentView == null) {
            currentView = inflater.inflate(
                    R.layout.info_detail_layout, container,
                    false);
            initWeb();
        }
        ViewGroup p = (ViewGroup) currentView.getParent();
        if (p != null) {
            p.removeView(currentView);
        }
        return currentView;
    }

    private TextView txt_city;

    @Override
    public void onClick(View v) {

        // Ignores a second tap that follows too quickly.
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.txt_city:
                Intent intent4 = new Intent(getActivity(), NewCitySelectActitiy.class);
                // Started from the activity, so the result goes to MainPageFragmentActivity under
                // CITY_SELECT and not to this fragment.
                getActivity().startActivityForResult(intent4, MainPageFragmentActivity.CITY_SELECT);

                break;
            case R.id.btn_search:
                Intent intent = new Intent(getActivity(), BrandListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_more:
                dealPopupWindow();
                break;
            default:
                break;
        }
    }


    /**
     * Toggles the sort popup: it shows it under the more button if hidden, and dismisses it
     * otherwise.
     */
    public void dealPopupWindow() {
        if (mPop == null) {
            mPop = new PopupWindow(mGridSort, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setFocusable(true);
            mPop.setAnimationStyle(R.style.SortPopupWindowAnimation);
            mPop.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup dismiss it.
            mPop.setBackgroundDrawable(new BitmapDrawable());
        }
        if (!mPop.isShowing())
            // 弹出popwindow
        {
            // Anchored to the more button and shifted 8 px up; the grid reloads its data each time
            // the popup opens.
            mPop.showAsDropDown(more, 0, -8);
            mGridSort.getData();
        } else {
            mPop.dismiss();
        }
    }

    @Override
    public void onSortSelected(SortObj sort) {
        // A selection can only come from the open popup, so toggling here closes it.
        dealPopupWindow();
    }

    public WebView getWebView() {
        return webView;
    }

    private void initWeb() {
        // init must run first, because settingWebview and refreshPage use the webView and
        // mRefreshView that it looks up. url is null only on the first pass, so the page loads
        // once.
        init();
        settingWebview();
        if(url == null) {
            String sdCardPath = FileDirManager.getHtmlPath();
            url =  "file://"+sdCardPath + "/index.html";
            refreshPage();
        }
    }

    private void settingWebview() {
        if (webView != null) {
            if (dialog == null) {
                // The loading dialog is dismissed by the client callbacks below when the page
                // finishes loading or fails.
                dialog = DialogUtil.getLoadingDialog(getActivity());
            }
            WebSettings webseting;
            webseting = webView.getSettings();
            webseting.setSupportZoom(false);
            webseting.setBuiltInZoomControls(false);
            webseting.setJavaScriptEnabled(true);
            // Appends an app marker and the version name to the default user agent, so the page
            // can tell that it runs in this app.
            webseting.setUserAgentString(webseting.getUserAgentString() + " youwu" +
                    "/" + AppContent.getAppVersionName(AppContent.getInstance()));
            webView.setHapticFeedbackEnabled(true);
            // This setting exists only from API 16. Catching Error keeps the WebView working on
            // builds that lack the method.
            if (Build.VERSION.SDK_INT > 15) {
                try {
                    webseting.setAllowUniversalAccessFromFileURLs(true);
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            webseting.setAllowFileAccess(true);
            webseting.setDatabaseEnabled(true);
            webseting.setDomStorageEnabled(true);
            // Web databases are kept in the app's private databases directory.
            String databasePath = webView.getContext()
                    .getDir("databases", Context.MODE_PRIVATE).getPath();
            webseting.setDatabasePath(databasePath);
            webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.requestFocus();
            RouterWebViewClient webClient = new RouterWebViewClient(
                    getActivity()) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    super.onReceivedError(view, errorCode, description,
                            failingUrl);
                }
            };

            webView.setWebViewClient(webClient);
            // Routes messages from the page's JavaScript to jsCall on this fragment and lets
            // callJs send events back to the page.
            mJsCallBack = new RouterExchangeClient(webView,
                    this, getActivity());
        }
    }


    public void onPause() {
        super.onPause();
        onResumeFlag = false;
        // Pauses the WebView together with the fragment; onResume resumes it the same way.
        callShowHiddenWebView("onPause");
    }

    public void onResume() {
        super.onResume();
        onResumeFlag = true;
        if (!mHadFirtOnresumeFlag) {
            mHadFirtOnresumeFlag = true;
        }

        callShowHiddenWebView("onResume");

        // Updates the header, which may have changed after returning from city selection.
        setTxt_city();
    }

    private void init() {
        more = (ImageButton) currentView.findViewById(R.id.btn_more);
        currentView.findViewById(R.id.btn_search).setOnClickListener(this);
        more.setOnClickListener(this);
        txt_city=(TextView)currentView.findViewById(R.id.txt_city);
        txt_city.setOnClickListener(this);
        setTxt_city();

        webView = (WebView) currentView.findViewById(R.id.webview);
        mRefreshView = (SwipeRefreshLayout) currentView.findViewById(
                R.id.refresh_root);
        mRefreshView.setColorScheme(R.color.com_d5, R.color.com_b1,
                R.color.com_b2, R.color.com_d6);
        mRefreshView.setOnRefreshListener(this);

        mGridSort = new GridSort(getActivity());
        mGridSort.setOnGridSortSelectedListener(this);

    }

    public void setTxt_city() {
        String city = AppContent.getInstance().getCurrentSelectCity();

        if (Utils.notNull(city)) {
            // Drops a trailing 市 suffix, so 北京市 is shown as 北京.
            if(city.substring(city.length()-1,city.length()).equals("市")){
                city=city.substring(0,city.length()-1);
            }
            txt_city.setText(city);
        }
    }

    private void refreshPage() {
        // The spinner stays on until the page sends notify:pageReady or notify:reloadEnd.
        webView.clearView();
        webView.loadUrl(url);
        mRefreshView.setRefreshing(true);
    }


    // 通过反射调用 WebView 的 onPause/onResume
    private void callShowHiddenWebView(String name) {
        // Looks up the method by name through reflection, and ignores any failure, so a missing or
        // failing method leaves the WebView unchanged.
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // mHidden is read by displayTips, which puts the tips off while the fragment is hidden.
        mHidden = hidden;
        if (mNeedPopTips && !hidden) {
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Zoom support, the built-in controls and the wide viewport are switched together.
     */
    public void setZoomControls(boolean control) {
        webView.getSettings().setSupportZoom(control);
        webView.getSettings().setBuiltInZoomControls(control);
        webView.getSettings().setUseWideViewPort(control);
    }

    public void setInitialScale(int initalValue) {
        webView.setInitialScale(initalValue);
    }

    @Override
    public BaseJsResponse<?> jsCall(WebView view, String url, String args, JsCallMessage jsCallMessage) {
        BaseJsResponse<?> response = null;
        // Only the first position notice builds or moves tips. The nearby and recommend values are
        // read as doubles and truncated, and each tip sits 15 above its reported top. For example,
        // a recommend value of 420.7 gives 420, so the tip goes at 405. If parsing fails, both
        // values stay 0.
        if (!tipsFlag && jsCallMessage.eventName.equals("notify:position")) {
            tipsFlag = PerfersUtils.getTipS2Guide();
            // Code 1 is returned only for the position event; any other event returns null.
            response = new BaseJsResponse<Object>();
            response.setCode(1);
            int nearby_top = 0;
            int recommend_top = 0;
            try {
                JSONObject o = new JSONObject(args);
                nearby_top = (int) o.getDouble("nearby");
                recommend_top = (int) o.getDouble("recommend");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!mIsShowingTips) {
                mTipPopupWindowList = new ArrayList<>(3);
                mTipPopupWindowList.add(new TipPopupWindow(getActivity(), this, TIP_WORTH_BUY_ID, 0));
                mTipPopupWindowList.add(new TipPopupWindow(getActivity(), this, TIP_RECOMMEND_ID, recommend_top - 15));
                mTipPopupWindowList.add(new TipPopupWindow(getActivity(), this, TIP_NEARBY_ID, nearby_top - 15));
                displayTips();
            } else {
                // While tips are showing, the list is not rebuilt and only the recommend and
                // nearby positions change.
                mTipPopupWindowList.get(1).setPos(recommend_top - 15);
                mTipPopupWindowList.get(2).setPos(nearby_top - 15);
            }
        }
        if (jsCallMessage.eventName.equals("notify:reloadEnd")) {
            mRefreshView.setRefreshing(false);
        }
        if (jsCallMessage.eventName.equals("notify:pageReady")) {
            hideLoading();
            mRefreshView.setRefreshing(false);
        }
        return response;
    }

    /**
     * Each step moves the WebView to the Scroller's current Y and reposts itself after 16 ms. When
     * the animation ends and no tips are showing, it clears the tip list and drops the handler,
     * the scroller and the runnable.
     */
    private void postValidate() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    postValidate();
                }
            };
        }
        if (mScroller == null && mHandler == null)
            return;

        if (mScroller.computeScrollOffset()) {
            webView.scrollTo(0, mScroller.getCurrY());
            mHandler.postDelayed(mRunnable, DELAY_MILLIS);
        } else if (!mIsShowingTips) {
            mTipPopupWindowList.clear();
            mTipPopupWindowList = null;
            mHandler = null;
            mScroller = null;
            mRunnable = null;
        }
    }

    private void smoothScrollTo(final int position) {
        // Does nothing when already at the target. For 0, the distance is minus the current
        // offset, which scrolls to the top. Otherwise position is passed as the distance from the
        // current offset. The animation lasts 500 ms.
        if (webView.getWebScrollY() == position) return;
        if (mScroller == null) {
            mScroller = new Scroller(getActivity());
        }
        mScroller.startScroll(0, webView.getWebScrollY(), 0, position == 0 ? -webView.getWebScrollY() : position, 500);
        postValidate();
    }

    /**
     * These values are the Handler message codes, the ids given to each TipPopupWindow and the ids
     * passed back to onTipDismiss.
     */
    private static final int TIP_WORTH_BUY_ID = 1010;
    private static final int TIP_RECOMMEND_ID = 1011;
    private static final int TIP_NEARBY_ID = 1012;

    private void displayTips() {
        // Marks the S2 guide as seen before any check, so the tips are built at most once even if
        // showing them is put off.
        PerfersUtils.setTipS2Guide(true);
        if (mHidden) {
            mNeedPopTips = true;
            return;
        }
        // Skips when there is no tip list, when a sequence is already running, or when the S guide
        // flag is already saved.
        if (mTipPopupWindowList == null || mIsShowingTips || PerfersUtils.getTipSGuide())
            return;

        // Each message shows the matching tip over currentView. Posting messages instead of
        // showing tips directly lets each tip appear after the scroll has had time to run.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case TIP_WORTH_BUY_ID:
                        mTipPopupWindowList.get(0).show(currentView);
                        break;
                    case TIP_RECOMMEND_ID:
                        mTipPopupWindowList.get(1).show(currentView);
                        break;
                    case TIP_NEARBY_ID:
                        mTipPopupWindowList.get(2).show(currentView);
                        break;
                }
            }
        };
        mIsShowingTips = true;

        // Scrolls to the top, shows the first tip after 300 ms and saves the guide flag so the
        // sequence is not started again.
        smoothScrollTo(0);
        mHandler.sendEmptyMessageDelayed(TIP_WORTH_BUY_ID, 300);
        PerfersUtils.setTipSGuide(true);
    }

    @Override
    public void onTipDismiss(int tipId) {
        // sbar is the status bar height plus 49 dp in pixels. At density 2 with a 50 px status
        // bar, that is 50 + 98 = 148.
        float scale = getResources().getDisplayMetrics().density;
        int sbar = Utils.getStatusBarHeight(getActivity());
        sbar += Utils.convertDipToPx(scale, 49);

        if (tipId == TIP_WORTH_BUY_ID) {
            TipPopupWindow window = mTipPopupWindowList.get(1);
            // The recommend position is a page offset in dp. It is converted to pixels and moved
            // down by sbar, so at density 2 a value of 405 becomes 810 + 148 = 958.
            window.setPos(Utils.convertDipToPx(scale, window.getPos()) + sbar);
            smoothScrollTo(0);
            mHandler.sendEmptyMessageDelayed(TIP_RECOMMEND_ID, 400);
        } else if (tipId == TIP_RECOMMEND_ID) {
            TipPopupWindow window = mTipPopupWindowList.get(2);
            // The nearby tip is pinned 150 dp above the bottom of the WebView, and the page
            // scrolls so that the section lands there. At density 2 with a height of 1600 px,
            // real_margin_top is 1300. A stored position of 700 dp is 1400 px, so the scroll
            // distance is 100 and the tip sits at 1300 + 148.
            int real_margin_top = webView.getHeight() - Utils.convertDipToPx(scale, 150);
            int window_pos = window.getPos();
            window.setPos(real_margin_top + sbar);
            smoothScrollTo(Utils.convertDipToPx(scale, window_pos) - real_margin_top);
            mHandler.sendEmptyMessageDelayed(TIP_NEARBY_ID, 400);
        } else if (tipId == TIP_NEARBY_ID) {
            smoothScrollTo(0);
            // Clearing the flag lets postValidate release the tip state when this last scroll
            // finishes.
            mIsShowingTips = false;
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        mJsCallBack.callJs("web:refresh");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        mJsCallBack.callJs("web:refresh");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * 将当前城市信息通过 geolocation:getgeohash 回传给网页。
     */
    public void selectCityManual() {
        // Two branches build the response. If a selected city differs from the GPS city, it sends
        // the selected city's code and its province from the area database, with no coordinates.
        // Otherwise it sends the GPS city with saved latitude and longitude, their geohash and the
        // district. Both branches store the areaid in PerfersUtils and send the data as
        // geolocation:getgeohash.
        BaseJsResponse<JsGPSInfo> response=new BaseJsResponse<JsGPSInfo>();
        response.setCode(1);
        JsGPSInfo jsGPSInfo=new JsGPSInfo();
        AreaDBManager dbManager= AreaDBManager.getInstance();
        String city=AppContent.getInstance().getmGspCity();
        String cityName=new String(city);
        if(AppContent.getInstance().getCurrentSelectCity()!=null&&!AppContent.getInstance().getCurrentSelectCity().equals(city)){
            city=AppContent.getInstance().getCurrentSelectCity();
            cityName=city;
            if(city.substring(city.length()-1,city.length()).equals("市")){
                cityName=city.substring(0,city.length()-1);
            }
            jsGPSInfo.setCityName(cityName);
            jsGPSInfo.setCity(AppContent.getInstance().getCurrentSelectCityCode());
            String proviceName=dbManager.getParentNameByCode(AppContent.getInstance().getCurrentSelectCityCode());

            jsGPSInfo.setProviceName(proviceName);
            jsGPSInfo.setProvice(dbManager.getProvinceCodeByName(proviceName));

            // 获取areaid
            if(!Utils.isNull(proviceName)){
                jsGPSInfo.setAreaid(dbManager.getAreaIdByCity(proviceName));
            }
            Log.d("areaid",""+jsGPSInfo.getAreaid());

            PerfersUtils.setAreaid(jsGPSInfo.getAreaid());
            response.setData(jsGPSInfo);

        }else{
            if(city.substring(city.length()-1,city.length()).equals("市")){
                cityName=city.substring(0,city.length()-1);
            }
            jsGPSInfo.setCityName(cityName);
            this.setTxt_city();
            jsGPSInfo.setCity(dbManager.getAreaCodeByName(city));
            jsGPSInfo.setProviceName(AppContent.getInstance().getProvice());
            jsGPSInfo.setProvice(dbManager.getProvinceCodeByName(AppContent.getInstance().getProvice()));
            String longitude = PreferencesUtils.getValueByKey(getActivity(), "log_longitude", String.class);
            String latitude = PreferencesUtils.getValueByKey(getActivity(), "log_latitude", String.class);
            jsGPSInfo.setLatitude(latitude);
            jsGPSInfo.setLongitude(longitude);
            // The geohash is encoded from the same saved coordinate strings that are sent with it.
            jsGPSInfo.setGeohash(Geohash.encode(latitude, longitude));
            jsGPSInfo.setDistrict(dbManager.getAreaCodeByName(AppContent.getInstance().getDistrict()));
            jsGPSInfo.setDistrictName(AppContent.getInstance().getDistrict());

            // 获取areaid
            String proviceName=AppContent.getInstance().getProvice();
            if(!Utils.isNull(proviceName)){
                jsGPSInfo.setAreaid(dbManager.getAreaIdByCity(proviceName));
            }
            Log.d("areaid",""+jsGPSInfo.getAreaid());

            PerfersUtils.setAreaid(jsGPSInfo.getAreaid());
            response.setData(jsGPSInfo);
        }
        mJsCallBack.callJs(JsonUtils.parseObj2Json(response),"geolocation:getgeohash",null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before the WebView is destroyed.
        webView.removeAllViews();
        webView.destroy();
    }

}
