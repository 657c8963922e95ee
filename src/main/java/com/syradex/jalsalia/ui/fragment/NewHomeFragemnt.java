/*
 * Builds the home list: a pull-to-refresh, load-more list with a rotating ad banner as its header,
 * whose rows are an optional sale entry followed by either an info title with info rows, an error
 * row or an empty row. On data setup it either locates the user and resolves an area id before
 * auto-refreshing, or auto-refreshes at once when a city is already selected. Each refresh reloads
 * the ad, the first info page and the sale data. The info and sale callbacks both end in
 * rebuildData, which refills mHomeItemDatas from mSaleItemData, mInofItemDatas and the current
 * load type, so either result can arrive first. City broadcasts, login changes and the
 * notification-center observer are registered here and removed in onDestroy.
 */
package com.syradex.jalsalia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.advertise.model.request.GetAdvertiseParam;
import com.syradex.jalsalia.advertise.ui.view.AdHeaderView;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.ui.activity.BrandListActivity;
import com.syradex.jalsalia.brand.ui.widget.NearByLoadMoreFooterView;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.home.HomeCreator;
import com.syradex.jalsalia.home.controller.HomeController;
import com.syradex.jalsalia.home.model.HomeBrandListModel;
import com.syradex.jalsalia.notification.NotificationCenter;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.thread.ThreadPoolUtil;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.ui.activity.NewCitySelectActitiy;
import com.syradex.jalsalia.ui.adapter.HomePageAdapter;
import com.syradex.jalsalia.ui.type.HomeItemData;
import com.syradex.jalsalia.ui.type.HomePageItemType;
import com.syradex.jalsalia.ui.type.IHomeRebuildType;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webview.supportadvert.SupportAdvertUtils;
import com.syradex.jalsalia.widget.ListviewAnimations.AnimationAdapter;
import com.syradex.jalsalia.widget.ListviewAnimations.SwingBottomInAnimationAdapter;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.statistics.CpPage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class NewHomeFragemnt extends BaseVaryViewFragmentWrapper implements PtrHandler,LoadMoreHandler, SaleDataCallback.SaleCallback, View.OnClickListener, AdapterView.OnItemClickListener, IHomeRebuildType, AbsListView.RecyclerListener{

    /**
     * Whether the latest info request is a first-page refresh or a load-more. onRequstInfoSuccess
     * reads it to choose between the empty row and the normal rows, and to decide whether to
     * scroll to the top.
     */
    private  boolean isReflash=true;

    private AdHeaderView mAdHeaderView;
    private boolean isHasHeader;

    /**
     * Set in onRefresh and cleared by both request callbacks; onRefreshBegin checks it so a pull
     * during a running refresh starts no second one.
     */
    private boolean isLoading=false;

    public static final String FROM_APP = "1";
    /**
     * Origin id reported with the next page-enter event; sendCp resets it to FROM_APP afterwards.
     */
    private String from = FROM_APP;

    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    private ListView mListView;
    private HomePageAdapter mHomePageAdapter;

    /**
     * The row list given to the adapter in initData. rebuildData clears and refills this same list
     * rather than creating a new one.
     */
    private List<HomeItemData> mHomeItemDatas;

    /**
     * Row for the first brand from onSale, or null when there is none; when present it is always
     * the first row.
     */
    private HomeItemData mSaleItemData;
    /**
     * Info rows from the latest successful response; a failed refresh clears them.
     */
    private List<HomeItemData> mInofItemDatas;

    private HomeItemData mInfoTitelData;
    private HomeItemData mInfoErrorData;
    private HomeItemData mInfoEmptyData;
    private long mReflashTime;
    /**
     * Set when the banner fails to load; tapping the error row re-requests the ad only while this
     * is true.
     */
    private boolean isLoadAdError;
    NearByLoadMoreFooterView mFooterView;

    private CpPage mCpPage = null;

    /**
     * Last mode passed to rebuildData, so onSale can redraw the sale row without switching between
     * info, error and empty.
     */
    private int mCurrentLoadType = LOAD_DATA;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public View provideDataView() {
        return mLoadMoreListViewContainer;
    }

    @Override
    protected void initListener() {
        mHomePageAdapter.setOnItemClickListener(this);
        YWUserEntityKeeper.getInstance().registeruUerLoginObserver(mOberserUserLogin);

        // The receiver below reloads on city selection and on logout.
        registerLocalBroadcastReceiver(mReceiver,
                "select_city_changed",
                "location_city_changed",SessionActionConstants.SESSION_LOGOUT);

        //添加广告回调
        mAdHeaderView.setRequestAdCallback(new AdHeaderView.RequestAdCallback() {

            @Override
            public void onGetAdFailed(VipAPIStatus errorType) {
                // Only records the failure; the retry happens when the user taps the error row.
                isLoadAdError=true;
            }

            @Override
            public void onEmptyAdReceived() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册通知
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records a page entry each time the fragment becomes visible again.
        if (hidden == false) {
            sendCp();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment still gets onStart, so the entry is only reported while visible.
        if (isHidden() == false) {
            sendCp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Skipped until initData has created mCpPage. Resetting from afterwards means a value given to
     * setFrom applies to a single entry only.
     */
    private void sendCp() {
        if (mCpPage != null) {
            // With from = "1" the origin sent is {"origin_id":"1"}.
            CpPage.setOrigin("{\"origin_id\":\"" + from + "\"}", mCpPage);
            CpPage.enter(mCpPage);
            from = FROM_APP;
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Needs initView to have run first, since the adapter it configures is created there.
        mHomeItemDatas = new ArrayList<HomeItemData>();
        mInfoTitelData = new HomeItemData();
        mInfoTitelData.setType(HomePageItemType.HOME_IYPE_INFO_TITLE);
        mInofItemDatas = new ArrayList<HomeItemData>();

        mHomePageAdapter.setData(mHomeItemDatas);

        // Without a selected city it locates first; getGps then resolves the area id and starts
        // the refresh itself.
        if(Utils.isNull(AreaUtils.getCurrentSelectCity())){
            getGps();
        }else {
            selectCityManual();
        }

        mCpPage = new CpPage(Cp.page.DISCOVERY_PAGE);
    }


    @Override
    protected void initView(View rootView) {
        mListView = (ListView) findViewById(R.id.home_content);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.home_loadmore);
        // The container calls back into this fragment for both load-more and pull-to-refresh.
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        mLoadMoreListViewContainer.setPtrHandler(this);
        mLoadMoreListViewContainer.disableWhenHorizontalMove(true);
        mFooterView = new NearByLoadMoreFooterView(getActivity());
        mLoadMoreListViewContainer.setLoadMoreView(mFooterView);
        mLoadMoreListViewContainer.setLoadMoreUIHandler(mFooterView);

        // Needs mListView found above, and runs before setAdapter because it adds a header view;
        // older Android versions reject headers added after an adapter is set.
        initTopAD();
        mHomePageAdapter = new HomePageAdapter(getActivity(), this);
        // The list shows the animating wrapper, while row data and clicks go through
        // mHomePageAdapter.
        AnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(mHomePageAdapter);
        animationAdapter.setListView(mListView);
        mListView.setAdapter(animationAdapter);

        // Lets onMovedToScrapHeap stop the banner when its view is recycled.
        mListView.setRecyclerListener(this);
        // Called last because provideDataView returns mLoadMoreListViewContainer, which is
        // assigned above.
        super.initView(rootView);
    }

    /**
     * 初始化头部广告
     */
    protected void  initTopAD() {
        // Created before updateNormalParam, which only passes the parameters on when the header
        // exists.
        mAdHeaderView = new AdHeaderView(getActivity());
        //公共参数
        updateNormalParam();
        mListView.addHeaderView(mAdHeaderView);
        isHasHeader = true;
    }

    /**
     * 更新公共参数
     */
    private void updateNormalParam(){
        // Rebuilt on every call, so the area id always matches the city currently selected.
        GetAdvertiseParam param = new GetAdvertiseParam();
        param.setAppName("youwu_android");
        param.setWarehouse(AppConfig.WAREHOUSE_KEY);
        param.setResolution(AndroidUtils.getDeviceResolution());
        //顶部模块 zoneId 为422
        param.setZoneId("422");
        param.setVersion(AppConfig.APP_VERSION);
        param.setAreaId(AreaUtils.getmAreaId());
        if (mAdHeaderView != null) {
            mAdHeaderView.setGetAdvertiseParam(param);
        }
    }

    /**
     * 重建列表数据：0 信息流数据，1 加载失败，2 无数据
     */
    protected void rebuildData(int type) {
        // The sale row comes first, then rows for the mode. With a sale row, LOAD_DATA and three
        // info items the list is [sale, title, i1, i2, i3]; LOAD_DATA with no info items leaves
        // only [sale].
        mCurrentLoadType = type;
        mHomeItemDatas.clear();
        if (mSaleItemData != null) {
            mHomeItemDatas.add(mSaleItemData);
        }
        if (type == LOAD_DATA) {
            if (mInofItemDatas != null && mInofItemDatas.size() > 0) {
                mHomeItemDatas.add(mInfoTitelData);
                mHomeItemDatas.addAll(mInofItemDatas);
            }
        } else if (type == LOAD_ERROR) {
            if (mInfoErrorData == null) {
                mInfoErrorData = new HomeItemData();
                mInfoErrorData.setType(HomePageItemType.HOME_IYPE_INFO_ERROR);
            }
            mHomeItemDatas.add(mInfoErrorData);
        } else if (type == LOAD_EMPTY) {
            if (mInfoEmptyData == null) {
                mInfoEmptyData = new HomeItemData();
                mInfoEmptyData.setType(HomePageItemType.HOME_IYPE_INFO_EMPTY);
            }
            mHomeItemDatas.add(mInfoEmptyData);
        }
        // Rows change in place, so the adapter must be told after each rebuild.
        mHomePageAdapter.notifyDataSetChanged();
    }

    /**
     * Parameters are renewed before the refresh so a new area id reaches the ad request.
     */
    protected void refreshAD() {
        if(mAdHeaderView != null) {
            updateNormalParam();
            mAdHeaderView.refresh();
        }
    }

    private void requstInfoData(final  boolean isReflash){
        // The parameter shadows the field. onRequstInfoSuccess reads this field copy, while
        // onFailed reads the captured parameter.
        this.isReflash = isReflash;
        mReflashTime = System.currentTimeMillis();
        HomeCreator.getHomeController().getHomeMessage(isReflash,new HomeController.HomeMessageCallback(){
            @Override
            public void onSuccess(Object result, boolean brandEnd) {
                onRequstInfoSuccess(result,brandEnd);
                isLoading=false;
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                mLoadMoreListViewContainer.refreshComplete();
                // A failed refresh drops old rows and shows the error row with the error in the
                // footer. A failed load-more keeps the current rows, ends loading and shows a
                // toast.
                if(isReflash){
                    mInofItemDatas.clear();
                    rebuildData(LOAD_ERROR);
                    mLoadMoreListViewContainer.loadMoreError(error.getCode(), error.getMessage());
                }else{
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    ToastUtils.showLongToast(R.string.cube_views_load_more_error);
                }
                isLoading=false;
            }
        });
    }

    /**
     * The result is cast to a list of HomeBrandListModel. A refresh that returns no items shows
     * the empty row; otherwise the items replace mInofItemDatas as info rows.
     */
    private void onRequstInfoSuccess(Object result,boolean brandEnd){

        boolean isHasMore=true;
        if(result!=null){
            List<HomeBrandListModel> homeMsgModelList = (List<HomeBrandListModel>)result;
            mInofItemDatas.clear();
            int size=homeMsgModelList.size();
            if(isReflash&&size<=0){
                rebuildData(LOAD_EMPTY);
                mLoadMoreListViewContainer.loadMoreFinish(true, false);
            }else {
                for (int i = 0; i < size; i++) {
                    HomeItemData homeItemData = new HomeItemData();
                    homeItemData.setData(homeMsgModelList.get(i));
                    homeItemData.setType(HomePageItemType.HOME_IYPE_INFORMATION);
                    mInofItemDatas.add(homeItemData);
                }
                rebuildData(LOAD_DATA);
                // isHasMore is always true here, so hasMore is just !brandEnd; for example,
                // brandEnd = true gives loadMoreFinish(false, false).
                mLoadMoreListViewContainer.loadMoreFinish(false, brandEnd ? false:isHasMore);
            }
            mLoadMoreListViewContainer.refreshComplete();
            isLoading=false;
            if(isReflash){
                // After a refresh the list jumps back to the top.
                mListView.setSelection(0);
            }
        }else{
            // A null result shows the empty row.
            rebuildData(LOAD_EMPTY);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
       // A pull may only start a refresh when the list cannot scroll further up, that is, when it
       // is already at the top.
       return  !mListView.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(!isLoading) {
            onRefresh();
        }
    }

    /**
     * Starts three independent requests: the banner, the first info page and the sale data. Each
     * result updates its own part of the list when it arrives.
     */
    public void onRefresh() {
        isLoading=true;
        //广告
        refreshAD();

        //获取商品列表数据
        requstInfoData(true);

        //立即购买数据
        SaleCreator.getSaleController().getAllSaleData();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Passing false makes a failure show a toast and keep the current rows instead of showing
        // the error row.
        requstInfoData(false);
    }

    @Override
    public void onSale(List<BrandModel> brands) {
        // Only the first brand is shown; an empty or null list removes the sale row.
        if (brands != null && brands.size() > 0) {
            BrandModel brandModel = brands.get(0);
            mSaleItemData = new HomeItemData();
            mSaleItemData.setData(brandModel);
            mSaleItemData.setType(HomePageItemType.HOME_IYPE_SALE);
        }else{
            mSaleItemData = null;
        }
        rebuildData(mCurrentLoadType);
    }
    /**
     * Takes effect at the next sendCp.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.txt_city) {
            Intent intent = new Intent(getActivity(), NewCitySelectActitiy.class);
            // Started from the hosting activity with CITY_SELECT, so the result goes to that
            // activity and not to this fragment.
            getActivity().startActivityForResult(intent, MainPageFragmentActivity.CITY_SELECT);

        } else if (id == R.id.btn_search) {
            Intent intent = new Intent(getActivity(), BrandListActivity.class);
            startActivity(intent);

        }
    }

    /**
     * 根据选择城市对首页信息进行重新加载
     */
    public void selectCityManual() {
         // autoRefresh reaches onRefresh through onRefreshBegin, so the isLoading guard applies
         // here too.
         mLoadMoreListViewContainer.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into mHomeItemDatas; positions outside the list
        // are ignored.
        if (mHomeItemDatas != null && mHomeItemDatas.size() > position) {
            HomeItemData data = mHomeItemDatas.get(position);
            if (data != null) {
                int type = data.getType();
                switch (type) {
                    case HomePageItemType.HOME_IYPE_INFORMATION:
                        HomeBrandListModel homeBrandListModel = (HomeBrandListModel) data.getData();
                        onClickInfomation(homeBrandListModel, view.findViewById(R.id.home_info_coverImage));
                        break;
                    case HomePageItemType.HOME_IYPE_SALE:
                        SaleCreator.getSaleFlow().gotoOnSale(getActivity(), FROM_APP);
                        break;
                    // Retry after a failed refresh. The list is switched back to data mode, which
                    // clears the error row and leaves only the sale row while page one is
                    // requested again. The ad is retried only if it failed, and the sale data only
                    // if there is no sale row.
                    case HomePageItemType.HOME_IYPE_INFO_ERROR:
                        rebuildData(LOAD_DATA);
                        mFooterView.onLoading(mLoadMoreListViewContainer);
                        requstInfoData(true);
                        if(isLoadAdError){ //广告加载失败时重新加载
                            updateNormalParam();
                            mAdHeaderView.refresh();
                            isLoadAdError=false;
                        }
                        if (mSaleItemData == null) {
                            SaleCreator.getSaleController().getAllSaleData();
                        }

                        break;
                }
            }
        }
    }

    /**
     * Picks the destination from displayType: "store" opens the brand page, "ad" opens the ad
     * link, and "activity" opens the activity details. Any other type, or a missing ad or activity
     * object, does nothing.
     */
    private void onClickInfomation(HomeBrandListModel homeMsgModel, View ivTopIcon) {
        if (homeMsgModel != null) {
            String dispalyType = homeMsgModel.displayType;
            if ("store".equals(dispalyType)) {
                BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(getActivity(), ivTopIcon, Long.valueOf(homeMsgModel.brandStoreId),
                        homeMsgModel.brandName, homeMsgModel.brandSn, homeMsgModel.coverImage, "6");
            }else if("ad".equals(dispalyType)){
                if (homeMsgModel.ad != null) {
                    // Builds a minimal ad item from the info row so the shared ad-jump handler can
                    // open its link.
                    AdvertisementItem item = new AdvertisementItem();
                    item.url = homeMsgModel.ad.linkUrl;
                    item.gomethod = 2;
                    item.zone_id = homeMsgModel.ad.adId + "";
                    SupportAdvertUtils.handleADUrlJump(getActivity(), item);
                }
            } else if("activity".equals(dispalyType)){
                if (homeMsgModel.activity != null) {
                    BrandDetailCreator.getBrandDetailFlow().enterBrandActivityDetailsActivity(getActivity(),homeMsgModel.activity.activityId+"",homeMsgModel.brandSn,"3" );
                }
            }

        }
    }

    /**
     * On success the area id comes from the GPS city. On failure it comes from the province, but
     * only when a selected city and a province are both present; otherwise the city picker opens.
     */
    private void getGps(){
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {
            @Override
            public void onSuccess() {
                String city=AreaUtils.getmGspCity();
                getAreaId(city);
            }

            @Override
            public void onFailed() {
                String city=AreaUtils.getCurrentSelectCity();
                String province =AreaUtils.getProvince();
                if(!Utils.isNull(city)&&!TextUtils.isEmpty(province)){
                    getAreaId(province);
                }else{
                    Intent intent = new Intent(getActivity() , NewCitySelectActitiy.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The lookup runs on a background thread. The auto refresh starts in onPostExecute on the UI
     * thread, after the area id has been stored, so the new requests already use it.
     */
    public void   getAreaId(String city){
        AsyncTask<String,Void,Void> task = new AsyncTask<String, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                selectCityManual();
            }

            @Override
            protected Void doInBackground(String... strings) {
                String province = strings[0];
                String areaId=AreaDBManager.getInstance().getAreaIdByCity(province);
                AreaUtils.setmAreaId(areaId);
                return null;
            }
        };
        task.execute(city);
    }

    /**
     *  用户登录，刷信息流
     */
    private DataObservable<Boolean> mOberserUserLogin = new DataObservable<Boolean>() {
        @Override
        public void onChanged(Boolean infoObj) {
            // On login, scrolls back to the top and reloads the info rows through the refresh
            // (a second request beside it would add page one twice).
            mListView.setSelection(0);
            mLoadMoreListViewContainer.autoRefresh();
        }
    };

    /**
     * Reloads the list when a city is selected and after logout.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                if (action.contentEquals("select_city_changed")) {
                    // Posted to the UI thread because the refresh touches views.
                    ThreadPoolUtil.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            selectCityManual();
                        }
                    });

                } else if (action.contentEquals(SessionActionConstants.SESSION_LOGOUT)) {
                    // Reloads page one directly; the banner, the sale data and the isLoading flag
                    // are left as they are.
                    requstInfoData(true);
                }
            }
        }
    };



    @Override
    public void onDestroy() {
        // Any throwable is only printed, so the observer removals below still run.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (mOberserUserLogin != null) {
            YWUserEntityKeeper.getInstance().unRegisterUerLoginObserver(mOberserUserLogin);
        }
        //反注册通知
        NotificationCenter.INSTANCE.removeObserver(this);

        super.onDestroy();
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Stops the banner rotation while its view sits in the recycle heap.
        if(mAdHeaderView!=null&&view.equals(mAdHeaderView)){
            mAdHeaderView.stopTurning();
        }
    }

}
