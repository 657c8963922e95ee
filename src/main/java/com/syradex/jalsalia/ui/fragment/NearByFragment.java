/*
 * Shows a paged list of brands near the user for the currently selected city, with
 * pull-to-refresh, load-more and area, category and tag filters. Filters come from the launching
 * intent and from the area and sort pickers through updateData. Each filter change resets to page
 * 1 and calls autoRefresh, which leads through onRefreshBegin, onRefresh and loadata to
 * requestNearBy. Each request carries a sequence number, so only the newest response changes the
 * list. isMore decides whether a response replaces the list or is appended to it, and a local
 * broadcast receiver resets the filters and reloads when the city changes.
 */
package com.syradex.jalsalia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.ui.adapter.NearByAdapter;
import com.syradex.jalsalia.brand.ui.widget.NearByLoadMoreFooterView;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.near.NearCreator;
import com.syradex.jalsalia.near.model.entity.NearBrandModel;
import com.syradex.jalsalia.near.model.request.NearBrandParam;
import com.syradex.jalsalia.near.ui.activity.NearAreaActivity;
import com.syradex.jalsalia.near.ui.activity.NearSortActivity;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.thread.ThreadPoolUtil;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.ListviewAnimations.AnimationAdapter;
import com.syradex.jalsalia.widget.ListviewAnimations.SwingBottomInAnimationAdapter;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own PtrHandler for pull-to-refresh, as the click listener for the two filter bars
 * and the refresh text, and as the item listener passed to the adapter.
 */
public class NearByFragment extends BaseVaryViewFragmentWrapper implements OnClickListener,PtrHandler, OnItemClickListener {
    
    private RelativeLayout mAreaLayout;
    private RelativeLayout mSortLayout;
    private TextView mAreaTitle;
    private TextView mSortTitle;
    private TextView mRefreshTv;
    private View mNoDataView;
    private ListView mListView;
    private LoadMoreListViewContainer mRefreshLayout;
    private NearByLoadMoreFooterView mFooterView;
    private NearByAdapter mAdapter;
    private ArrayList<NearBrandModel> mStores;
    /**
     * Sentinel meaning no category filter; requestNearBy sends categoryId only when mCategoryId
     * differs from it.
     */
    private final String INIT_CATEGORY_ID = "init_category_id";
    private String mCategoryId = INIT_CATEGORY_ID;
    /**
     * Area or district id of the area filter; 0 means no area filter, and only positive values are
     * sent.
     */
    private int mNearId = 0;
    private int mTagId = 0;
    
    /**
     * Request codes for the picker activities, compared against requestCode in updateData.
     */
    private int GET_AREA_RESULT = 1001;
    private int GET_SORT_RESULT = 1002;
    /**
     * Page number starting at 1; onLoad increments it before a load-more request, and a failed or
     * null load-more response decrements it again.
     */
    private int mPage = 1;
    private String sortName;
    private String areaName;
    
    /**
     * True while the current request is a load-more, so its results are appended instead of
     * replacing mStores.
     */
    private boolean isMore = false;
    /**
     * Starts true so onLoad is ignored until the first response calls stopRefreshing.
     */
    private boolean isLoading = true;
    /**
     * Copy of isMore taken in loadata; lets onRefresh start a new load even while a load-more is
     * still in flight.
     */
    private boolean isLoadingMore = false;
    /**
     * Incremented for each request; a callback whose saved number differs from this value drops
     * its response.
     */
    private int mRequestSeq = 0;
    /**
     * Set by refreshAreaShowType; decides whether GPS coordinates are sent and whether the adapter
     * shows distances.
     */
    private boolean isShowNear;
    /**
     * Read from the "empty" key of the router_vipData JSON extra.
     */
    private boolean isShowAllArea = true; // 是否是显示全部门店
    
