/*
 * Shows one store on a Baidu map next to the user's position, plans a driving, transit or walking
 * route between them, and lets the user page through the route's steps. The store record arrives
 * in the intent and fills the views. The location client's first usable fix frames both points and
 * starts a route search for the current tab, and the route callback draws the overlay and stores
 * the route that the previous and next buttons walk through. The feed, locData, route, nodeIndex
 * and mCurrentTab fields carry state between these steps, while isShare and isLocationClientStop
 * tie the location and map handling to the activity lifecycle. The screen also offers a phone
 * call, sharing, an external navigation app and a floor-plan viewer.
 */
package com.syradex.jalsalia.store.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.model.entity.PhoneModel;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.store.model.entity.BrandShopObject;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.PositionUtil;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.SimpleNavigationBar;
import com.syradex.jalsalia.widget.slidinguppanel.SlidingUpPanelLayout;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

import java.io.File;

/**
 * Serves as its own map-click, route-result, tab-change and click listener, so the search
 * callbacks and tab changes below all act on this activity's fields.
 */
public class StoreMapDetailActivity extends BaseVaryViewActivityWrapper implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener,
		SimpleNavigationBar.tableSelectListener, View.OnClickListener {

	/**
	 * Created and started in getLocation, stopped after each accepted fix and in onDestroy, and
	 * restarted by onResume when stopped.
	 */
	LocationClient mLocClient;

	Button mBtnPre = null;// 上一个节点
	Button mBtnNext = null;// 下一个节点

	/**
	 * A value of -1 means no step is shown yet; each new route result resets it to -1 and
	 * nodeClick keeps it between 0 and the last step index.
	 */
	int nodeIndex = -1;// 节点索引,供浏览节点时使用
	/**
	 * First route line of the latest successful result; SearchButtonProcess sets it to null until
	 * the next result arrives.
	 */
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	boolean useDefaultIcon = true;
	private TextView popupText = null;// 泡泡view

	MapView mMapView = null; // 地图View

	/**
	 * Assigned in getLocation and used for the location layer; mBaidumap below is assigned in
	 * initView and used for overlays, info windows and clearing, and both come from
	 * mMapView.getMap().
	 */
	BaiduMap mBaiduMap;
	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	private TextView txt_address, txt_distance, txt_phone;
	/**
	 * Starts true; the panel callbacks keep it current, and a touch on the main content collapses
	 * the panel while it is true.
	 */
	private boolean isOpen = true;
	private SlidingUpPanelLayout mLayout;
	private SimpleNavigationBar navigation;

	/**
	 * Latitude and longitude of the latest accepted fix, also copied into AreaUtils as strings.
	 */
	private double mLat;

	private double mLng;

	private boolean isNeedInit = true;

	/**
	 * Tab index that doubles as the search mode: 0 transit, 1 driving, 2 walking, as
	 * SearchButtonProcess maps them.
	 */
	private int mCurrentTab = 2;

	private View navArrow;
	private BrandShopObject feed;
	private ImageView mShareView;

	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Set to false after the first fix that arrives with a store, so the framing and automatic
	 * route search happen once.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private boolean isFirsLoc = true;
	private PhoneModel phoneModel;

	private int[] drawables = { R.drawable.map_menu2, R.drawable.map_menu3,
			R.drawable.map_menu1 };
	/**
	 * Set in intExtra only when brand_logo is non-empty; stays null otherwise and is what addToMap
	 * loads into the marker logo.
	 */
	private String logoUrl;
	/**
	 * Latest location; SearchButtonProcess plans routes only when this is set with positive
	 * latitude and longitude.
	 */
	private MyLocationData locData;
	private TextView popupText2 = null;
	/**
	 * Popup layout for route steps, holding popupText and popupText2; viewCacheImage below is the
	 * store marker popup with the logo.
	 */
	private View viewCache = null;
	private ImageView popupImage;
	private View viewCacheImage = null;

	private CpPage mCpPage = null;
	
	/**
	 * True while paused or destroyed; the location listener drops any fix that arrives while it is
	 * set.
	 */
	private boolean isLocationClientStop;
	/**
	 * Set when the phone picker is opened, so the next onPause and onResume leave the map and
	 * location client alone; onResume clears it.
	 */
	private boolean isShare;

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_store_detail;
	}

	@Override
	protected void initListener() {
		// Reads mBaidumap, mLayout, navigation, feed and the buttons, so it relies on initView
		// having assigned them.
		mBaidumap.setOnMapClickListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {

				// Fades the bar and step buttons and turns the arrow as the panel moves: an offset
				// of 0.25 gives alpha 0.75 and a 135 degree rotation, and an offset of 1 gives
				// alpha 0 and no rotation.
				navigation.setAlpha(1 - slideOffset);
				mBtnPre.setAlpha(1 - slideOffset);
				mBtnNext.setAlpha(1 - slideOffset);

				navArrow.setRotation((1 - slideOffset) * 180);
			}

			@Override
			public void onPanelExpanded(View panel) {
				isOpen = true;
			}

			@Override
			public void onPanelCollapsed(View panel) {
				isOpen = false;
			}

			@Override
			public void onPanelAnchored(View panel) {
			}

			@Override
			public void onPanelHidden(View panel) {
			}
		});
		findViewById(R.id.navigation).setOnClickListener(this);
		findViewById(R.id.main_content).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the first tap while the panel is open only
				// collapses it and does not reach the content.
				if (isOpen) {
					mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
					return true;
				}
				return false;
			}
		});

		View planLayout = findViewById(R.id.store_plan_layout);
		// The floor-plan row is clickable only when Utils.notNull accepts feed.plan; otherwise it
		// is removed from the layout.
		if (Utils.notNull(feed.plan)) {
			planLayout.setOnClickListener(this);
		} else {
			planLayout.setVisibility(View.GONE);
		}

		mBtnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nodeClick(v);
			}
		});
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nodeClick(v);
			}
		});

		mShareView.setOnClickListener(this);
	}

	/**
	 * 发起节点浏览搜索
	 * 
	 * @param v
	 */
	public void nodeClick(View v) {
		// Does nothing until a route result has set route; SearchButtonProcess clears it at the
		// start of each search.
		if (route == null || route.getAllStep() == null) {
			return;
		}
		// At index -1 no step is shown yet, so there is nothing to step back to.
		if (nodeIndex == -1 && v.getId() == R.id.pre) {
			return;
		}
		// 设置节点索引
		if (v.getId() == R.id.next) {
			// Stops at the last step: with 3 steps, repeated next presses move the index from -1
			// to 0, 1 and 2, and then it stays at 2.
			if (nodeIndex < route.getAllStep().size() - 1) {
				nodeIndex++;
			} else {
				return;
			}
			popupText.setBackgroundResource(R.drawable.tips);
		} else if (v.getId() == R.id.pre) {
			// 设置换乘路线索引
			if (nodeIndex > 0) {
				nodeIndex--;
			} else {
				return;
			}
			popupText.setBackgroundResource(R.drawable.tips);
		}
		// 获取节结果信息
		LatLng nodeLocation = null;
		String nodeTitle = null;
		// The step class depends on which search produced the route; each of the three kinds gives
		// an entrance location and an instruction text.
		Object step = route.getAllStep().get(nodeIndex);
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		// A step of any other class leaves both values null, so nothing moves and no popup is
		// shown.
		if (nodeLocation == null || nodeTitle == null) {
			return;
		}
		// 移动节点至中心
		mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		popupText2.setText(nodeTitle);
		popupText.setText(nodeTitle);
		// Anchors the step popup at the step's entrance with no vertical offset; both text views
		// in viewCache were given the instruction above.
		mBaidumap.showInfoWindow(new InfoWindow(viewCache, nodeLocation, 0));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	/**
	 * Builds feed from either a JSON extra or a serialized shopObj extra, which is read second and
	 * so replaces the JSON one when both exist. Any exception inside is swallowed by the catch,
	 * which leaves feed as far as it got.
	 */
	protected void intExtra() {
		try {
			if (getIntent().hasExtra("router_vipData")) {
				final String vipData = getIntent().getStringExtra(
						"router_vipData");
				if (!TextUtils.isEmpty(vipData)) {
					feed = JsonUtils.parseJson2Obj(vipData, BrandShopObject.class);
					// Copies the JSON field names into the store_*, brand_name fields that the
					// rest of the screen reads.
					feed.store_address = feed.address;
					feed.brand_name = feed.brandName;
					feed.store_name = feed.name;

					String router_url = getIntent().getStringExtra(
							"router_url");
					if (!TextUtils.isEmpty(router_url)) {
						// Takes the id between the text after "shop" and the character before
						// "vip_dt": for "x/shop/123/vip_dt" the bounds are 7 and 10, giving "123".
						// If either marker is missing, substring throws and the catch ends the
						// method.
						int shop = router_url.indexOf("shop") + 5;
						int vip_dt = router_url.indexOf("vip_dt") - 1;
						feed.brand_id = router_url.substring(shop, vip_dt);
						feed.shop_id = feed.brand_id;
					}
				}
			}
			if (getIntent().hasExtra("shopObj")) {
				feed = (BrandShopObject) getIntent().getExtras().get(
						"shopObj");
			}
			if (!TextUtils.isEmpty(feed.brand_logo)) {
				logoUrl = ImageUrlUtil.getImageUrl(this, feed.logo, 6);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// intExtra must run first because nearly every step below reads feed.
		super.initView(savedInstanceState);
		intExtra();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBtnPre = (Button) findViewById(R.id.pre);
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);

		// Runs after mMapView is found and before the zoom-16 status below, because it assigns
		// mBaiduMap, which that call uses.
		getLocation();

		mBaidumap = mMapView.getMap();
		// 设置成普通地图
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(16).build()));

		// 调整地图的缩放控制：调整至不可见
		int count = mMapView.getChildCount();
		// Hides any ZoomControls child of the map view, leaving its other children untouched.
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}

		mBaidumap.setOnMapClickListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		txt_address = (TextView) findViewById(R.id.address);
		txt_distance = (TextView) findViewById(R.id.distance);
		setupDistance();
		txt_address.setText(feed.address);
		// A null phone model hides the phone row; otherwise the row starts a call through
		// callPhoneMethod.
		phoneModel = PhoneModel.wrapPhoneModel(feed.tel);

		if (!TextUtils.isEmpty(feed.store_name)) {
			setTitle(feed.store_name);
		} else {
			setTitle("门店信息");
		}

		if (phoneModel != null) {
			txt_phone = (TextView) findViewById(R.id.phone);
			txt_phone.setText(phoneModel.getPhoneString());
			findViewById(R.id.phone_layout).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							callPhoneMethod();
							CpEvent.trig(Cp.event.STORE_CALL_EVENT);
						}
					});
		} else {
			findViewById(R.id.phone_layout).setVisibility(View.GONE);
		}

		// Opens on walking when the GPS city matches the selected city and on driving otherwise.
		mCurrentTab = isCurrentCity() ? 2 : 1;

		navigation = (SimpleNavigationBar) findViewById(R.id.bot_nav);
		navigation.setMaxSize(3);
		navigation.setOnTableChangeListener(this);

		navigation.setButtonCheck(0, false);
		navigation.setBottomImage(View.GONE);
		navigation.showDivider(true);
		navigation.setItemCompoundDrawableImage(drawables);
		navigation.findViewById(R.id.main_bottom).setBackgroundResource(
				R.drawable.bg_tap_navigation);

		// Inflated without a parent because it is only shown inside map info windows.
		viewCache = getLayoutInflater().inflate(R.layout.custom_text_view, null);


		navigation.setButtonCheck(mCurrentTab, true);
		viewCacheImage = getLayoutInflater().inflate(R.layout.map_cache, null);
		popupImage = (ImageView) viewCacheImage.findViewById(R.id.logo);

		popupText = (TextView) viewCache.findViewById(R.id.popright);
		popupText2 = (TextView) viewCache.findViewById(R.id.textcache);

		// addToMap reads popupText2 and popupImage, so it must follow their lookups above.
		if (feed != null) {
			addToMap(feed, true);
		}

		navArrow = findViewById(R.id.nav_arrow);
		navArrow.setSelected(true);
		mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		mCpPage = new CpPage(Cp.page.STORE_DIRECTION_PAGE);

		// The share button is built in code and added to the toolbar at index 0; clicks reach
		// onClick through the listener set in initListener.
		mShareView = new ImageView(StoreMapDetailActivity.this);
		mShareView.setImageResource(R.drawable.icon_share);
		int padding = (int) getResources().getDimension(R.dimen.com_padding_v);
		mShareView.setPadding(padding, padding, padding, padding);
		mShareView.setBackgroundResource(R.drawable.icon_bg_selector);
		addCustomViewToToolBar(mShareView, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (null != mCpPage) {
			// Builds the page property as a JSON string by concatenation, so it holds whatever
			// feed.shop_id is at start time.
			CpPage.property(mCpPage, "{\"store_id\":\"" + feed.shop_id + "\"}");
			CpPage.enter(mCpPage);
		}
	}

	private void setupDistance() {
		if (feed != null) {
			String distance = "" + Utils.convertDistanceStr(feed.distance);
			// Hides the distance view when the converted text is empty.
			if (!"".equals(distance)) {
				txt_distance.setText(distance);
			} else {
				txt_distance.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navigation) {
			try {
				// Converts the store's BD-09 coordinates to WGS-84 for a standard
				// "geo:lat,lon?q=address" URI. Any exception, including having no app that handles
				// the intent, shows the no-navigation toast.
				PositionUtil.Gps gps = PositionUtil.bd09_To_Gps84(feed.latitude,
						feed.longitude);
				Log.d("geo", feed.address);
				Uri mUri = Uri.parse("geo:" + gps.getWgLat() + ","
						+ gps.getWgLon() + "?q=" + feed.address);
				Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
				startActivity(mIntent);
			} catch (Exception e) {
				ToastUtils.showToast(getString(R.string.map_no_nav));
			}
		} else if (v.equals(mShareView)) {
			// ClickUtils.delayedClick is applied to the share button before the share starts.
			ClickUtils.delayedClick(v);
			launchShare();
		} else if (id == R.id.store_plan_layout) {
			ProductDetailsCreator.getProductDetailsFlow().enterLongScaleImageActivity(StoreMapDetailActivity.this, feed.plan);
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Any result other than NO_ERROR, or a null result, shows the not-found toast and returns.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(StoreMapDetailActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			try {
				// Resets the index so the first next press shows step 0, and uses only the first
				// route line returned.
				nodeIndex = -1;
				mBtnPre.setVisibility(View.VISIBLE);
				mBtnNext.setVisibility(View.VISIBLE);
				route = result.getRouteLines().get(0);
				WalkingRouteOverlay overlay = new WalkingRouteOverlay(
						mBaidumap);
				mBaidumap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (IllegalArgumentException e) {
				Log.e("BaiDuMap",e.getMessage());
				Toast.makeText(StoreMapDetailActivity.this, getString(R.string.navigation_erro), Toast.LENGTH_SHORT).show();
				mBtnPre.setVisibility(View.GONE);
				mBtnNext.setVisibility(View.GONE);

			}
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(StoreMapDetailActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			mBtnPre.setVisibility(View.VISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			route = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			// Any Throwable while drawing shows the too-long toast; route and the visible step
			// buttons stay as set above, so the steps can still be browsed.
			try {
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (Throwable e) {
				Toast.makeText(this, R.string.navigation_too_long_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(StoreMapDetailActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			mBtnPre.setVisibility(View.VISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			mBaidumap.setOnMarkerClickListener(overlay);
			try {
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (Throwable e) {
				Toast.makeText(this, R.string.navigation_too_long_error, Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	protected void onPause() {
		
		// While the phone picker is open the map view and location flag are left as they are;
		// otherwise fixes are ignored and the map view is paused.
		if(isShare){
			super.onPause();
		}else{
			isLocationClientStop = true;
			mMapView.onPause();
			super.onPause();
		}
	}

	@Override
	protected void onResume() {
		// Consumes the isShare flag. On other resumes it restarts the location client if it is
		// stopped, so each resume yields a new fix that redraws the store marker but no longer
		// reframes the map or searches.
		if(isShare){
			isShare = false;
			super.onResume();
		}else{
			isLocationClientStop = false;
			mMapView.onResume();
			if (mLocClient != null && (!mLocClient.isStarted())) {
				mLocClient.start();
			}
			super.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set first so a fix arriving during teardown is ignored, then the client,
		// location layer, search module and map view are released.
		isLocationClientStop = true;
		if (mLocClient!=null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		// 关闭mapview时
		try {
			// Hides the info window and clears the map before closing; any exception here is
			// ignored so finish still runs.
			mBaidumap.hideInfoWindow();
			mBaidumap.clear();
		} catch (Exception e) {

		}
		super.finish();
	}

	private void launchShare() {
		// Packs brand, promotion, store name, address and phone into a five-field query string for
		// the share call.
		String args = String.format("a=%s&b=%s&c=%s&d=%s&e=%s", feed.brand_name, feed.promotion, feed.store_name,
				feed.address, feed.tel);

		String url = String.format("http://store-share.example/#/store?storeId=%s&brandId=%s", feed.shop_id, feed.brand_id);
		// feed.logo is replaced with the sized image URL before the download.
		feed.logo = ImageUrlUtil.getImageUrl(this, feed.logo, 6);

		// Downloads the logo to a local file first; the share starts only once that file is ready,
		// with the file path as its image.
		Glide.with(this).load(feed.logo).downloadOnly(new SimpleTarget<File>() {
			@Override
			public void onLoadStarted(Drawable placeholder) {

			}

			@Override
			public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
				ShareAgentCreator.getShareController().startShare(StoreMapDetailActivity.this, "YOUR_SHARE_APP_ID", args,
						resource.getAbsolutePath(), url, null);
				CpEvent.trig(Cp.event.SHARE_TO_EVENT);
			}
		});
	}

	/**
	 * 检验是否是当前城市
	 * 
	 * @return true 表示是当前城市
	 */
	private boolean isCurrentCity() {
		// An empty GPS city counts as not current, which also blocks the walking tab in
		// onTableChange.
		String city = AreaUtils.getmGspCity();
		if (TextUtils.isEmpty(city)) {
			return false;
		}
		return city.equals(AreaUtils.getCurrentSelectCity());
	}

	private void callPhoneMethod() {
		// A single number is dialled directly; several numbers open the picker; a missing phone or
		// phone list shows the no-phone toast.
		if ((feed.tel != null) && (phoneModel != null)
				&& (phoneModel.getPhones() != null)) {
			if (phoneModel.getPhones().size() == 1) {
				String phone = phoneModel.getPhones().get(0);
				// Drops everything from the first "#" on, so "020-1234#8" dials "020-1234".
				if (phone.contains("#")) {
					phone = phone.substring(0, phone.indexOf("#"));
				}
				AndroidUtils.callPhone(this, phone);
			}else {
				// Marks the picker launch so the following pause and resume skip map and location
				// handling.
				isShare = true;
				Intent intent = new Intent(StoreMapDetailActivity.this, SelectPhoneActivity.class);
				intent.putStringArrayListExtra(SelectPhoneActivity.EXTRA_PHONES, phoneModel.getPhones());
				startActivity(intent);
			}
		} else {
			ToastUtils.showToast(getString(R.string.no_tel));
		}
	}

	/**
	 * 初始化地图控制器类
	 */
	@SuppressWarnings("deprecation")
	private void getLocation() {
		// Enables the location layer and starts the client in bd09ll coordinates with GPS on, a
		// scan span of 500 and a timeout of 12000; fixes go to myListener.
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(500);
		option.setTimeOut(12000);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	/**
	 * Turns each fix into the map's location marker and the stored coordinates, and triggers the
	 * one-time framing and route search.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null || isLocationClientStop) {
				return;
			}
			locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Also shares the coordinates through AreaUtils.
			mLat = location.getLatitude();
			mLng = location.getLongitude();
			AreaUtils.setCurrentLatitude(String.valueOf(mLat));
			AreaUtils.setCurrentLngituede(String.valueOf(mLng));
			mBaiduMap.setMyLocationData(locData);

			// On the first fix with a store, frames both points and searches a route for the
			// current tab, which needs locData set just above.
			if (isFirstLoc && feed != null) {
				isFirstLoc = false;
				// 实例化当前位置与门店位置的地理坐标点
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				LatLng feedll = new LatLng(feed.latitude, feed.longitude);
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				builder.include(ll).include(feedll);
				LatLngBounds bounds = builder.build();

				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngBounds(bounds);
				mBaiduMap.animateMapStatus(u);
				SearchButtonProcess(mCurrentTab);
			}
			// Each accepted fix redraws the store popup without recentering; the route search
			// above clears the map first, so the popup is added after it.
			addToMap(feed, false);
			// Stops after each fix, so one start gives one update; onResume starts it again.
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Requires a non-null shop; shows the logo popup at the store position and recenters on it
	 * only when asked.
	 */
	protected void addToMap(BrandShopObject shop, boolean ismoveCenter) {

		LatLng nodeLocation = new LatLng(shop.latitude, shop.longitude);
		if (ismoveCenter) {
			mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		}

		popupText2.setText(shop.name);
		Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.default_circle_logo).centerCrop()
				.into(popupImage);
		mBaidumap.showInfoWindow(new InfoWindow(viewCacheImage, nodeLocation, 0));
	}

	/**
	 * Clears the map, the route and the step buttons before searching, so a result that never
	 * arrives leaves an empty map. Without a fix that has positive latitude and longitude no
	 * search starts, so a fix at latitude -33 plans nothing.
	 */
	public void SearchButtonProcess(int tab) {
		mCurrentTab = tab;
		route = null;
		// 处理搜索按钮响应
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);
		mBaidumap.clear(); // 清除地图上的标注
		if (locData != null && locData.latitude > 0 && locData.longitude > 0) {
			// 设置起终点信息
			PlanNode stNode = PlanNode.withLocation(new LatLng(locData.latitude,
					locData.longitude));
			PlanNode enNode = PlanNode.withLocation(new LatLng(feed.latitude,
					feed.longitude));
			String city = AreaUtils.getmGspCity();

			// 1: 驾车, 0: 公交, 2: 步行
			if (tab == 1) {
				mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
			} else if (tab == 0) {
				if (TextUtils.isEmpty(city)) {
					// Transit search needs a city, so it falls back to a fixed city name when the
					// GPS city is empty.
					city = "广州";
				}
				mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
						.city(city).to(enNode));
			} else if (tab == 2) {
				mSearch.walkingSearch((new WalkingRoutePlanOption()).from(
						stNode).to(enNode));
			}
		}

	}

	@Override
	public void onTableChange(int resId, int oldResId) {
		// Refuses the walking tab with a toast when the GPS city differs from the selected city;
		// every other tab starts a search.
		if (resId == 2 && !isCurrentCity()) {
			Toast.makeText(StoreMapDetailActivity.this, getString(R.string.navigation_erro), Toast.LENGTH_SHORT)
					.show();
		} else {
			SearchButtonProcess(resId);
		}
	}

}
