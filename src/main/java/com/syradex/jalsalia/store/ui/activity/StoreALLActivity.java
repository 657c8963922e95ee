/*
 * Shows all stores of one brand in the selected province and city, with an optional image banner
 * on top. The brand id comes from the brandId extra or, when present, from a router_url of the
 * form brand/{id}/shop; area codes and GPS coordinates come from AreaUtils. requestStoreDatas
 * sends the search, bindStoreList puts the nearest store first and installs a new StoreAllAdapter,
 * and a tap on a store builds a BrandShopObject and opens StoreMapDetailActivity. Nearby data is
 * sent only when the selected city equals the GPS city.
 */
package com.syradex.jalsalia.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.store.StoreCreator;
import com.syradex.jalsalia.store.model.entity.BrandShopObject;
import com.syradex.jalsalia.store.model.entity.StoreAllSearchEntity;
import com.syradex.jalsalia.store.model.entity.StoreInfoEntity;
import com.syradex.jalsalia.store.model.request.StoreAllSearchParam;
import com.syradex.jalsalia.store.ui.adapter.StoreAllAdapter;
import com.syradex.jalsalia.store.ui.widget.StoreAllHeaderImageHolderView;
import com.syradex.jalsalia.utils.Geohash;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.widget.adbanner.CBViewHolderCreator;
import com.velrara.sdk.uilib.widget.adbanner.ConvenientBanner;

import java.util.ArrayList;

/**
 * 門店列表頁
 */
public class StoreALLActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {

	private String brandId;
	/**
	 * Page number used by onRefresh, which always resets it to 1.
	 */
	private int page_3 = 1;
	private CpPage mCpPage;

	private StoreAllSearchEntity storeAllSearchResult;

	private ListView mListView;
	private StoreAllAdapter storeAllAdapter;
	private String curProvinceCode;
	private String curCityCode;
	private Double longitude, latitude;
	private String curProvinceName = "";
	private String curCityName = "";
	private String curAreaName = "";

	private static final int GETAREA_CODE = 111;
	private ArrayList<String> areaCodes = new ArrayList<String>();
	/**
	 * True while a request is in flight; it starts true, so onRefresh does nothing until the first
	 * response or failure arrives.
	 */
	private boolean isLoaing = true;
	/**
	 * Set in init when the selected city equals the GPS city; it decides whether coordinates and a
	 * geohash are sent, and it is passed to the adapter.
	 */
	private boolean showNear = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so the brand id and area values are already set when the
		// base class's creation logic runs.
		init();
		initExtraData();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View provideDataView() {
		return findViewById(R.id.list_allstore);
	}

	private void init() {

		// 当前使用的城市编号
		curCityCode = AreaUtils.getCurrentSelectCityCode();
		// 当前使用的城市名称
		curCityName = AreaUtils.getCurrentSelectCity();
		curProvinceName = AreaUtils.getProvince();
		curProvinceCode = AreaUtils.getProvinceCode();
		curAreaName = "全部";

		if (!Utils.isNull(curCityName) && curCityName.equals(AreaUtils.getmGspCity())) {
			showNear = true;
		}
		try {
			// Parse failures, for instance on null or empty GPS strings, are swallowed and leave
			// the coordinates null.
			latitude = Double.parseDouble(AreaUtils.getmGspLat());
			longitude = Double.parseDouble(AreaUtils.getmGspLng());
		} catch (Exception e) {
		}

		brandId = getIntent().getStringExtra("brandId");
	}

