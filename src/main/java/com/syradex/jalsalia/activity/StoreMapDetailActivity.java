/*
 * Shows one store on a Baidu map with its name, brand, address, phone and distance, and lets the
 * user plan a route, dial the store or share it. onCreate builds the BrandShopObject from intent
 * extras and finishes at once if none is found. It then sets up the map, starts the location
 * client and fills the views, placing an info window with the store logo at the store's
 * coordinates. The location listener takes a fix, publishes it to AppContent, re-centres on the
 * store and stops the client. onResume starts the client again, so each resume gets one more fix.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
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
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.ShareAgentActivity;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.viplog.CpPage;

/**
 * Registers itself as the map click listener, but both map click callbacks do nothing.
 */
public class StoreMapDetailActivity extends BaseActivity implements BaiduMap.OnMapClickListener{
	// 定位相关
	LocationClient mLocClient;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	private MyLocationData locData;
	private BrandShopObject feed;
	private TextView mTitleView;
	private TextView mTittleDistance;
	private ImageButton mLeftBtn;
	private TextView tex_brandnameTextView;
	private TextView txt_shopname;
	private TextView txt_address;
	private TextView txt_phone;
	private Button btn_route;
	private Button btn_callphone;
	private View viewCache = null;
	private ImageView     popupImage;
	/**
	 * Latitude and longitude of the latest accepted fix, written only by the location listener.
	 */
	private double mLat;
	private double mLng;
	/**
	 * Set between onPause and onResume, and from onDestroy on, so that late location callbacks are
	 * ignored.
	 */
	private boolean isLocationClientStop;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Lets only the first accepted fix animate the camera to the store's bounds.
	 */
	boolean isFirstLoc = true;
	private boolean isFirsLoc = true ;
	private Button btn_shareshop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Parsing or substring failures are swallowed here, and the feed == null check below
		// decides whether the screen opens.
		try {
			if (getIntent().hasExtra("vipData")) {
				String vipData = getIntent().getStringExtra("vipData");

				if (!TextUtils.isEmpty(vipData)) {
					feed = JsonUtils.parseJson2Obj(vipData, BrandShopObject.class);
					// The JSON form uses address, brandName and name, so they are copied into the
					// store_* and brand_name fields that the rest of the screen reads.
					feed.store_address = feed.address;
					feed.brand_name = feed.brandName;
					feed.store_name = feed.name;
					String router_url = getIntent().getStringExtra("router_url");
					if (!TextUtils.isEmpty(router_url)) {
						// Takes the text between "shop/" and the character before "vip_dt". For
						// "x/shop/123/vip_dt", 2+5=7 and 11-1=10, giving "123". If either marker
						// is missing, substring throws, and the catch keeps the feed with brand_id
						// as parsed.
						int brandIndex = router_url.indexOf("shop") + 5;
						int shopsIndex = router_url.indexOf("vip_dt") - 1;
						feed.brand_id = router_url.substring(brandIndex, shopsIndex);
						feed.shop_id = feed.brand_id;
					}					
				}				
			}

			// A serialized "shopObj" extra replaces any feed parsed from "vipData".
			if (getIntent().hasExtra("shopObj")) {
				feed = (BrandShopObject) getIntent().getExtras().get("shopObj");
			}
		} catch (Exception e) {
		}

		if (feed == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_storemap_detail);
		String titleLable = feed.store_name;
		setTitle(titleLable);
		// initMap must run before getLocation, which enables the location layer on mBaiduMap.
		// myInit then inflates the info-window view that addToMap needs.
		initMap();
		getLocation();
		myInit();
		
