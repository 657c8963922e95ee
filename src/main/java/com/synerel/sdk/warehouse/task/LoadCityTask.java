/*
 * Loads the warehouse city list off the UI thread and reports it on the UI thread. The JSON comes
 * from the cached "warehouse_json" preference when local data is forced or no download URL is set.
 * Otherwise it comes from an HTTP GET whose non-empty body refreshes that cache. If nothing yields
 * a list, the bundled province.json asset is used instead. Each constructor sets one of two
 * callbacks: the list callback receives the whole list, while the province callback receives the
 * short name of the entry matching the stored warehouse id.
 */
package com.synerel.sdk.warehouse.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.WareHouseKey;
import com.synerel.sdk.warehouse.callback.LoadCityListCallback;
import com.synerel.sdk.warehouse.callback.LoadCurrentProvinceCallback;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.jalsalia.sdk.util.JsonUtils;
import com.synerel.sdk.warehouse.util.StringHelper;
import com.synerel.sdk.warehouse.util.WareHousePreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

public class LoadCityTask extends
		AsyncTask<Void, ArrayList<HouseResult>, ArrayList<HouseResult>> {
	private final static int REQUEST_TIMEOUT = 15 * 1000;
	// 获取仓城市列表的回调
	LoadCityListCallback mLoadCityListCallback;
	// 获取当前仓城市列表的回调及当前城市的回调
	LoadCurrentProvinceCallback mLoadCurrentProcinceCallback;
	// 是否更新，决定是从本地缓存中取数据，还是网络中取数据
	private boolean isForceLocal = false;

	/**
	 * 获取仓城市列表
	 */
	public LoadCityTask(LoadCityListCallback loadCityListCallback,
			boolean isForceLocal) {
		// Only the list callback is set, so onPostExecute skips the province lookup.
		mLoadCityListCallback = loadCityListCallback;
		this.isForceLocal = isForceLocal;
	}

	/**
	 * 获取当前仓城市列表及当前城市
	 */
	public LoadCityTask(LoadCurrentProvinceCallback loadCurrentProcince,
			boolean isForceLocal) {
		mLoadCurrentProcinceCallback = loadCurrentProcince;
		this.isForceLocal = isForceLocal;
	}


	@Override
	protected ArrayList<HouseResult> doInBackground(Void... params) {
		ArrayList<HouseResult> cityList = null;
		try {
			String jsonStr = "";
			if (isForceLocal
					|| Utils.isNull(WareHouseKey.WAREHOUSE_DOWN_URL)) { // 如果isForceLocal=true或url为null,从缓中读取json数据
				if(!Utils.isNull(WareHousePreferencesUtils.getStringByKey("warehouse_json"))){
					jsonStr = WareHousePreferencesUtils.getStringByKey("warehouse_json");
				}
			} else { // 否则从网络上读取json数据
				try {
					jsonStr = doGet(WareHouseKey.WAREHOUSE_DOWN_URL);
					if (!TextUtils.isEmpty(jsonStr)) { // 把读取到的json数据缓存起来
						WareHousePreferencesUtils.addConfigInfo(BaseApplication.getAppContext(),
								"warehouse_json", jsonStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				cityList = JsonUtils.parseJson2List(jsonStr,
						HouseResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When the parse step yields no list, the bundled asset is used, so a run with no
			// cache and no network still gets cities.
			if (Utils.isNull(cityList)) {
				cityList = getNativeCity();
			}
		} catch (Exception e) {
		}

		// Any exception escaping the steps above is dropped, and a null result makes onPostExecute
		// call neither callback.
		return cityList;
	}

	@Override
	protected void onPostExecute(ArrayList<HouseResult> cityList) {
		try {
			if (!Utils.isNull(cityList)) { // 将获取到的城市数据回调出去
				if (mLoadCityListCallback != null) {
					mLoadCityListCallback.get(cityList);
				}
	
				if (mLoadCurrentProcinceCallback != null) {
					String warehouseId = WareHouseHelper.getWareHouseId(BaseApplication.getAppContext());
					HouseResult destHouse = null;
					String province_name = null;
					for (HouseResult houseInfo : cityList) {
						// The stored id keeps at most 6 characters of the province id, as saved.
						String provinceId = houseInfo.getProvince_id();
						// Example: a province id of "12345678" is compared as "123456" against the
						// stored id, and the first match wins.
						if ((provinceId.length() > 6 ? provinceId.substring(0, 6) : provinceId).equals(
								warehouseId)) {
							destHouse = houseInfo;
							province_name = houseInfo.getProvince_name();
							break;
						}
					}
					// With no matching entry, or a match lacking a province name, the province
					// callback is not called; otherwise it gets the short name.
					if (destHouse != null && province_name != null) {
						mLoadCurrentProcinceCallback.getProvince(destHouse
								.getShort_name());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the whole response body, or an empty string for any status other than 200;
	 * connection and I/O errors are thrown to the caller.
	 */
	private String doGet(String urlStr) throws Exception {
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setDoOutput(false);
		conn.setUseCaches(false);
		conn.setConnectTimeout(REQUEST_TIMEOUT);
		conn.setReadTimeout(REQUEST_TIMEOUT);
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		try {
		conn.connect();
		if (conn.getResponseCode() == 200) {
			InputStream is = conn.getInputStream();
			try {
			String contentEncoding = conn.getContentEncoding();
			// Only an exact "gzip" Content-Encoding triggers decompression; any other encoding is
			// read as is.
			if (contentEncoding != null && contentEncoding.equals("gzip")) {
				is = new GZIPInputStream(is);
			}
			BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
			StringBuilder str = new StringBuilder();
			String s = "";
			while ((s = buffer.readLine()) != null) {
				str.append(s);
			}
			return str.toString();
			} finally {
				is.close();
			}
		}
		return "";
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Reads and parses the bundled asset; returns null if it cannot be opened or parsed, and
	 * ignores errors while closing it.
	 */
	public ArrayList<HouseResult> getNativeCity() {
		InputStream is = null;
		ArrayList<HouseResult> cityList = null;
		try {
			is = BaseApplication.getAppContext().getAssets()
					.open("province.json");
			String json = StringHelper.inputStream2String(is);
			cityList = JsonUtils.parseJson2List(json,
					HouseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (!Utils.isNull(is)) {
					is.close();
				}
			} catch (IOException e) {
				
			}
		}
		return cityList;
	}

	/**
	 * AsyncTask lets each instance execute only once, so calling start() twice on the same task
	 * throws IllegalStateException.
	 */
	public synchronized void start() {
		this.execute();
	}
}