	private void initExtraData() {
		// parse brandId from a router url like brand/{id}/shop
		String uri = getIntent().getStringExtra("router_url");
		if (!TextUtils.isEmpty(uri) && uri.contains("brand/") && uri.contains("/shop")) {
			try {
				// 6 is the length of brand/, so for app/brand/123/shop the id is 123; if /shop
				// comes before brand/, substring throws and the catch keeps the earlier brandId.
				String id = uri.substring(uri.indexOf("brand/")+6, uri.indexOf("/shop"));
				if (!TextUtils.isEmpty(id)) {
					brandId = id;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setTitle(getString(R.string.store_list));

		mListView = (ListView) findViewById(R.id.list_allstore);

		// The list order is province, city, district, since requestStoreDatas reads them by index
		// 0, 1 and 2; the district starts empty.
		areaCodes.add(curProvinceCode);
		areaCodes.add(curCityCode);
		areaCodes.add("");
		requestStoreDatas(areaCodes, 1);
		mCpPage = new CpPage(Cp.page.ALL_STORE_PAGE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mCpPage != null) {
			// Sends the brand id as a pt_brand property; mCpPage stays null until initView has
			// run, hence the check.
			CpPage.property(mCpPage, "{\"pt_brand\":\"" + brandId + "\"}");
			CpPage.enter(mCpPage);
		}
	}
	/**
	 * 请求此单位下所有门店的信息
	 *
	 * @param areaList 区域集合
	 * @param page     请求页
	 */
	private void requestStoreDatas(ArrayList<String> areaList, int page) {
		showLoadingView("");

		StoreAllSearchParam param = new StoreAllSearchParam();
		param.setBrandStoreId(brandId);
		param.setCity(curCityCode);
		param.setProvince(curProvinceCode);
		param.setPage(page);
		// Coordinates are sent as strings, and the geohash is encoded from the same latitude and
		// longitude.
		if (showNear) {
			param.setLongitude("" + longitude);
			param.setLatitude("" + latitude);
			param.setGeohash(Geohash.encode("" + latitude, "" + longitude));
		}
		// When a city code exists, province and city are overwritten from areaList and the
		// district is added; AreaUtils falls back to a default city code, so this branch normally
		// runs.
		if (!TextUtils.isEmpty(curCityCode)) {
			param.setProvince(areaList.get(0));
			param.setCity(areaList.get(1));
			param.setDistrict(areaList.get(2));
			isLoaing = true;
		}

		StoreCreator.getStoreController().getStoreAll(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				isLoaing = false;
				showDataView();
				if (data != null) {
					StoreAllSearchEntity storeAllSearchEntity = (StoreAllSearchEntity) data;
					//如果这个品牌下区域内还有另外的门店 或者有最近门店的信息 都会重新整合数据并加载列表
					if ((storeAllSearchEntity.getMoreShop() != null && storeAllSearchEntity.getMoreShop().size() >= 1) || storeAllSearchEntity.getNearestShop() != null) {
						bindStoreList(storeAllSearchEntity);
					}
				}
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				isLoaing = false;
				showEmptyView();
			}
		});
	}

	/**
	 * 解析此单位下所有门店的信息 并加入容器 通知更新
	 *
	 * @param result 数据
	 */
	private void bindStoreList(StoreAllSearchEntity result) {
		storeAllSearchResult = result;
		// The adapter is created in initAdapter, so the footer must be set after this call, on the
		// new instance.
		initAdapter(result);
		//请求完成 让列表正常显示
		storeAllAdapter.setFooterShow(true);
	}

	private void initAdapter(StoreAllSearchEntity result) {

		/************轮播头部广告**************/
		if (mListView.getHeaderViewsCount() <= 0) {
			ArrayList<String> shopImages = result.getShopImage();

			//有广告图片时才添加轮播头部
			if (shopImages != null && shopImages.size() > 0) {
				ConvenientBanner convenientBanner = new ConvenientBanner(this);
				View convenientRoot = convenientBanner.findViewById(R.id.ad_header_root);
				// Keeps a 720:420 ratio to the display width; for example, a width of 1080 px
				// gives a height of 630 px.
				convenientRoot.getLayoutParams().height = (AndroidUtils.getDisplayWidth()) * (420) / 720;
				convenientBanner.setPages(new CBViewHolderCreator() {
					@Override
					public Object createHolder() {
						return new StoreAllHeaderImageHolderView(StoreALLActivity.this);
					}
				}, shopImages).setPageIndicator(new int[]{R.drawable.ad_indicator_normal,
						R.drawable.ad_indicator_focus});
				// Pages turn every 3000 ms.
				convenientBanner.startTurning(3000L);
				mListView.addHeaderView(convenientBanner);
			}

		}

		ArrayList<StoreInfoEntity> list;
		//将最近门店放到列表首位
		if (result.getMoreShop() !=  null) {
			// The nearest store is inserted at index 0 of the response's own list, even when it is
			// null; onItemClick skips null items.
			result.getMoreShop().add(0, result.getNearestShop());
			list = result.getMoreShop();
		} else {
			list = new ArrayList<StoreInfoEntity>();
			list.add(result.getNearestShop());
			result.setMoreShop(list);
		}
		storeAllAdapter = new StoreAllAdapter(this, list, showNear);
		mListView.setAdapter(storeAllAdapter);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_allstore;
	}

	@Override
	protected void initListener() {
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			default:
				break;
		}
	}

	public void onRefresh() {
		if (isLoaing)
			return;
		page_3 = 1;
		requestStoreDatas(areaCodes, page_3);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListView == null || storeAllAdapter == null) return;
		// 列表头部
		if (mListView.getHeaderViewsCount() > 0) {
			position = position - mListView.getHeaderViewsCount();
		}
		// 只处理门店条目
		if (storeAllAdapter.getItemViewType(position) != StoreAllAdapter.STORE_ALL_TYPE_STORE) return;
		if (storeAllAdapter.getItem(position) == null) return;
		StoreInfoEntity storeAllSearchEntity = (StoreInfoEntity) storeAllAdapter.getItem(position);
		if (storeAllSearchEntity == null) return;
		BrandShopObject shopObj = new BrandShopObject();
		shopObj.brand_id = brandId;
		shopObj.longitude = storeAllSearchEntity.longitude;
		shopObj.latitude = storeAllSearchEntity.latitude;
		// Brand fields come from the last bound response, while the store fields below come from
		// the tapped item, and a null distance becomes an empty string.
		if (storeAllSearchResult != null) {
			shopObj.brand_name = shopObj.name = storeAllSearchResult.getName();
			shopObj.brand_sn = storeAllSearchResult.getSn();
			shopObj.promotion = storeAllSearchResult.getPromotion();
			shopObj.brand_logo = shopObj.logo = storeAllSearchResult.getLogo();
			shopObj.initial = storeAllSearchResult.getInitial();
		}
		shopObj.store_name = storeAllSearchEntity.getName();
		shopObj.store_address = shopObj.address = storeAllSearchEntity.getAddress();
		shopObj.distance = (storeAllSearchEntity.getDistance() != null) ? storeAllSearchEntity.getDistance() : "";
		shopObj.tel = storeAllSearchEntity.getTel();
		shopObj.shop_id = storeAllSearchEntity.getId();
		shopObj.plan = storeAllSearchEntity.getPlan();

		Intent _intent = new Intent(this, StoreMapDetailActivity.class);
		// BrandShopObject is Serializable, which lets it travel as this extra.
		_intent.putExtra("shopObj", shopObj);
		startActivity(_intent);
	}

}
