/*
 * Keeps the offset between the device clock and a server clock and publishes its negation to
 * ParametersUtils.time_delta. getServiceTime sends a GET request. On success it parses the
 * returned string as a long and, if it is nonzero, stores server time minus local time, sets
 * hasUpdated and resets count. On failure it clears hasUpdated, notifies the caller, and
 * re-requests with no callback while the network is available and count is at most MAX_COUNT.
 * getInstance lazily creates one shared instance.
 */
package com.syradex.jalsalia.control;

import android.util.Log;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.common.CommonConfig;
import com.syradex.jalsalia.model.request.ServiceTimeParams;
import com.syradex.jalsalia.model.result.ServiceTimeResult;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

/**
 * 服务器时间管理类
 *
 */
public class ServiceTimeManager {
	private static final String LOG_TAG = "ServiceTimeManager";
	private static final int MAX_COUNT=3;
	static ServiceTimeManager mManager;
	private long timeGapWithServerTime = 0;
	private boolean hasUpdated = false;
	/**
	 * Incremented by every call and reset only on success, so after a first failure from zero,
	 * retries stop once the fourth request fails.
	 */
	int count = 0;

	/**
	 * 获取ServiceTimeManager实例
	 */
	public static ServiceTimeManager getInstance() {
		if (mManager == null) {
			mManager = new ServiceTimeManager();
		}
		return mManager;
	}

	/**
	 * 获取服务器时间
	 */
	public void getServiceTime(final VipAPICallback callback) {
		count++;
		ServiceTimeParams params = new ServiceTimeParams();
		params.t = (int) System.currentTimeMillis();
		AQueryCallbackUtil.get(CommonConfig.GET_SERVICE_TIME, params, ServiceTimeResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					String serviceTime = (String)data;
					
					long time = Long.valueOf(serviceTime);
					if (time != 0) {
						// Example: server 1000500 and local 1000000 give a gap of 500 and a
						// time_delta of -500.
						timeGapWithServerTime = time - System.currentTimeMillis();
						ParametersUtils.time_delta = 0 - timeGapWithServerTime;
						hasUpdated = true;
						Log.i(LOG_TAG, "service Time:" + time + "  dist time:" + ParametersUtils.time_delta);
					    count =0;
					}
				}
				if (callback != null) {
					callback.onSuccess(data);
				}
			}

			@Override
			public void onFailed(VipAPIStatus error) {
				super.onFailed(error);
				Log.i(LOG_TAG, "get service Time failed because:" + error.getMessage() + "  count:" + count);
				hasUpdated = false;
				if (callback != null) {
					callback.onFailed(error);
				}
				// Retries pass a null callback, so the original caller hears only the first
				// failure.
				if (Utils.isNetworkAvailable(AppContent.getAppContext()) && count <= MAX_COUNT) {
					getServiceTime(null);
				}
			}

		});
	}

	/**
	 * 返回服务器时间和系统时间的差值 如果系统时间小于服务器时间,返回正数 如果系统时间大于服务器时间,返回负数
	 */
	public long getTimeGapWithServerTime() {
		return timeGapWithServerTime;
	}

	/**
	 * 设置服务器时间
	 */
	public void setTimeGapWithServerTime(long time) {
		// Takes an absolute server time, not a gap: passing 2000 when the local time is 1500
		// stores 500. Unlike a fetch, it leaves hasUpdated unchanged.
		this.timeGapWithServerTime = time - System.currentTimeMillis();
		ParametersUtils.time_delta = 0 - timeGapWithServerTime;
	}

	/**
	 * 从服务器获取时间后将此值置为true
	 */
	public boolean hasUpdated() {
		return hasUpdated;
	}

}
