/*
 * Wraps one Baidu LocationClient in a single shared instance. init builds and starts the client,
 * start asks it for a fix, and LocationListener stores each result and hands it to the one
 * registered LocationNotify. addNotify answers at once from a stored province, or triggers init
 * and a request through startHandle. startRealTime clears the stored province so the next answer
 * waits for a fresh fix. Static helpers convert points to and from Baidu coordinates.
 */
package com.syradex.jalsalia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.syradex.jalsalia.AppContent;

/**
 * Baidu LBS单例<br>
 * areaName = getCurProvice();//获取所在的省份<br>
 * lss = BDLbsService.getInstance();<br>
 * lss.init(this);<br>
 * lss.start();<br>
 * 
 * @note deinit
 */
public class BDLbsService {
	public final static String TAG = BDLbsService.class.getName();
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = null;
	private LocationNotify mLocationNotify;
	private boolean realTimeFlag;
	private Object mObject = new Object();
	private int count = 0;
	
	/**
	 * Static, so the last fix is shared; a null province means there is no usable fix yet, and
	 * both addNotify and callback branch on it.
	 */
	private static String mCurProvince;
	private static String mCurCity;
	public String mStreet;
	public String mDistrict;
	private static String mAddr = null;
	private static String mLatitude;
	private static String mLongitude;
	/**
	 * Created eagerly, so startHandle's Handler binds to the looper of the thread that first loads
	 * this class.
	 */
	private static BDLbsService instance = new BDLbsService();

	
	public static final String RELEASE_KEY = "FEE8EB9A067122C5CAC1CA55FFB527E99FA7223F";
	
	/**
	 * Builds the client from the application context if none exists yet, then requests a location.
	 */
	Handler startHandle = new Handler() {
		public void handleMessage(Message msg) {
			if (mLocationClient == null)
				init(AppContent.getInstance());
			start();
		};
	};

	public static BDLbsService getInstance() {
		return instance;
	}

	public void init(Context context) {
		// A running client is kept; a missing or stopped one is replaced by a new client with a
		// new listener.
		if (mLocationClient == null || mLocationClient.isStarted() == false) {
			mLocationClient = new LocationClient(context);
			myListener = new LocationListener();
			mLocationClient.registerLocationListener(myListener);

			LocationClientOption option = new LocationClientOption();
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
			LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;// 设置定位模式
			option.setLocationMode(tempMode);

			option.setTimeOut(50000);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
			realTimeFlag = true;
			startTimer();
		}
	}

	public class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Every non-null result overwrites all the stored fields, even for the two skipped
			// location types, so the getters still see it when no notify is sent.
			if (location != null) {
				count++;
				Log.d(TAG, count + "," + mLocationClient.getLocOption().getScanSpan());
				mCurProvince = location.getProvince();
				mCurCity = location.getCity();
				mStreet = location.getStreet();
				mDistrict = location.getDistrict();
				mAddr = location.getAddrStr();
				mLatitude = String.valueOf(location.getLatitude());
				mLongitude = String.valueOf(location.getLongitude());
				// 定位类型66、67时不回调
				if (location.getLocType() == 66 ||
					location.getLocType() == 67) {
					return;
				}

				callback();
			}
		}
	}

	/**
	 * Replaces any earlier listener. With a stored province it is notified at once on the caller's
	 * thread; otherwise a fix is requested through startHandle and the answer arrives later
	 * through callback.
	 */
	public void addNotify(LocationNotify ln) {
		mLocationNotify = ln;
		Log.i("BDLbsService", " currentProvice:" + mCurProvince);
		synchronized (mObject) {
			if (mCurProvince != null) {
				mLocationNotify.notify(mCurProvince, mCurCity, mLatitude, mLongitude, mDistrict, mStreet);
			} else {
				startHandle.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * Stops the client and clears province, city, address and coordinates; any exception, such as
	 * when init never ran, is printed and ignored.
	 */
	public void deinit() {
		try {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mCurProvince = null;
			mCurCity = null;
			mAddr = null;
			mLatitude = null ;
			mLongitude = null ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCurProvice() {
		return mCurProvince;
	}

	public String getCurCity() {
		return mCurCity;
	}

	public void start() {
		if (!(null == mLocationClient) && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}

	}

	/**
	 * Does nothing while the 15-second window is still open; otherwise it clears the province so
	 * addNotify requests a fix instead of replying with the old one.
	 */
	public void startRealTime() {
		if (!realTimeFlag) {
			mCurProvince = null;
			realTimeFlag = true;
			startTimer();
		}
	}

	/**
	 * Clears realTimeFlag after 15 * 1000 = 15000 ms, on the calling thread's looper.
	 */
	private void startTimer() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				realTimeFlag = false;
			}
		}, 15 * 1000);
	}

	public String getLocationAddr() {
		return mAddr;
	}

	public static interface LocationNotify {
		public void notify(String province, String city, String latitude, String longitude, String district, String street);

		public void notifyfail();
	}

	/**
	 * Reports notifyfail when the fix has no province, and does nothing when no listener was
	 * added.
	 */
	public void callback() {
		synchronized (mObject) {
			if (mLocationNotify != null) {
				if (mCurProvince != null) {
					mLocationNotify.notify(mCurProvince, mCurCity, mLatitude, mLongitude, mDistrict, mStreet);
				} else {
					mLocationNotify.notifyfail();
				}
			}
		}
	}

	/**
	 * 百度坐标解密
	 */
	public static LatLng bd_decrypt(double bd_lat, double bd_lon) {
		// Reverses bd_encrypt: it first removes the 0.0065 longitude and 0.006 latitude offsets,
		// then undoes the small radius and angle changes.
		double x_pi = 52.35987755982988;
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat, gg_lon);
	}

	/**
	 * 百度坐标加密
	 */
	public static LatLng bd_encrypt(double gg_lat, double gg_lon) {
		// Treats the point as polar, nudges the radius and angle by small sine and cosine terms,
		// then adds 0.0065 to longitude and 0.006 to latitude.
		double x_pi = 52.35987755982988;
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		return new LatLng(bd_lat, bd_lon);
	}
}