    private CpPage mCpPage = null;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    
    /**
     * Handles the two actions registered in onViewCreated: a city the user picked, and a city
     * reported by GPS.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // A new selected city drops every filter, recomputes isShowNear, resets both
                // titles to their default labels and reloads page 1 as a replacement load.
                if (action.contentEquals("select_city_changed")) {//用户改变当前的选择的城市
                    mCityCurrent = AreaUtils.getCurrentSelectCity();
                    mCategoryId = INIT_CATEGORY_ID;
                    mNearId = 0;
                    mTagId = 0;
                    refreshAreaShowType();
                    mAdapter.updateDistance(isShowNear);
                    updateTitle(null, null);
                    // autoRefresh touches views, so it is posted to the UI thread with isMore
                    // cleared first.
                    ThreadPoolUtil.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            isMore = false;
                            mRefreshLayout.autoRefresh();
                        }
                    });
                }else if (action.contentEquals("location_city_changed")) {//GPS改变城市
                    // mCityGps still holds the previous GPS city here, because refreshAreaShowType
                    // only updates it below. Example: the user picked city A and GPS moves from A
                    // to B, so before is true and after is false, and the list reloads without
                    // coordinates; a move between two other cities changes nothing.
                    boolean isEqualsBefore = mCityGps.equals(mCityCurrent);//改变前的城市是否是当前选择的城市
                    boolean isEqualsAfterChange = AreaUtils.getmGspCity().equals(mCityCurrent);//改变后的城市是否是当前选择的城市
                    if(isEqualsBefore != isEqualsAfterChange){
                        refreshAreaShowType();
                        isMore = false;
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
    };
    
    /**
     * Both city fields are trimmed in refreshAreaShowType before they are compared.
     */
    String mCityCurrent = "";//当前选择的城市
    String mCityGps = "";//当前Gps的城市
    
    public NearByFragment(){

    }

