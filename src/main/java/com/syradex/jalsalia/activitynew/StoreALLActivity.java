/*
 * Lists every store of one brand, with a region filter and paged loading. onCreate takes the brand
 * id from the "router_url" extra and the located city from AppContent, then asks for page 1 of the
 * nationwide results. Each request goes through requestStoreDatas and async. onConnection fetches
 * the page, and onProcessData or onException handles the outcome. The flags isLoaing and isMore,
 * together with page, tie the swipe gestures to the request in flight. WheelActivity returns a new
 * region, which onActivityResult turns into a header label and three area codes before reloading
 * from page 1.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.StoreMapDetailActivity;
import com.syradex.jalsalia.adapter.StoreAllAdapter;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.SwipeRefreshAndLoad.SwipeRefreshAndLoadLayout;
import com.jalsalia.sdk.middleware.model.syradex.StoreAllSearchEntity;
import com.jalsalia.sdk.middleware.model.syradex.StoreAllSearchResult;
import com.jalsalia.sdk.middleware.param.StoreAllSearchParam;
import com.jalsalia.sdk.middleware.service.StoreAllSearchService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.Geohash;
import com.jalsalia.sdk.viplog.CpEvent;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.ArrayList;

/**
 * 所有门店界面
 *
 */
public class StoreALLActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshAndLoadLayout.OnRefreshListener,
        SwipeRefreshAndLoadLayout.OnLoadListener {

    /**
     * The adapter it shows is swapped out on every full reload, so item lookups must go through
     * storeAllAdapter.
     */
    private ListView list_allstore;// 门店列表数据展示
    private StoreAllAdapter storeAllAdapter;// 门店列表适配器
    private TextView txt_brandcount;
    /**
     * Action id passed to async for the store search; onConnection does not check it, because this
     * screen issues only that one request.
     */
    private final int IS_GET_STORESEARCH = 1;
    private View no_data_view;// 无数据视图
    /**
     * Stay null if the stored coordinates fail to parse in onCreate.
     */
    private Double longitude, latitude;// 经度，纬度
    private String brandId;
    /**
     * The located city and province are sent as cur_city and cur_province, while the
     * curProvinceName, curCityName and curAreaName triple is what WheelActivity shows and returns.
     */
    private String curCityCode, curCityName, curProvinceCode, curProvinceName, curAreaName;// 当前城市编码，城市名，当前区域名
    private static final int GETAREA_CODE = 111;
    /**
     * Page currently shown, starting at 1. onLoad raises it before the request and the failure
     * paths lower it again, so it only stays raised if the page arrives.
     */
    private int page = 1;
    private SwipeRefreshAndLoadLayout mRefreshLayout;
    /**
     * True while a pull-up "load more" is in progress, false for a pull-down refresh or a filter
     * change. It decides which indicator stopRefreshing stops and whether bindStoreList replaces
     * or extends the list.
     */
    private boolean isMore = false;
    /**
     * Starts true so swipe gestures are ignored until the first request from onCreate finishes.
     * After that it is true only between requestStoreDatas and stopRefreshing.
     */
    private boolean isLoaing = true;
    /**
     * Always holds the province, city and district codes in that order, and requestStoreDatas
     * reads indices 0 to 2.
     */
    private ArrayList<String> areaCodes = new ArrayList<>();// 导航栏地区code
    /**
     * Header prefix such as "广东 - 深圳". It is also reused in the count text once results arrive.
     */
    private String areaNames = "";
    /**
     * Set in onActivityResult from whether the chosen city is the located city.
     */
    private boolean showNear = false;// 是否显示附近导标
    private int totalCount = 0;

    /**
     * The latest page's result. onItemClick copies the brand-level fields (name, sn, logo,
     * promotion) from it.
     */
    private StoreAllSearchResult storeAllSearchResult;// 门店搜索结果集用于数据交换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allstore);
        curCityCode = AppContent.getInstance().getCurrentSelectCityCode();
        curCityName = AppContent.getInstance().getCurrentSelectCity();
        // The province is derived from the city code, and its code from its name, so both depend
        // on the area database holding the selected city.
        curProvinceName = AreaDBManager.getInstance().getParentNameByCode(curCityCode);
        curProvinceCode = AreaDBManager.getInstance().getProvinceCodeByName(curProvinceName);
        curAreaName = "全部";
        try {
            latitude = Double.parseDouble(AppContent.getInstance().getLat());
            longitude = Double.parseDouble(AppContent.getInstance().getLng());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The brand id sits between "brand" and "shops" in the router url. For
        // "…/brand/123/shops", brand_index + 6 skips "brand/" and shop_index - 1 drops the
        // separator, leaving "123".
        String router_url = getIntent().getStringExtra("router_url");
        int brand_index = router_url.indexOf("brand");
        int shop_index = router_url.indexOf("shops");
        brandId = router_url.substring(brand_index + 6, shop_index - 1);
        no_data_view = findViewById(R.id.no_data_view);
        no_data_view.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textview_title)).setText("所有门店");
        findViewById(R.id.txt_sort).setOnClickListener(this);
        findViewById(R.id.title_back_btn).setOnClickListener(this);

        list_allstore = (ListView) findViewById(R.id.list_allstore);
        txt_brandcount = (TextView) findViewById(R.id.txt_brandcount);
        mRefreshLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.swipe_layout);
        mRefreshLayout.setColor(R.color.com_d5, R.color.com_b1, R.color.com_b2,
                R.color.com_d6);
        mRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setLoadNoFull(false);
        // 默认不限区域：省、市、区
        areaCodes.add("");
        areaCodes.add("");
        areaCodes.add("");
        areaNames = "全国";
        txt_brandcount.setText(areaNames + "...");
        // Shows the spinner by hand because this first load starts without a swipe gesture.
        mRefreshLayout.setRefreshing(true);
        requestStoreDatas(areaCodes, 1);
        lp_account = new CpPage("page_youwu_all_store");
        CpPage.property(lp_account, brandId);

    }

    /**
     * Builds the search parameters and starts the async request. If the brand id or the located
     * city code is empty, no request is sent and stopRefreshing is called straight away, so the
     * indicator and isLoaing are not left stuck.
     */
    private void requestStoreDatas(ArrayList<String> areaCodes, int pageIndex) {
        if (!TextUtils.isEmpty(brandId)) {
            StoreAllSearchParam param = new StoreAllSearchParam();
            param.setBrand_id(brandId);
            param.setPage(pageIndex);
            param.setLongitude(longitude + "");
            param.setLatitude(latitude + "");
            // The geohash is built from the same coordinates sent as plain latitude and longitude.
            param.setGeohash(Geohash.encode(latitude + "", longitude + ""));
            if (!TextUtils.isEmpty(curCityCode)) {
                // 定位时的城市
                param.setCur_province(curProvinceCode);
                param.setCur_city(curCityCode);
                // 选择的区域
                param.setProvince(areaCodes.get(0));
                param.setCity(areaCodes.get(1));
                param.setDistrict(areaCodes.get(2));
                no_data_view.setVisibility(View.GONE);
                // Set before async so that further swipes are ignored until onProcessData,
                // onCancel or onException calls stopRefreshing.
                isLoaing = true;

                async(IS_GET_STORESEARCH, param);
                return;
            }
        }
        stopRefreshing();

    }

    @Override
    public Object onConnection(int actionId, Object... param) throws Exception {
        // Runs the search for the param given to async in requestStoreDatas and returns the raw
        // RestResult, which is then handed to onProcessData.
        RestResult<StoreAllSearchResult> object = new StoreAllSearchService(
                this).getStoreAllEntities((StoreAllSearchParam) param[0]);
        return object;
    }

    @Override
    public void onCancel(int actionId, Object... param) {
        stopRefreshing();
        super.onCancel(actionId, param);
    }

    @Override
    public void onProcessData(int actionId, Object data, Object... param)
            throws Exception {
        super.onProcessData(actionId, data, param);
        // The indicator is stopped before anything else, so it clears even when the result is an
        // error.
        stopRefreshing();
        RestResult<StoreAllSearchResult> result = (RestResult<StoreAllSearchResult>) data;
        // A failed "load more" (null result or code other than 1) undoes the page increment from
        // onLoad, so the next pull asks for the same page again.
        if (isMore && (result == null || result.code != 1)) {
            page -= 1;
        }
        if (result == null) {
            ToastUtils.showToast(StoreALLActivity.this, "网络出错");
        } else {
            if (result.code != 1) {
                if (result.msg == null) {
                    ToastUtils.showToast(StoreALLActivity.this, "请求失败");
                } else {
                    ToastUtils.showToast(StoreALLActivity.this, result.msg);
                }
            } else {
                // The total comes from the server's count string. For areaNames "广东" and count
                // "12", the header reads "广东 共12家门店".
                totalCount = Integer.parseInt(result.data.getCount());
                if (!StringUtil.isEmptyOrNull(areaNames)) {
                    txt_brandcount.setText(areaNames
                            + " 共" + totalCount + "家门店");
                } else {
                    txt_brandcount.setText("共" + totalCount + "家门店");
                }
                bindStoreList(result.data);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh always reloads page 1 for the current area codes, and only when no
        // request is running.
        if (!isLoaing) {
            isMore = false;
            page = 1;
            requestStoreDatas(areaCodes, page);
        }
    }

    @Override
    public void onLoad() {
        // Pull-up load asks for the next page. isMore is set first so the result is routed to the
        // load-more path.
        if (!isLoaing) {
            isMore = true;
            page += 1;
            requestStoreDatas(areaCodes, page);
        }
    }

    /**
     * Stops only the indicator that matches the current gesture, then clears isLoaing to re-enable
     * swipes.
     */
    private void stopRefreshing() {
        if (isMore) {
            mRefreshLayout.setLoading(false);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
        isLoaing = false;
    }

    /**
     * The first result creates the adapter and item listener. After that, a load-more page past
     * page 1 goes to the existing adapter through setStoreList, and any other result builds a new
     * adapter with the current showNear. The empty view is only updated when a new adapter is
     * built.
     */
    private void bindStoreList(StoreAllSearchResult result) {
        storeAllSearchResult = result;
        if (storeAllAdapter == null) {
            storeAllAdapter = new StoreAllAdapter(this, result.getStore(), showNear);
            list_allstore.setAdapter(storeAllAdapter);
            list_allstore.setOnItemClickListener(this);
            if (result.getStore().size() != 0) {
                no_data_view.setVisibility(View.GONE);
            } else {
                no_data_view.setVisibility(View.VISIBLE);
            }
        } else {
            if (isMore && page > 1) {
                // isMore is cleared here so the next refresh is treated as a full reload.
                isMore = false;
                storeAllAdapter.setStoreList(result.getStore());
            } else {
                storeAllAdapter = new StoreAllAdapter(this, result.getStore(), showNear);
                list_allstore.setAdapter(storeAllAdapter);
                if (result.getStore().size() != 0) {
                    no_data_view.setVisibility(View.GONE);
                } else {
                    no_data_view.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onException(int actionId, Exception exception, Object... param) {
        super.onException(actionId, exception, param);
        // Mirrors the page rollback in onProcessData for requests that end in an exception.
        if (isMore) {
            page -= 1;
        }
        stopRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sort:
                // Opens the region picker with the current names so it can preselect them. The
                // result comes back in onActivityResult under GETAREA_CODE.
                Intent intentWeel = new Intent(this, WheelActivity.class);
                intentWeel
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentWeel.putExtra("curProvinceName", curProvinceName);
                intentWeel.putExtra("curCityName", curCityName);
                intentWeel.putExtra("curAreaName", curAreaName);
                startActivityForResult(intentWeel, GETAREA_CODE);
                break;
            case R.id.title_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GETAREA_CODE:
                // A missing Intent (for example when the picker is closed without a result) leaves
                // the filter unchanged and sends no request.
                if (data != null) {
                    if (data.hasExtra("curProvinceName")) {
                        curProvinceName = data.getStringExtra("curProvinceName");
                    }
                    if (data.hasExtra("curCityName")) {
                        curCityName = data.getStringExtra("curCityName");
                    }
                    if (data.hasExtra("curAreaName")) {
                        curAreaName = data.getStringExtra("curAreaName");
                    }
                    // Builds the header label: province "全部" becomes "全国", while a city or
                    // district of "全部" is left out. For example, 广东 / 深圳 / 全部 gives "广东 - 深圳".
                    StringBuilder s = new StringBuilder();
                    if (!StringUtil.isEmptyOrNull(curProvinceName)) {
                        if (!curProvinceName.equals("全部")) {
                            s.append(curProvinceName);
                        } else {
                            s.append("全国");
                        }
                    }

                    if (!StringUtil.isEmptyOrNull(curCityName)) {
                        if (!curCityName.equals("全部")) {
                            s.append(" - ").append(curCityName);
                        }
                        // Shows the "nearby" marker only when the chosen city is the located
                        // city.
                        showNear = curCityName.equals(AppContent.getInstance()
                                .getmGspCity());
                    }
                    if (!StringUtil.isEmptyOrNull(curAreaName) && !curAreaName.equals("全部")) {
                        s.append(" - ").append(curAreaName);
                    }
                    areaNames = s.toString();
                    txt_brandcount.setText(areaNames + "...");
                    // Replaces the area codes with the picker's list. requestStoreDatas reads
                    // three entries from it, so the picker must return all three.
                    areaCodes = data.getStringArrayListExtra("areaCodes");
                    CpEvent.trig("active_youwu_store_fliter_click", curProvinceName + "_" + curCityName + "_" + curAreaName);
                    // A filter change resets paging and forces a full reload from page 1, which
                    // also rebuilds the adapter in bindStoreList.
                    isMore = false;
                    page = 1;
                    mRefreshLayout.setRefreshing(true);
                    requestStoreDatas(areaCodes, 1);

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Builds the detail object for the tapped store and opens the map detail screen with it.
        StoreAllSearchEntity storeAllSearchEntity = (StoreAllSearchEntity) storeAllAdapter.getItem(position);
        BrandShopObject shopObj = new BrandShopObject();
        shopObj.brand_id = brandId;
        // pos is "longitude,latitude", so index 0 is the longitude and index 1 is the latitude.
        String[] locations = storeAllSearchEntity.getPos().split(",");
        shopObj.longitude = Double.parseDouble(locations[0]);
        shopObj.latitude = Double.parseDouble(locations[1]);
        // 对门店列表item添加上品牌详情参数
        if (storeAllSearchResult != null) {
            shopObj.brand_name = shopObj.name = storeAllSearchResult.getName();
            shopObj.brand_sn = storeAllSearchResult.getSn();
            shopObj.promotion = storeAllSearchResult.getPromotion();
            shopObj.brand_logo = shopObj.logo = storeAllSearchResult.getLogo();
        }
        shopObj.store_name = storeAllSearchEntity.getStoreName();
        shopObj.store_address = shopObj.address = storeAllSearchEntity.getAddress();
        // A missing distance becomes an empty string rather than null for the detail screen.
        if (storeAllSearchEntity.getDistance() != null) {
            shopObj.distance = storeAllSearchEntity.getDistance();
        } else {
            shopObj.distance = "";
        }
        shopObj.tel = storeAllSearchEntity.getTel();
        shopObj.shop_id = storeAllSearchEntity.getId();
        Intent intent = new Intent(this, StoreMapDetailActivity.class);
        intent.putExtra("shopObj", shopObj);

        startActivity(intent);
    }

}
