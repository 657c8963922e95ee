/*
 * Shows a city picker as one sticky-header list built from four kinds of rows, identified by type
 * numbers: the located city (0), the most recent choice (1), hot cities (2) and one row per city
 * of the full list (3). initData starts location, marks the remote lists as loading, requests them
 * and adds the saved recent city; location and remote results then arrive as broadcasts. Each add
 * method clears mCityData and refills it in that fixed order from the cached row objects, so a new
 * result never duplicates rows. A chosen city is saved through the city select manager, after
 * which the activity either opens the class named in its extras or returns the city as its result.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.custom.CitySelect.CitySelectCreator;
import com.syradex.jalsalia.custom.CitySelect.CitySelectManager;
import com.syradex.jalsalia.model.entity.BaseCityLoadingData;
import com.syradex.jalsalia.model.entity.CityItemData;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.model.entity.LocationViewData;
import com.syradex.jalsalia.model.result.CityInfo;
import com.syradex.jalsalia.model.result.CityListResult;
import com.syradex.jalsalia.sdkwrapper.PopOutActivity;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.ui.adapter.CityListAdapter;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.MySideBar;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.statistics.CpPage;

import java.util.ArrayList;
import java.util.List;

public class NewCitySelectActitiy extends PopOutActivity implements AdapterView.OnItemClickListener, MySideBar.OnTouchingLetterChangedListener {

    private StickyListHeadersListView mList;
    private MySideBar mSlideBar;
    /**
     * Set in initView when Utils.isNull holds for both the stored GPS city and the current
     * selected city; onBackPressed then lets the user leave only once a located city can be saved.
     */
    private boolean mustSelect=false;
    /**
     * Cached row objects reused across rebuilds, so each rebuild only refreshes their type and
     * data.
     */
    CityItemData recentData;
    CityItemData hotData;
    CityItemData locationData;
   /**
    * Sent as the "from" extra when forwarding to the class given in the extras.
    */
   public static final String FROM_CITY_SELECT_ACTIVITY = "city_select_activity";

    CityListAdapter cityListAdapter;
    List<CityItemData>  mCityData = new ArrayList<>();

    /**
     * Full city list from the last successful response, kept so location or recent updates can add
     * its rows again.
     */
    ArrayList<CityInfo> citys ;
    /**
     * Footer inflated once by initFooterView; it holds the loading, error and no-data views for
     * the remote request.
     */
    View footView;
    CityListAdapter.RemoteStateHolder footerHolder ;

    private CpPage mCpPage;

    @Override
    protected int provideLayoutResId() {
        return R.layout.cityselect_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.select_city_title);
        mustSelect = Utils.isNull(AreaUtils.getmGspCity())&&Utils.isNull(AreaUtils.getCurrentSelectCity());
        mList = (StickyListHeadersListView) findViewById(R.id.list);
        mSlideBar = (MySideBar) findViewById(R.id.slide_bar);
        mCpPage = new CpPage(Cp.page.CITY_PAGE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check covers onStart running before initView has built the page object.
        if (mCpPage != null) {
            CpPage.enter(mCpPage);
        }
    }

    @Override
    protected void initListener() {
        mSlideBar.setOnTouchingLetterChangedListener(this);
        mList.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityListAdapter  = new CityListAdapter(this,mCityData);
        mList.setDrawingListUnderStickyHeader(true);
        mList.setAreHeadersSticky(true);
        mList.setAdapter(cityListAdapter);
        // The letters come from the initial list here and are replaced in onReceiveHotAllCity once
        // city rows exist.
        mSlideBar.setTitles(cityListAdapter.getSectionLetters());


        /**开始定位*/
        CitySelectCreator.getCitySelectController().startLbs();
        /**请求热门和全部城市*/
        /**一开始应该设置成loading的状态*/
        onReceiveHotAllCity(BaseCityLoadingData.LoadingStatus.LOADING);
        // The LOADING report just above must come before this request: it creates footView through
        // initFooterView, and the success branch of addRemoteCityData hides footView without a
        // null check.
        CitySelectCreator.getCitySelectController().requestHotAndAllCity();
        /**读取历史选择城市*/
        CityModel historySelectCity= CitySelectCreator.getCitySelectController().readHistorySelectCity();
        // With no stored history city, addRecentCityData ignores the null and the list stays as
        // the LOADING report built it.
        addRecentCityData(historySelectCity);
        cityListAdapter.notifyDataSetChanged();
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{CustomActionConstants.ACTION_LOCATE_FINISH,CustomActionConstants.ACTION_SELECT_CITY, CustomActionConstants.ACTION_REQUEST_HOT_ALL_CITY_FAILED,CustomActionConstants.ACTION_REQUEST_HOT_ALL_CITY_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // On a location result the coordinates are stored before the location row is rebuilt.
        if (action.contentEquals(CustomActionConstants.ACTION_LOCATE_FINISH)) {
            /**经纬度坐标*/
            saveAppContentGPS();
            /**定位*/
            onReceiveLocation(intent);

        } else if (action.contentEquals(CustomActionConstants.ACTION_SELECT_CITY)) {
            /**选择完城市*/
            onReceiveSelectCity(intent);
        }else if(action.contentEquals(CustomActionConstants.ACTION_REQUEST_HOT_ALL_CITY_FAILED)){
            onReceiveHotAllCity(BaseCityLoadingData.LoadingStatus.FAILED);
        }else if(action.contentEquals(CustomActionConstants.ACTION_REQUEST_HOT_ALL_CITY_SUCCESS)){
            // Neither remote branch reads the intent; the lists are always fetched from the
            // controller in onReceiveHotAllCity.
            onReceiveHotAllCity(BaseCityLoadingData.LoadingStatus.SUCCESS);
        }
    }

    /**网络请求返回的数据*/
    private void onReceiveHotAllCity(BaseCityLoadingData.LoadingStatus status) {
        BaseCityLoadingData remoteViewData1 = new BaseCityLoadingData();
        remoteViewData1.setStatus(status);
        // The controller's current result is attached whatever the status, but addRemoteCityData
        // only uses it for SUCCESS.
        remoteViewData1.setData(CitySelectCreator.getCitySelectController().getHotAndAllCity());
        addRemoteCityData(remoteViewData1);
        cityListAdapter.notifyDataSetChanged();
        // The side bar is shown and its letters refreshed after every remote report, since the
        // sections change with the rows.
        mSlideBar.setVisibility(View.VISIBLE);
        mSlideBar.setTitles(cityListAdapter.getSectionLetters());
    }


    private void onReceiveSelectCity(Intent intent) {
        if (intent != null && intent.hasExtra("location_city")) {
            String city = intent.getStringExtra("location_city");
            // type defaults to 0 when the broadcast does not carry it and is passed unchanged to
            // setSelectedCity.
            int type = intent.getIntExtra("type", 0);
            saveAppContentCity(type,city);
        }
    }

    private void saveAppContentCity(final int type, final String city) {
        saveTask(type, city);
    }

    private void saveTask(final int type,final String city){

        // The progress shown here is hidden only in the saved callback, which then hands the city
        // on to doAfterCitySelectIntent.
        CartSupport.showProgress(this);
        //存储城市信息
        CitySelectCreator.getCitySelectManager().setSelectedCity(type,city,new CitySelectManager.CitySelectCallback() {

            @Override
            public void saved() {
                CartSupport.hideProgress(NewCitySelectActitiy.this);
                doAfterCitySelectIntent(city);
            }
        });

    }

    private void onReceiveLocation(Intent intent) {
        if (intent != null && intent.hasExtra("location_status")) {
            // LOADING and FAILED only set the status; SUCCESS also sets the city name.
            BaseCityLoadingData.LoadingStatus locResult = (BaseCityLoadingData.LoadingStatus) intent.getSerializableExtra("location_status");
            LocationViewData lvd = new LocationViewData();

            switch (locResult) {
                case LOADING:
                    lvd.setStatus(BaseCityLoadingData.LoadingStatus.LOADING);
                    break;
                case FAILED:
                    lvd.setStatus(BaseCityLoadingData.LoadingStatus.FAILED);
                    break;
                case SUCCESS:
                    lvd.setStatus(BaseCityLoadingData.LoadingStatus.SUCCESS);
                    String city = CitySelectCreator.getCitySelectController().getGpsCity();
                    // replace removes every occurrence of 市, not only a trailing one.
                    if(city.contains("市")){
                        city =  city.replace("市", "");
                    }
                    lvd.setLocationCity(city);
                    break;
                default:
                    break;
            }
            // The location row is rebuilt for LOADING and FAILED too, so it always shows the
            // latest state.
            addLocationCityData(lvd);
            cityListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 存入经纬度
     */
    private void saveAppContentGPS() {
        String latitude = CitySelectCreator.getCitySelectController().getLatitude();
        String longitude =  CitySelectCreator.getCitySelectController().getLongitude();
        // Coordinates are stored only as a pair; if either is empty, both earlier values stay.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {

            AreaUtils.setmGspLat(latitude);
            AreaUtils.setmGspLng(longitude);
        }
    }

    /**
     * Each city gets its own type-3 row, the only type onItemClick acts on.
     */
    private void addAllCityItem(ArrayList<CityInfo> citys){
        for(CityInfo result :citys){
            CityItemData allData = new CityItemData();
            allData.setType(3);
            allData.setData(result);
            mCityData.add(allData);
        }
    }
    private void addLocationCityData(LocationViewData lvd) {
        if (lvd != null) {
            // Rebuilds in order location, recent, hot, all; hot rows return only if hotData exists
            // with a type from 0 to 3, and full-list rows only if an earlier success stored citys.
            mCityData.clear();
            if (locationData == null) {
                locationData = new CityItemData();
            }
            locationData.setType(0);
            locationData.setData(lvd);
            mCityData.add(locationData);
            if(!Utils.isNull(recentData)) {
                mCityData.add(recentData);
            }
            boolean hasHotData=false;
            boolean hasAllData=false;
            if(!Utils.isNull(hotData)&&isValidViewType(hotData.getType())) {
                hasHotData =true;
                mCityData.add(hotData);
            }
            if(citys!=null){
                hasAllData=true;
                addAllCityItem(citys);
            }
            // With both hot and full lists present, the footer's views are reset to the no-data
            // state; footView's own visibility, set to GONE by a success, is left unchanged by
            // initFooterView.
            if(hasHotData&&hasAllData){
                initFooterView();
                footerHolder.getNetworkErrorView().setVisibility(View.GONE);
                footerHolder.getLoadingView().setProgress(0);
                footerHolder.getLoadingView().stopSpinning();
                footerHolder.getLoadingView().setVisibility(View.GONE);
                footerHolder.getNoDataView().setVisibility(View.VISIBLE);
            }

        }
    }


    private void addRemoteCityData( BaseCityLoadingData remoteViewData){
        if(remoteViewData!=null) {
            // Unlike the other two rebuilds, hot and full-list rows are added only on SUCCESS; a
            // LOADING or FAILED report drops them even when hotData and citys still hold earlier
            // data.
            mCityData.clear();
            if (!Utils.isNull(locationData)) {
                mCityData.add(locationData);
            }
            if (!Utils.isNull(recentData)) {
                mCityData.add(recentData);
            }
            if(remoteViewData.getStatus()== BaseCityLoadingData.LoadingStatus.SUCCESS&&
                    remoteViewData.getData()!=null ){
                if( hotData == null){
                      hotData = new CityItemData();
                }
                footView.setVisibility(View.GONE);
                CityListResult citysResult = (CityListResult)(remoteViewData.getData());
                hotData.setType(2);
                hotData.setData(citysResult.hotCities);
                mCityData.add(hotData);
                if(citysResult.allCities!=null) {
                    // citys is replaced only when the response has a full list; otherwise the old
                    // value stays for later rebuilds but is not added here.
                    citys = citysResult.allCities;
                    addAllCityItem(citys);
                }
            }else if(remoteViewData.getStatus()== BaseCityLoadingData.LoadingStatus.LOADING){
                initFooterView();
                footerHolder.getNetworkErrorView().setVisibility(View.GONE);
                footerHolder.getNoDataView().setVisibility(View.GONE);
                footerHolder.getLoadingView().setVisibility(View.VISIBLE);
                footerHolder.getLoadingView().spin();
            }else if(remoteViewData.getStatus()== BaseCityLoadingData.LoadingStatus.FAILED){
                initFooterView();
                // The refresh listener is set again on every failure report.
                footerHolder.getNetworkErrorView().setVisibility(View.VISIBLE);
                footerHolder.getRefresh().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap is ignored while the loading view is both shown and spinning, so
                        // repeated taps do not send overlapping requests; a retry reports LOADING
                        // first, as initData does.
                        if (!footerHolder.getLoadingView().isShown() || !footerHolder.getLoadingView().isSpinning()) {
                            onReceiveHotAllCity(BaseCityLoadingData.LoadingStatus.LOADING);
                            CitySelectCreator.getCitySelectController().requestHotAndAllCity();
                        }
                    }
                });
                footerHolder.getLoadingView().setProgress(0);
                footerHolder.getLoadingView().stopSpinning();
                footerHolder.getLoadingView().setVisibility(View.GONE);
                footerHolder.getNoDataView().setVisibility(View.GONE);
            }else if(remoteViewData.getData()==null){
                initFooterView();
                footerHolder.getNetworkErrorView().setVisibility(View.GONE);
                footerHolder.getLoadingView().setProgress(0);
                footerHolder.getLoadingView().stopSpinning();
                footerHolder.getLoadingView().setVisibility(View.GONE);
                footerHolder.getNoDataView().setVisibility(View.VISIBLE);
            }
        }
    }


    private void initFooterView(){
        if(footView==null){
            // The list gets a LinearLayout wrapper as its footer, so setting footView to GONE
            // hides the content while the wrapper stays attached.
            footView = LayoutInflater.from(this).inflate(R.layout.city_select_error_view,null,false);
            LinearLayout footerParent = new LinearLayout(this);
            footerParent.addView(footView,new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.MATCH_PARENT));
            mList.addFooterView(footerParent);
            footView.setVisibility(View.VISIBLE);
        }

        // The holder is bound to the first footView and never rebuilt, matching the footer that is
        // inflated only once.
        if(footerHolder==null){
            footerHolder = new CityListAdapter.RemoteStateHolder(footView);
        }
    }
    private void addRecentCityData(CityModel cityModel) {
        if (cityModel != null) {
            // Same rebuild as addLocationCityData but refreshing the recent row; a null model
            // leaves the list unchanged.
            mCityData.clear();
            if (!Utils.isNull(locationData))
                mCityData.add(locationData);
            if (recentData == null) {
                recentData = new CityItemData();
            }
            recentData.setType(1);
            recentData.setData(cityModel);
            mCityData.add(recentData);
            boolean hasHotData=false;
            boolean hasAllData=false;
            if(!Utils.isNull(hotData)&&isValidViewType(hotData.getType())) {
                hasHotData =true;
                mCityData.add(hotData);
            }
            if(citys!=null){
                hasAllData=true;
                addAllCityItem(citys);
            }
            if(hasHotData&&hasAllData){
                initFooterView();
                footerHolder.getNetworkErrorView().setVisibility(View.GONE);
                footerHolder.getLoadingView().setProgress(0);
                footerHolder.getLoadingView().stopSpinning();
                footerHolder.getLoadingView().setVisibility(View.GONE);
                footerHolder.getNoDataView().setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isValidViewType(int type){
        // Types 0 to 3 are the four row kinds this list builds; any other value keeps hotData out
        // of a rebuild.
        switch (type){
            case 0:
            case 1:
            case 2:
            case 3:
                return  true;
            default:
                break;
        }
        return false;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only full-list rows (view type 3) are handled here, saving the tapped city's name with
        // type 3.
        if(parent.getAdapter().getItemViewType(position)== 3 ) {
            CityItemData allCityData = (CityItemData) parent.getAdapter().getItem(position);
            CityInfo result = (CityInfo)allCityData.getData();
            saveAppContentCity(3, result.cityName);
        }
    }

    @Override
    public void onTouchingLetterChanged(int s) {

        int[] sections=cityListAdapter.getSectionIndices();
        // s is a section index from the side bar; indices past the known sections are ignored, and
        // a failing setSelection is only logged.
        if(s <sections.length) {
            try {
                mList.setSelection(sections[s]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // When a city is required, back leaves only if location has produced a city, which is
        // saved with type 0; that save runs asynchronously while super.onBackPressed proceeds at
        // once, and otherwise a toast asks the user to choose.
        if (mustSelect) {
            if (CitySelectCreator.getCitySelectController().isLocated()) {
                saveAppContentCity(0, CitySelectCreator.getCitySelectController().getGpsCity());
                super.onBackPressed();
            }else{
                ToastUtils.showToast(getString(R.string.select_city_first));
            }
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CitySelectCreator.getCitySelectController().clear();
    }


    public void doAfterCitySelectIntent(String city) {
        // A Class stored under "after_city_select_class" chooses forwarding: that class is started
        // with the city and the "from" tag, and without it the city goes back to the caller as a
        // RESULT_OK result; either way the picker finishes.
        Bundle bundle = getIntent().getExtras();
        Class toStartClass = null;
        if (bundle != null) {
            toStartClass = (Class) bundle.getSerializable("after_city_select_class");
        }
        Intent intent = new Intent();
        if (toStartClass != null) {
            intent.setClass(this, toStartClass);
            intent.putExtra("city", city);
            intent.putExtra("from", FROM_CITY_SELECT_ACTIVITY);
            startActivity(intent);
        }else{
            setResult(RESULT_OK,new Intent().putExtra("city", city));
        }
        finish();
    }
}
