/*
 * Shows a paged list of brand stores for the selected city, filterable by area or distance and by
 * category, with pull-to-refresh and load-more. onCreate turns on nearby mode only when the GPS
 * city equals the selected city. In that mode the first request waits for a location callback;
 * otherwise it is sent at once. Every request starts in loadata: onConnection builds it from the
 * shared fields page, near_value, near_type and category_id. onProcessData or onException then
 * merges or undoes the result and clears isLoaing so the next request can start.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.adapter.NearByAdapter;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.newmodel.object.NearBrandObj;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.ExpandTabView;
import com.syradex.jalsalia.widget.ListviewAnimations.AnimationAdapter;
import com.syradex.jalsalia.widget.ListviewAnimations.SwingBottomInAnimationAdapter;
import com.syradex.jalsalia.widget.ProgressWheel;
import com.syradex.jalsalia.widget.SwipeRefreshAndLoad.SwipeRefreshAndLoadLayout;
import com.syradex.jalsalia.widget.ViewArea;
import com.syradex.jalsalia.widget.ViewSort;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.Geohash;
import com.jalsalia.sdk.viplog.CpEvent;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NearByActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshAndLoadLayout.OnRefreshListener, SwipeRefreshAndLoadLayout.OnLoadListener,
        AdapterView.OnItemClickListener {
    private ExpandTabView expandTabView;
    private ViewArea viewMiddle;
    private ViewSort viewRight;

    /**
     * Action code handed to async; onActivityResult also treats it as a request code that triggers
     * a full refresh.
     */
    private static final int LISTDATA = 1;// 列表数据
    private NearByAdapter mAdapter;
    private ArrayList<NearBrandObj> stores;
    private TextView textview_title_location;
    private TextView textview_title;
    private ImageButton title_btn_right;
    private ProgressWheel progressbar;
    private TextView txt_refresh;
    private View layout_error;
    private View no_data_view;
    private TextView txt_error_tips;
    private SwipeRefreshAndLoadLayout mRefreshLayout;
    private ListView listView;
    /**
     * Filter panels in tab order: index 0 is the area panel and index 1 the category panel,
     * matching the getTitle/setTitle indices used in the listeners.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * True only when both city names are present and equal after trimming; it decides whether
     * coordinates are sent, the page title and whether location is requested.
     */
    private boolean showNear = false; //显示附近
    /**
     * Read from the "empty" key of the "vipData" JSON extra; when true, nearby mode starts with
     * the whole city instead of a 5000 radius.
     */
    private boolean showAllArea = false;
    /**
     * Static, so coordinates stay "0" until a location callback arrives and persist across
     * instances of this activity.
     */
    private static String mLongitude = "0";
    private static String mLatitude = "0";
    private static String mGeohash = "0";
    /**
     * Sentinels: while category_id or near_value still equals its sentinel, onConnection omits
     * that parameter and loadata skips filter logging.
     */
    private final String INIT_CATEGORY_ID="init_category_id";
    private final String INIT_NEAR_VALUE="init_near_value";
    private String category_id =INIT_CATEGORY_ID ;
    private String near_value="init_near_value";
    /**
     * "0" means a distance search and "1" an area search, per the listener comments; it is sent
     * only together with near_value.
     */
    private String near_type="1";
    /**
     * One-based page number; onLoad raises it before the request, and a load-more that returns
     * nothing or fails lowers it again.
     */
    private int page = 1;
    private String city_current;
    private String city_gps;
    /**
     * Distinguishes load-more (append, clear the loading indicator) from refresh (replace the
     * list, clear the refreshing indicator).
     */
    private boolean isMore = false;
    /**
     * Starts true so refresh, load-more and the title refresh button are ignored until the first
     * load finishes or location fails.
     */
    private boolean isLoaing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        if(getIntent().hasExtra("vipData")){
            String bindData  =  getIntent().getStringExtra("vipData");
            if(!TextUtils.isEmpty(bindData)){
               try {
                   JSONObject object = new JSONObject(bindData);
                   // get returns an Object, so the "empty" value must be a JSON boolean for this
                   // cast to succeed.
                   showAllArea = (Boolean) object.get("empty");   //empty=true 全部片区
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }
        }
        city_gps = AppContent.getInstance().getmGspCity();
        city_current = AppContent.getInstance().getCurrentSelectCity();
        // If either city is missing, showNear keeps its false default and the list shows the whole
        // city.
        if(Utils.notNull(city_gps) && Utils.notNull(city_current)){
            city_gps = city_gps.trim();   //防止定位到的GPS城市与当前选择的城市名不同
            city_current =  city_current.trim();
            showNear = city_current.equals(city_gps);  //GPS城市与选择城市相同 才显示附近品牌
        }
        // initView must run first because initParamsType writes to the title views and may call
        // loadata, which uses the refresh layout and list; initTable needs the panels created in
        // initView.
        initView();
        initParamsType();
        initTable();
        // Offline, the error layout is shown; its refresh text retries once the network is back.
        if (!Utils.isNetworkAvailable(this)) {
            layout_error.setVisibility(View.VISIBLE);
            hideProgressBar();
        }
        // The page name depends on the mode; its property is the area text and category text
        // joined by an underscore.
        if(showNear){
            lp_account = new CpPage("page_youwu_brand_nearby");
            CpPage.property(lp_account,viewMiddle.getShowText()+"_"+ viewRight.getShowText() );
        }else {
            lp_account = new CpPage("page_youwu_brand_list");
            CpPage.property(lp_account,viewMiddle.getShowText()+"_"+ viewRight.getShowText() );
        }
    }
    @Override
    public void finish(){
        super.finish();
        // Closes the page record opened in onCreate with the same lp_account.
        CpPage.leave(lp_account);
    }
    private void initListener(){
        // 选择片区
        viewMiddle.setOnSelectListener(new ViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText,String code) {
                expandTabView.onPressBack();
                // Choosing the option already shown in the tab does nothing, so no duplicate
                // request is sent.
                if (!expandTabView.getTitle(0).equals(showText)) {
                    expandTabView.setTitle(showText, 0);
                    // Worked cases: code "1000m" gives near_value "1000"; code "附近" gives "5000";
                    // both set near_type "0". Code "0" gives "0," plus the city's area code, and
                    // any other code is sent as is.
                    if (showText.contains("附近") || showText.contains("m")){ //选择附近
                        if(code.contains("m")){
                            near_value = code.replace("m", "");
                        }else {
                            near_value = code.replace("附近", "5000");
                        }
                        near_type = "0"; //附近
                    }else { //非附近
                        near_type = "1";
                        if(code.equals("0")){  //各个区
                            near_value = "0,"+ AreaDBManager.getInstance().getAreaCodeByName(city_current);
                        }else { //具体的片区
                            near_value =code;
                        }
                    }
                    // Resetting page and isMore makes the new filter replace the list from page 1
                    // instead of appending.
                    page = 1;
                    isMore = false;
                    loadata();
                }
            }
        });
        // 选择分类
        viewRight.setOnSelectListener(new ViewSort.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText, String value) {
                expandTabView.onPressBack();
                if (!expandTabView.getTitle(1).equals(showText)) {
                   // "全部分类" restores the sentinel so no category_id is sent.
                   if(showText.equals("全部分类")){
                       category_id =INIT_CATEGORY_ID ;
                   }else {
                       category_id =value ;
                   }
                    expandTabView.setTitle(showText, 1);
                    page = 1;
                    isMore = false;
                    loadata();
                }
            }
        });
    }

    private void initLbs() {
        // Only registers the callback; the first nearby load happens when notify delivers a
        // location.
        BDLbsService.getInstance().addNotify(locationNotify);
    }
    /**
     * Used for manual refreshes in nearby mode: it shows the locating text, restarts location and
     * registers the same callback.
     */
    private void refreshLbs(){
        textview_title_location.setText("正在定位...");
        BDLbsService.getInstance().startRealTime();
        BDLbsService.getInstance().addNotify(locationNotify);
    }
    private BDLbsService.LocationNotify locationNotify = new BDLbsService.LocationNotify(){
        @Override
        public void notify(String province, String city, String lat, String lng, String district, String street) {
            try {
                // A missing city counts as a failed fix. Otherwise the coordinates and their
                // geohash are stored and a load starts; any exception on the way, including from
                // Geohash, is also treated as a failure.
                if (Utils.isNull(city)) {
                    locatedFail();
                } else {
                    String d = district == null ? "" : district;
                    String s = street == null ? "" : street;
                    textview_title_location.setText("当前位置:"+d+s);
                    mLongitude = lng;
                    mLatitude = lat;
                    mGeohash = Geohash.encode(lat, lng);
                    loadata();
                }
            } catch (Exception e) {
                locatedFail();
                e.printStackTrace();
            }
        }

        @Override
        public void notifyfail() {
            locatedFail();
        }
    };

    /**
     * Clearing isLoaing here lets the title button retry after a failed fix, since no request is
     * running.
     */
    private void locatedFail() {
        hideProgressBar();
        isLoaing = false;
        textview_title_location.setText("定位失败");
    }


    @Override
    public void onRefresh() {
        // Ignored while a request is running; otherwise reloads from page 1 and replaces the list.
        if(!isLoaing){
            isMore = false;
            page=1;
            loadata();
        }
    }

    @Override
    public void onLoad() {
        // Advances the page before loading; onProcessData or onException lowers it again if that
        // page yields nothing.
        if(!isLoaing){
            isMore = true;
            page+=1;
            loadata();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Only the indicator matching the request type is cleared: loading for load-more,
        // refreshing for a refresh.
        if(isMore){
            mRefreshLayout.setLoading(false);
        }else {
            mRefreshLayout.setRefreshing(false);
        }
        hideProgressBar();
        isLoaing = false;

    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // Each call builds a new request with fixed page_size 20 and the selected city's area
        // code. Coordinates are added only in nearby mode, and the filters only once they leave
        // their sentinels.
        BaseApi api = new BaseApi() {
            @Override
            public String getService() {
                return "/show/syradex/nearBrand";
            }
        };
       api.setParam("city", AreaDBManager.getInstance().getAreaCodeByName(city_current));
       api.setParam("page", page);
       api.setParam("page_size", 20);
       if(showNear){
           api.setParam("longitude", mLongitude);
           api.setParam("latitude", mLatitude);
           api.setParam("geohash",mGeohash) ;
       }
       if(!near_value.equals(INIT_NEAR_VALUE) ){ // 默认
          api.setParam("near_value", near_value);
          api.setParam("near_type", near_type);
       }
       if(!category_id.equals(INIT_CATEGORY_ID) ){  // 默认参数
           api.setParam("category_id",category_id) ;
       }
       // user_token is added only when the app reports a login and a token object exists.
       if (AppContent.getInstance().getmIsLogin() && UserInfoManager.getInstance().getmUserToken() != null) {
          api.setParam("user_token", UserInfoManager.getInstance().getmUserToken().getTokenId());
       }
       return JalsaliaService.getRestList(this, api, NearBrandObj.class);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) throws Exception {
        // Runs first so the indicators and isLoaing are reset on every branch below, including
        // errors.
        stopRefreshing();
        @SuppressWarnings("unchecked")
        RestList<NearBrandObj> result = (RestList<NearBrandObj>) data;
        if (result != null) {
            if (result.code == 1) {
                // A refresh (isMore false) clears the old rows and hides the footer before adding
                // the new page.
                if (!isMore) {
                    stores.clear();
                    mAdapter.showFooterView(false);
                }
                if (result.data != null) {
                    stores.addAll((ArrayList<NearBrandObj>) result.data);
                } else {
                    // No data on load-more means the end: the page number is rolled back and the
                    // footer shown. No data on a refresh shows the empty view.
                    if (isMore) {
                       page-=1;
                       mAdapter.showFooterView(true);
                    } else {
                       no_data_view.setVisibility(View.VISIBLE);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (result.data == null && isMore) {
                page -= 1;
                mAdapter.showFooterView(true);
                mAdapter.notifyDataSetChanged();
            } else if (result.msg != null) {
                ToastUtils.showToast(this, result.msg);
            } else {
                ToastUtils.showToast(this, "系统错误,请重试");
            }
        } else {
            ToastUtils.showToast(this, "网络出错");
        }
        super.onProcessData(action, data, params);
    }

    @Override
    public void onException(int action, Exception ex, Object... params) {
        // Rolls back the page number of a failed load-more so the next pull asks for the same page
        // again.
        if (isMore) {
            page -= 1;
        }
        stopRefreshing();
        super.onException(action, ex, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either this request code, or 10024 with result 10, reloads from page 1.
        if (requestCode == LISTDATA)
            refreshAction();
        if (requestCode == 10024 && resultCode == 10)
            refreshAction();


    }
    private void initParamsType(){
        // 下面初始化要显示的参数
        if (showNear) { //显示附近 则重新定位
            if(showAllArea){
               near_type = "1";
               near_value = "0,"+AreaDBManager.getInstance().getAreaCodeByName(city_current);
            }else {
               near_type = "0";
               near_value ="5000";
            }
            initLbs();
            textview_title_location.setVisibility(View.VISIBLE);
            textview_title.setText("附近品牌");
        } else {
            textview_title_location.setVisibility(View.GONE);
            textview_title.setText("品牌门店");
            near_type = "1";
            near_value = "0,"+ AreaDBManager.getInstance().getAreaCodeByName(city_current);
            loadata();
        }
    }
    private void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        viewMiddle = new ViewArea(this);
        viewRight = new ViewSort(this);

        initListener();
        textview_title_location = (TextView) findViewById(R.id.textview_title_location);
        textview_title = (TextView) findViewById(R.id.textview_title);
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        title_btn_right = (ImageButton) findViewById(R.id.title_btn_right);
        title_btn_right.setOnClickListener(this);
        progressbar = (ProgressWheel) findViewById(R.id.pb_loading);
        hideProgressBar();
        txt_refresh = (TextView) findViewById(R.id.txt_refresh);
        txt_refresh.setOnClickListener(this);
        txt_error_tips = (TextView) findViewById(R.id.txt_error_tips);
        layout_error = findViewById(R.id.layout_error);
        layout_error.setVisibility(View.GONE);
        no_data_view = findViewById(R.id.no_data_view);
        no_data_view.setVisibility(View.GONE);
        mRefreshLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.swipe_layout);
        mRefreshLayout.setColor(R.color.com_d5, R.color.com_b1, R.color.com_b2, R.color.com_d6);
        // BOTH enables pull-down refresh and pull-up load-more.
        mRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setLoadNoFull(false);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        stores = new ArrayList<NearBrandObj>();
        // The adapter is given the same stores list that onProcessData clears and fills, so
        // notifyDataSetChanged is enough to show changes. The list itself gets the animation
        // wrapper around it.
        mAdapter = new NearByAdapter(this, stores ,showNear);
        AnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(mAdapter);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);

    }

    /**
     * 隐藏进度条
     */
    private void hideProgressBar() {
        // The spinner and the title refresh button swap places: one is hidden while the other is
        // shown.
        progressbar.setInstantProgress(0);
        progressbar.setVisibility(View.GONE);
        title_btn_right.setVisibility(View.VISIBLE);
    }

    /**
     * 显示进度条
     */
    private void showProgressBar() {
        // Hides the refresh button while spinning, so it cannot start a second request.
        progressbar.spin();
        progressbar.getProgress();
        progressbar.setVisibility(View.VISIBLE);
        title_btn_right.setVisibility(View.GONE);
    }

    /**
     * 初始化分类表图
     */
    private void initTable() {
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        AreaDBManager areaDBManager =AreaDBManager.getInstance();
        // If the city has no area data, the tabs are never filled and their titles stay unset.
        CityModel dataObj = areaDBManager.getAreasByCity(city_current);
        if( dataObj != null){
            viewMiddle.setData(showNear,showAllArea, dataObj);
            expandTabView.setValue( mViewArray);
            expandTabView.setTitle(viewMiddle.getShowText(), 0);
            expandTabView.setTitle(viewRight.getShowText(), 1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_refresh:
                // Retry only hides the error layout when the network is back; otherwise nothing
                // changes.
                if (Utils.isNetworkAvailable(this)) {
                    layout_error.setVisibility(View.GONE);
                    refreshAction();
                }
                break;
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_btn_right: //刷新
                // Ignored while a request is running.
                if(!isLoaing){
                    refreshAction();
                }
                break;
        }
    }
    /**
     * In nearby mode a refresh re-locates first, and the location callback issues the load;
     * otherwise it loads directly.
     */
    private void refreshAction(){
        page = 1;
        isMore = false;
        if (showNear){
            refreshLbs();
        }else {
            loadata();
        }
    }

    @Override
    public void onBackPressed() {
        // If onPressBack returns true, back only closes the open filter panel; otherwise the
        // activity finishes.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback so the location service stops calling this activity's listener
        // after it is destroyed.
        BDLbsService.getInstance().removeNotify(locationNotify);
        super.onDestroy();
    }

    /**
     * 加载品牌门店
     */
    private void loadata() {
        // Logs a filter event only when the area or category has moved off its sentinel.
        if(!near_value.equals(INIT_NEAR_VALUE) || !category_id.equals(INIT_CATEGORY_ID)){
            CpEvent.trig("active_youwu_brand_filter_click", viewMiddle.getShowText() + "_"+viewRight.getShowText() );
            CpPage.property(lp_account,viewMiddle.getShowText()+"_"+ viewRight.getShowText() );
        }
        // On refresh the list scrolls smoothly to the top, then jumps to row 0 after 1000 ms in
        // case the smooth scroll has not reached it.
        if (!isMore) {
            mRefreshLayout.setRefreshing(true);
            if(stores!=null && listView!=null&&stores.size()>0){
                try {
                    listView.smoothScrollToPosition(0);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(0);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set before async so onRefresh, onLoad and the title button ignore input until
        // stopRefreshing clears it.
        isLoaing = true;
        showProgressBar();
        no_data_view.setVisibility(View.GONE);
        async(LISTDATA);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside stores are ignored; a valid row opens the brand detail with its id,
        // name and sn.
        if (position < stores.size()) {
            final NearBrandObj data = stores.get(position);
            if (data != null) {
                Intent intent = new Intent(this,BrandDetailWebActivy.class);
                intent.putExtra("brand_id",data.getBrand_id());
                intent.putExtra("brand_name",data.getName());
                intent.putExtra("brand_sn",data.getSn());
                startActivity(intent);
            }
        }
    }
}