    @Override
    public View provideDataView() {
        return findViewById(R.id.loadmore);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_nearby;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initExtaData();
        // The receiver registered here is unregistered in onDestroy.
        registerLocalBroadcastReceiver(mReceiver,"select_city_changed","location_city_changed"); 

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mAreaLayout = (RelativeLayout)findViewById(R.id.near_area_layout);
        mSortLayout = (RelativeLayout)findViewById(R.id.near_sort_layout);
        
        mAreaTitle = (TextView)findViewById(R.id.near_area_title);
        mSortTitle = (TextView)findViewById(R.id.near_sort_title);
        mRefreshTv = (TextView) findViewById(R.id.txt_refresh);
        
        mNoDataView = findViewById(R.id.no_data_view);
        // Stays hidden until a successful response leaves mStores empty.
        mNoDataView.setVisibility(View.GONE);
        
        // 下拉列表
        mRefreshLayout = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
        mRefreshLayout.setPtrHandler(this);
        // A minimum time of 0 lets the refresh header close as soon as refreshComplete is called.
        mRefreshLayout.setLoadingMinTime(0);
        mFooterView = new NearByLoadMoreFooterView(getActivity());
        // The footer is both the load-more view and its UI handler, so loadMoreFinish calls update
        // its state and text.
        mRefreshLayout.setLoadMoreView(mFooterView);
        mRefreshLayout.setLoadMoreUIHandler(mFooterView);
        
        mListView = (ListView)findViewById(R.id.listView);
        mStores = new ArrayList<NearBrandModel>();
        // The request callback fills mStores and then calls notifyDataSetChanged on this adapter;
        // isShowNear is passed here and later updated through updateDistance.
        mAdapter = new NearByAdapter(getActivity(), this, mStores, isShowNear);

        // setup the animation affect
        AnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
                mAdapter);
        animationAdapter.setListView(mListView);
        mListView.setAdapter(animationAdapter);
        
    }
    
    @Override
    protected void initListener() {
        mAreaLayout.setOnClickListener(this);
        mSortLayout.setOnClickListener(this);
        mRefreshTv.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        
        mRefreshLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // onLoad ignores the request while isLoading is true.
                onLoad();
            }
        });
    }
    
    @Override
    protected void initData(View rootView, Bundle savedInstanceState){
        // mCpPage is created after the first load, so sendCp is skipped by onResume or
        // onHiddenChanged until initData has run.
        loadata();
        mCpPage = new CpPage(Cp.page.BRAND_LIST_PAGE);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page statistics are sent each time the fragment becomes visible again, carrying the
        // current filter titles.
        if (!hidden && mCpPage != null) {
            sendCp();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && mCpPage != null) {
            sendCp();
        }
    }
    
    /**
     * A null or empty area or sort falls back to the default label strings.
     */
    private void updateTitle(String area, String sort){
        if(!TextUtils.isEmpty(area)){
            mAreaTitle.setText(area);
        }else{
            mAreaTitle.setText(R.string.near_pop_area);
        }
        
        if(!TextUtils.isEmpty(sort)){
            mSortTitle.setText(sort);
        }else{
            mSortTitle.setText(R.string.near_pop_category);
        }
    }
    
    /**
     * Uses the shown title text as property values, so the default labels are reported when no
     * filter is chosen.
     */
    private void sendCp(){
        CpPage.property(mCpPage, getCpParam(mAreaTitle.getText().toString(),
                mSortTitle.getText().toString()));
        CpPage.enter(mCpPage);
    }
    
    /**
     * Reads launch options from the host activity's intent: the "empty" flag from router_vipData
     * and a category id from router_url.
     */
    private void initExtaData(){
        if(getActivity().getIntent().hasExtra("router_vipData")){
            String vipData = getActivity().getIntent().getStringExtra("router_vipData");
            if(!TextUtils.isEmpty(vipData)){
                try {
                    JSONObject child = new JSONObject(vipData);
                    // A missing key or invalid JSON throws JSONException, which is caught and
                    // leaves isShowAllArea at true.
                    isShowAllArea = (Boolean) child.get("empty");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        }
        
        String url = getActivity().getIntent().getStringExtra("router_url");
        if (!TextUtils.isEmpty(url)){
            // lastIndexOf takes the text after the last "around/"; for example ".../around/12"
            // gives category "12".
            int pos = url.lastIndexOf("around/");
            int invalid_pos = url.indexOf("/vip_dt");
            
            // A URL containing "/vip_dt" past its first character keeps the sentinel even when
            // "around/" is present.
            if (invalid_pos > 0){
                mCategoryId = INIT_CATEGORY_ID;
            }else if (pos != -1){
                mCategoryId = url.substring(pos + "around/".length());
            }
        }
        
        mCityCurrent = AreaUtils.getCurrentSelectCity();
        refreshAreaShowType();
    }
    
    /**
     * Always refreshes mCityGps. If Utils.notNull rejects either city, isShowNear keeps its
     * previous value.
     */
    private void refreshAreaShowType(){
        mCityGps = AreaUtils.getmGspCity();
        if(Utils.notNull(mCityGps)&&Utils.notNull(mCityCurrent)){
            mCityGps = mCityGps.trim();
            mCityCurrent = mCityCurrent.trim();
            isShowNear = mCityCurrent.equals(mCityGps);
        }
    }
    private void loadata() {
        
        // The filter event is sent only for an area or category filter; a tag filter alone does
        // not trigger it.
        if (mNearId > 0 || !mCategoryId.equals(INIT_CATEGORY_ID)){
            CpEvent.trig(Cp.event.BRANDS_FILTER_CLICK_EVENT,getCpParam(mAreaTitle.getText().toString(),
                mSortTitle.getText().toString()));
        }
        
        // On a fresh load of a non-empty list, the view scrolls back to the top; the setSelection
        // call a second later snaps there in case the smooth scroll stops short.
        if (!isMore && mStores != null && mListView != null && mStores.size() > 0) {
            try {
                mListView.smoothScrollToPosition(0);
                mListView.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // isLoading stays true until a callback calls stopRefreshing. onLoad ignores requests
        // until then, and onRefresh does too unless a load-more is running.
        isLoading = true;
        isLoadingMore = isMore;
        requestNearBy();
    }
    
    /**
     * Builds a JSON string such as {"area":"...","classify":"..."} for the statistics calls.
     */
    private String getCpParam(String area,String classify){
        JSONObject propertyObject = new JSONObject();
        try {
            propertyObject.put("area", area);
            propertyObject.put("classify", classify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return propertyObject.toString();
    }
    
    /**
     * 请求附近的品牌列表
     */
    private void requestNearBy() {
        final NearBrandParam param = new NearBrandParam();
        
        param.warehouse = AppConfig.WAREHOUSE_KEY;
        // The selected city code must parse as a decimal integer, or parseInt throws
        // NumberFormatException.
        param.city = Integer.parseInt(AreaUtils.getCurrentSelectCityCode());
        param.page = mPage;
        // Matches the threshold in onSuccess, where fewer than 20 results marks the last page.
        param.pageSize = 20;
        
        // Coordinates are sent only when the selected city is the GPS city.
        if (isShowNear){
            param.latitude = AreaUtils.getmGspLat();
            param.longitude = AreaUtils.getmGspLng();
            param.geohash = AreaUtils.getmGspmGeohash();
        }

        if (!mCategoryId.equals(INIT_CATEGORY_ID)) {
            param.categoryId = mCategoryId;
        }

        if (mNearId > 0) {
            param.area = mNearId;
        }
        
        if (mTagId > 0){
            param.tagId = mTagId;
        }
        
        param.province = AreaUtils.getProvinceCode();
        // Pre-incrementing makes this callback the only current one, so every earlier in-flight
        // response becomes stale.
        NearCreator.getNearController().getNearByBrand(param, new RequestNearByCallBack(++mRequestSeq));
    }

    /**
     * 请求附近门店回调
     */
    private class RequestNearByCallBack extends VipAPICallback{
        private final int mSeq;

        RequestNearByCallBack(int seq) {
            mSeq = seq;
        }

        @Override
        public void onSuccess(Object data) {
            // The stale check comes before stopRefreshing, so an outdated response cannot clear
            // isLoading or close the header.
            if (mSeq != mRequestSeq) {
                return;
            }
            stopRefreshing();

            // Unchecked cast; a null data value falls through to the else branch below.
            List<NearBrandModel> result = (List<NearBrandModel>) data;
            super.onSuccess(data);
            
            // A fresh load replaces the list; a load-more keeps the existing entries.
            if (!isMore){
                mStores.clear();
            }
            
            if (data != null) {
                mStores.addAll(result);
                
                // An empty list can occur only on a fresh load here, since appending to a
                // non-empty list cannot empty it.
                if (mStores.size() == 0){
                    mNoDataView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }else if (result.size() < 20){//数据没有更多品牌可供请求了
                    mFooterView.setLoadFinishStr(String.format(getString(R.string.near_all_brand_count), ""+mStores.size()));
                    mRefreshLayout.loadMoreFinish(false, false);
                    mNoDataView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }else{
                    // A full page of 20 means more may exist, so load-more stays enabled.
                    mRefreshLayout.loadMoreFinish(false, true);
                    mNoDataView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }else{
                if (isMore) {
                    // Rolls back the increment from onLoad, so the next load-more asks for the
                    // same page again.
                    mPage--;
                    if (mStores != null){
                        int brands_count = mStores.size();
                        mFooterView.setLoadFinishStr(String.format(getString(R.string.near_all_brand_count), ""+brands_count));
                        mRefreshLayout.loadMoreFinish(false, true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(VipAPIStatus status) {
            // Unlike onSuccess, the base class handler runs before the stale check.
            super.onFailed(status);
            if (mSeq != mRequestSeq) {
                return;
            }
            stopRefreshing();
            // A failed load-more rolls the page back and asks the adapter to show its footer; a
            // failed fresh load shows the server message, or a generic error when it is null.
            if (isMore){
                mPage--;
                mAdapter.showFooterView(true);
                mAdapter.notifyDataSetChanged();
            }else{
                if (status.getMessage() != null) {
                    ToastUtils.showToast(status.getMessage());
                }else{
                    ToastUtils.showToast(getString(R.string.system_erro));
                }
            }
        }
        
    }
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // is at the top.
        return !mListView.canScrollVertically(-1);
    }
    
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh();
    }
    
    /**
     * 停止刷新
     */
    private void stopRefreshing(){
        // The refresh header is closed only for a fresh load, because a load-more does not open
        // it.
        if(!isMore){
            mRefreshLayout.refreshComplete();
        }
        isLoading = false;
    }
    
    /**
     * 刷新事件
     */
    private void refreshAction() {
        mPage = 1;
        isMore = false;
        loadata();
    }
    
    /**
     * 刷新回调
     */
    public void onRefresh() {
        // Runs when idle, or when the last loadata was a load-more, which this replaces; the
        // sequence check then discards the load-more's response.
        if(!isLoading || isLoadingMore){
            isMore = false;
            mPage = 1;
            loadata();
        }

    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of mStores are ignored.
        if (position < mStores.size()) {
            NearBrandModel data = mStores.get(position);
            if (data != null) {
                String imageUrl = null;
                // The first image URL is passed when present, otherwise null.
                if (data.images != null && data.images.size() > 0) {
                    imageUrl = data.images.get(0);
                }
                BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(getActivity(), view.findViewById(R.id.img), Long.valueOf(data.id), data.name, (data.sn + ""),
                        imageUrl, "5");
            }
        }
    }

    /**
     * 加载更多回调
     */
    public void onLoad() {
        // Ignored while any request is marked loading, so one scroll to the bottom cannot advance
        // the page twice.
        if(!isLoading){
            isMore = true;
            mPage++;
            loadata();
        }
    }

    /**
     * 更新选择项回调方法
     */
    public void updateData(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_AREA_RESULT) {
            if (data != null) {
                mPage = 1;
                isMore = false;
                int areaId = data.getIntExtra("areaId", 0);
                int districtId = data.getIntExtra("districtId", 0);
                areaName = data.getStringExtra("areaName");
                updateTitle(areaName, sortName);
                // areaId wins over districtId; for example areaId 0 and districtId 7 gives mNearId
                // 7. When both are 0, area, category and tag filters are all cleared.
                if (areaId > 0) {
                    mNearId = areaId;
                }else if (districtId > 0){
                    mNearId = districtId;
                }else{
                    mCategoryId = INIT_CATEGORY_ID;
                    mNearId = 0;
                    mTagId = 0;
                }
                mRefreshLayout.autoRefresh();
            }
        } else if(requestCode == GET_SORT_RESULT){
            if (data != null) {
                mPage = 1;
                isMore = false;
                String tagId = data.getStringExtra("tagId");
                // Built from an int, so sortId is never empty; without a sortId extra the category
                // becomes "0".
                String sortId = "" + data.getIntExtra("sortId", 0);
                sortName = data.getStringExtra("sortName");
                updateTitle(areaName, sortName);
                
                // Choosing a tag clears the category, and choosing a category clears the tag.
                if (!TextUtils.isEmpty(tagId)){
                    mCategoryId = INIT_CATEGORY_ID;
                    mTagId = Integer.parseInt(tagId);
                }else if(!TextUtils.isEmpty(sortId)){
                    mCategoryId = sortId;
                    mTagId = 0;
                }
                mRefreshLayout.autoRefresh();
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
       if (v.equals(mRefreshTv)) {
            // The refresh text only reloads when a network is available; otherwise the click does
            // nothing.
            if (Utils.isNetworkAvailable(getActivity())){
                refreshAction();
            }
        }
       else if (v.equals(mAreaLayout)) {
               // Started from the activity, so the result reaches the activity's onActivityResult;
               // updateData is the public entry for applying it here.
               getActivity().startActivityForResult(new Intent(getActivity(), NearAreaActivity.class), GET_AREA_RESULT);
        }
       else if (v.equals(mSortLayout)) {
           getActivity().startActivityForResult(new Intent(getActivity(), NearSortActivity.class), GET_SORT_RESULT);
       }
    }

    @Override
    public void onDestroy() {
        // Any Throwable from unregistering is printed instead of being thrown, so super.onDestroy
        // still runs.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        super.onDestroy();
    }
}
