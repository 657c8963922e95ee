/*
 * Performs synchronous HTTP GET and POST calls through AQuery and returns the trimmed body of a
 * 200 reply. The static doGet and doPost do the work; the instance wrappers add a 15-second
 * timeout and one retry, and subclasses such as ShareAPI use the Context stored by the
 * constructor. Each call goes through the default proxy when NetworkStateUtil reports a WAP
 * connection, turns any non-200 status into NetworkErrorException, and logs and rethrows every
 * failure. In finally it dismisses the AQuery and, for devices inside the hitSample bucket, hands
 * the service path, start time and status to sendApiLog.
 */
package com.syradex.jalsalia.util.share;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.syradex.jalsalia.util.NetworkStateUtil;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.exception.NetworkErrorException;
import com.jalsalia.sdk.exception.NotConnectionException;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BaseAPI{
	public static final String API_LOG_TAG = "API_LOG";
	// 分享的请求超时时间
	public static final int REQUEST_TIMEOUT = 15 * 1000;

	public static int TEST_TIME = 0;

	// 性能监控
	public static Set<String> API_LOG_SERVICES = new HashSet<String>(20);

	static {
		// Splitting on commas yields 17 service names and URL paths; the set's initial capacity is
		// 20.
		String[] tempArray = "/vips-mobile/rest/operation/startup/v1,mobile.brand.list.get,jalsalia.brand.productsnew.get,jalsalia.brand.cat.get,/vips-mobile/rest/goods/detail/v1,jalsalia.product.skuStock.get,jalsalia.shop.cart.apiAdd,platform_multsupplier_cart_get,jalsalia.user.addresses.get,mobile.user.cart.settlement,mobile.pay.paymentandpaytips.get,jalsalia.shop.order.add,platform.mobile.order.pay,platform_dragonactivity_user_login,platform_dragonactivity_user_register,jalsalia.user.orders.get2,jalsalia.user.order.get"
				.split(",");
		API_LOG_SERVICES.addAll(Arrays.asList(tempArray));
	}

	/**
	 * Stored at construction for subclass calls such as ShareAPI.getTemplet.
	 */
	protected Context context;

	public BaseAPI(Context qbaContext) {
		context = qbaContext;
	}

	/**
	 * Uses REQUEST_TIMEOUT (15000 ms) and one retry, with the Context passed in rather than the
	 * stored field.
	 */
	public String doGet(Context qbaContext, String reqURL) throws Exception {
		return doGet(qbaContext, reqURL, REQUEST_TIMEOUT, 1);
	}

	public String doPost(Context qbaContext, String reqURL,
			TreeMap<String, String> dataMap) throws Exception {
		return doPost(qbaContext, reqURL, dataMap, REQUEST_TIMEOUT, 1);
	}

	public static String doGet(Context qbaContext, String reqURL,
			int timeout, int retry) throws Exception {

		AQuery aq = null;
		String resPonse = null;
		long apiStart = System.currentTimeMillis();
		// Stays 0 when the call fails before a status is read, and sendApiLog then receives that
		// 0.
		int logAPIStatus = 0;
		try {
			// Fails with NotConnectionException before any request when no network is available;
			// doPost makes no such check.
			if (!NetworkStateUtil.isNetworkAvailable(qbaContext)) {
				throw new NotConnectionException();
			}

			if (SdkConfig.self().isDebug()) {
				MyLog.info(BaseAPI.class, " reqURL : " + reqURL);
			}

			aq = new AQuery(qbaContext);
			// add wap support
			AjaxCallback<String> cb = new AjaxCallback<String>();
			// On a WAP connection the request goes through the system default proxy host and port.
			if (NetworkStateUtil.isWap()) {
				cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
			}
			cb.timeout(timeout);
			cb.retry(retry);

			cb.url(reqURL).type(String.class);
			// sync blocks the calling thread until the request completes or times out.
			aq.sync(cb);

			MyLog.info(BaseAPI.class, " cb.getStatus() : " + cb.getStatus());

			logAPIStatus = cb.getStatus().getCode();

			// Only 200 counts as success; a 304 or 500, for example, becomes
			// NetworkErrorException("http status:500").
			if (cb.getStatus().getCode() == 200) {
				resPonse = cb.getResult().trim();
				if (SdkConfig.self().isDebug()) {
					MyLog.info(BaseAPI.class, " resPonse : " + resPonse);
				}
				return resPonse;
			} else {
				throw new NetworkErrorException("http status:"
						+ cb.getStatus().getCode());
			}
		} catch (Exception e) {
			AQUtility.debug(e);
			MyLog.error(BaseAPI.class, " Exception : " + e.getMessage());
			// Rethrowing after logging lets callers see the original exception type, including
			// NotConnectionException.
			throw e;
		} finally {
			if (!Utils.isNull(aq)) {
				aq.dismiss();
			}
			// Runs after both success and failure, so a sampled device reports every call's start
			// time and status.
			if (hitSample()) {
				String servicePath = NetworkStateUtil.getService(reqURL, null,
						false);
				sendApiLog(servicePath, apiStart, logAPIStatus, qbaContext);
			}
		}
	}

	/**
	 * Refer to doGet
	 */
	public static String doPost(Context qbaContext, String reqURL,
			TreeMap<String, String> dataMap, int timeout, int retry)
			throws Exception {
		AQuery aq = null;
		String resPonse = null;
		long apiStart = System.currentTimeMillis();
		int logAPIStatus = 0;
		try {
			if (SdkConfig.self().isDebug()) {
				MyLog.info(BaseAPI.class, " reqURL : " + reqURL);
			}

			aq = new AQuery(qbaContext);
			// add wap support
			AjaxCallback<String> cb = new AjaxCallback<String>();
			if (NetworkStateUtil.isWap()) {
				cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
			}
			cb.timeout(timeout);
			cb.retry(retry);

			Map.Entry<String, String> mapEntry = null;
			// dataMap must be non-null; TreeMap iteration adds params in ascending key order, and
			// null entries are skipped.
			Iterator<Map.Entry<String, String>> iter = dataMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				mapEntry = iter.next();
				if (mapEntry != null)
					cb.param(mapEntry.getKey(), mapEntry.getValue());
				
			}
			cb.url(reqURL).type(String.class);
			aq.sync(cb);

			MyLog.info(BaseAPI.class, " cb.getStatus() : " + cb.getStatus());

			logAPIStatus = cb.getStatus().getCode();

			if (cb.getStatus().getCode() == 200) {
				resPonse = cb.getResult().trim();
				if (SdkConfig.self().isDebug()) {
					MyLog.info(BaseAPI.class, " resPonse : " + resPonse);
				}
				return resPonse;
			} else {
				throw new NetworkErrorException("http status:"
						+ cb.getStatus().getCode());
			}
		} catch (Exception e) {
			AQUtility.debug(e);
			MyLog.error(BaseAPI.class, " Exception : " + e.getMessage());
			throw e;
		} finally {
			if (!Utils.isNull(aq)) {
				aq.dismiss();
			}
			if (hitSample()) {
				// The POST path passes dataMap and true to getService, where doGet passes null and
				// false.
				String servicePath = NetworkStateUtil.getService(reqURL,
						dataMap, true);
				sendApiLog(servicePath, apiStart, logAPIStatus, qbaContext);
			}
		}
	}

	/**
	 * Returns immediately when servicePath is null or empty.
	 */
	private static void sendApiLog(String servicePath, long apiStart,
			int logAPIStatus, Context qbaContext) {
		if (TextUtils.isEmpty(servicePath))
			return;
	}

	/**
	 * chrset is not used; this delegates to the two-argument instance doGet.
	 */
	protected String doGet(Context qbaContext, String reqURL, String chrset)
			throws Exception {
		return doGet(qbaContext, reqURL);
	}

	/**
	 * Samples by device: the absolute value of the mid string's hash, mod 100, must be 0 to 10, so
	 * 11 of 100 buckets hit. A hash of 1205 gives 5 (hit) and 1234 gives 34 (miss); a null or
	 * empty mid never hits.
	 */
	public static boolean hitSample() {
		boolean result = false;
		String mid = SdkConfig.self().getMid();
		if (!TextUtils.isEmpty(mid)) {
			int hashCode = mid.hashCode();
			if (Math.abs(hashCode) % 100 <= 10) {
				result = true;
			}
		}
		return result;
	}
}