		lp_account = new CpPage("page_youwu_store_direction");
		CpPage.property(lp_account, feed.shop_id);
		
		
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		// 设置缩放级别(此为级别，并非米数)
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		mBaiduMap.setOnMapClickListener(this);
	}

	private void getLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms with a 12000 ms timeout, but the listener stops the client
		// after the first accepted fix.
		option.setScanSpan(1000);
		option.setTimeOut(12000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 将覆盖物添加到地图
	 * 
	 * @param feed
	 */
	protected void addToMap(BrandShopObject feed, boolean ismoveCenter) {
		LatLng nodeLocation = new LatLng(feed.latitude, feed.longitude);
		if (ismoveCenter) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		}
		
		AQuery aq = new AQuery(this);
		aq.id(popupImage).image(feed.logo, true, true, popupImage.getLayoutParams().width, R.drawable.default_circle_logo,
				BMapUtil.loadBitmapFromCache(R.drawable.default_circle_logo,this), android.R.anim.fade_in);

		mBaiduMap.showInfoWindow(new InfoWindow(viewCache, nodeLocation, 0));

	}

	private void setLogo() {

	}

	private void myInit() {
		mLeftBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		mTittleDistance = (TextView) findViewById(R.id.textview_title_distance);
		btn_route = (Button) findViewById(R.id.btn_route);
		btn_callphone = (Button) findViewById(R.id.btn_callphone);
		btn_shareshop = (Button) findViewById(R.id.btn_shareshop);
		tex_brandnameTextView = (TextView) findViewById(R.id.txt_brandname);
		txt_shopname = (TextView) findViewById(R.id.txt_shopname);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		String sname;
		// Falls back to the raw name when store_name is empty. This can happen when the feed came
		// from "shopObj" rather than the JSON path.
		if (TextUtils.isEmpty(feed.store_name)) {
			sname = feed.name;
		}else {
			sname = feed.store_name;
		}
		mTitleView.setText(sname);
		setupTittleDistance();
		tex_brandnameTextView.setText(feed.brand_name);
		txt_shopname.setText(sname);
		txt_address.setText(feed.address);
		txt_phone.setText(feed.tel);
		mLeftBtn.setImageResource(R.drawable.arrow_left);
		registerListener();
		// Inflated without a parent because the view is only ever shown inside the map's
		// InfoWindow.
		viewCache = getLayoutInflater().inflate(R.layout.map_cache, null);
		popupImage = (ImageView) viewCache.findViewById(R.id.logo);
		if (feed != null) {
			addToMap(feed, true);
		}
	}

	private void setupTittleDistance() {
		// The title distance view is hidden when the formatted distance string is empty.
		String distance = Utils.getShowDistance(feed.distance) + "";
		if (distance == null || "".equals(distance)) {
			mTittleDistance.setVisibility(View.GONE);
		} else {
			mTittleDistance.setText(distance);
		}

	}

	private void registerListener() {
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_route.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentToActivity();
			}
		});

		btn_callphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callPhoneMethod();
			}
		});

		// Tapping the phone text does the same as the call button.
		txt_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callPhoneMethod();
			}
		});
		
		btn_shareshop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        ShareAgentActivity.StoreSharer mSharer = new ShareAgentActivity.StoreSharer();
		        mSharer.brandId = feed.brand_id;
		        mSharer.brandName = feed.brand_name;
		        mSharer.storeName = feed.store_name;
		        mSharer.agio = feed.promotion;
		        // No URL is set for the sharer, and only the brand, store, promotion and logo are
		        // passed.
		        mSharer.url = null;
		        mSharer.image = feed.logo;
		        Intent shareIntent=new Intent(StoreMapDetailActivity.this, ShareAgentActivity.class);		        
		        // Clears any activities above an existing ShareAgentActivity instance, and
		        // overridePendingTransition(0, 0) then suppresses the transition animation.
		        shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		       
		        shareIntent.putExtra("SHARER", mSharer);
		        startActivity(shareIntent);
		        overridePendingTransition(0, 0);
			}
		});
	}

	public void intentToActivity() {
		Intent intent = new Intent(this, RoutePlanDemo.class);
		// Passes the whole store object so RoutePlanDemo can read the destination from it.
		intent.putExtra("loc", feed);
		startActivity(intent);
	}
	private void callPhoneMethod() {
		if (!TextUtils.isEmpty(feed.tel)) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is needed.
			Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + feed.tel));
			startActivity(callIntent);
		} else {
			ToastUtils.showToast(this, "电话号码不存在");
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Drops fixes that arrive after pause or destroy, or before the map view exists.
			if (location == null || mMapView == null || isLocationClientStop) {
				return;
			}

			// Accuracy comes from the fix radius, while the direction is a fixed 100 degrees
			// rather than a sensor heading.
			locData = new MyLocationData.Builder().accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();

			
			mLat = location.getLatitude();
			mLng = location.getLongitude();

			// Stores the fix as strings in the app-wide AppContent singleton for other screens to
			// read.
			AppContent.getInstance().setCurrentLatitude(mLat+"");
			AppContent.getInstance().setCurrentLngituede(mLng+"");

			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc && feed != null) {
				isFirstLoc = false;
				LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
				
				LatLng feedll = new LatLng(feed.latitude, feed.longitude);
				// The bounds include only the store point, so the animation centres on the store,
				// not on the user.
				LatLngBounds bounds = new LatLngBounds.Builder()
				  .include(feedll)
				  .build();
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
				mBaiduMap.animateMapStatus(u);
				
			}
			// Re-anchors the info window on the store after each fix.
			addToMap(feed, true);

			if (true) {
				// Stops after one fix to save battery, and onResume restarts the client for a
				// fresh fix.
				if (mLocClient != null && mLocClient.isStarted())
					mLocClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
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
		// Set before pausing the map so callbacks already queued are ignored.
		isLocationClientStop = true;
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		isLocationClientStop = false;
		mMapView.onResume();

		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		isLocationClientStop = true;
		// The client is stopped before the location layer is disabled and the MapView is
		// destroyed, so no fix is delivered to a destroyed map.
		if (mLocClient != null && mLocClient.isStarted()) {

			mLocClient.stop();
		}

		// 关闭定位图层
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}

		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	public void finish() {
		// finish also runs from onCreate when no feed was found, before initMap sets mBaiduMap.
		// The catch absorbs that case, so super.finish() still runs.
		try {
			mBaiduMap.hideInfoWindow();
			mBaiduMap.clear();
		} catch (Exception e) {
		}
		super.finish();
	}


}
