/*
 * Runs the SDK's blocking HTTP calls through AQuery: each request is built on an AjaxCallback,
 * routed with SmartRouteWrapper, sent through the default proxy when Utils.isWap holds, and run
 * with query.sync on the calling thread. The GET and the signed POST add an OAuth api_sign header
 * computed from the URL or the parameter map with the token secret from SdkConfig. For devices
 * that hitSample selects, they also time the call and report it through sendApiLog. doGet returns
 * null on a non-200 status, while both POST variants throw NetworkErrorException.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.jalsalia.sdk.exception.NetworkErrorException;
import com.jalsalia.sdk.exception.NotConnectionException;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;
import com.jalsalia.sdk.viplog.CpApi;
import com.synerel.sdk.api.SmartRouteWrapper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BaseAPI {

    /**
     * Default timeout in milliseconds, used together with one retry by the instance doGet and
     * doPost overloads.
     */
    public static final int REQUEST_TIMEOUT = 15000;
    public static int TEST_TIME = 0;
    protected Context context;

    public static final String API_LOG_TAG = "API_LOG";

    /**
     * Services whose timing is also submitted to CpApi; any other sampled service is only written
     * to the log.
     */
    public static Set<String> API_LOG_SERVICES = new HashSet<String>(20);

    static {
        // The comma-separated list is split once at class load, and entries are matched exactly
        // against the name Utils.getService extracts, which may be a REST path or a dotted method
        // name.
        String apiLogServices = "/vips-mobile/rest/operation/startup/v1,mobile.brand.list.get,jalsalia.brand.productsnew.get,jalsalia.brand.cat.get,/vips-mobile/rest/goods/detail/v1,jalsalia.product.skuStock.get,jalsalia.shop.cart.apiAdd,platform_multsupplier_cart_get,jalsalia.user.addresses.get,mobile.user.cart.settlement,mobile.pay.paymentandpaytips.get,jalsalia.shop.order.add,platform.mobile.order.pay,platform_dragonactivity_user_login,platform_dragonactivity_user_register,jalsalia.user.orders.get2,jalsalia.user.order.get";
        String[] services = apiLogServices.split(",");
        API_LOG_SERVICES.addAll(Arrays.asList(services));
    }

    public BaseAPI(Context context) {
        this.context = context;
    }

    /**
     * The charset argument is ignored; the call is the same as doGet(context, reqURL).
     */
    protected String doGet(Context context, String reqURL, String charset) throws Exception {
        return doGet(context, reqURL);
    }

    public String doGet(Context context, String reqURL) throws Exception {
        return doGet(context, reqURL, REQUEST_TIMEOUT, 1);
    }

    public String doPost(Context context, String reqURL, TreeMap<String, String> paramURL) throws Exception {
        return doPost(context, reqURL, paramURL, REQUEST_TIMEOUT, 1);
    }

    /**
     * Core GET: throws NotConnectionException when Utils reports no network, otherwise sends a
     * signed request and returns the trimmed body only on status 200; any other status returns
     * null without throwing. status stays 0 if an exception happens before the reply arrives, and
     * that 0 is what the sample log records.
     */
    public static String doGet(Context context, String reqURL, Map<String, String> cookies, int timeout, int retry) throws Exception {
        long api_start = System.currentTimeMillis();
        int status = 0;
        String resPonse = null;
        AQuery query = null;
        try {
            if (!Utils.isNetworkAvailable(context)) throw new NotConnectionException();
            if (SdkConfig.self().isDebug()) {
                MyLog.info(BaseAPI.class, " reqURL : " + reqURL);
            }
            query = new AQuery(context);

            AjaxCallback<String> cb = new AjaxCallback<String>();
            if (Utils.isWap()) {
                cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            }
            cb.timeout(timeout);
            cb.retry(retry);
            cb.url(SmartRouteWrapper.route(reqURL)).type(String.class);
            // Signed over the original reqURL, not the routed URL; when Utils returns null, no
            // Authorization header is sent.
            String s = Utils.getUrlParamsSign(context, reqURL, SdkConfig.self().getTokenSecret());

            if (s != null) {
                cb.header("Authorization", "OAuth api_sign=" + s);
            }
            // Each entry becomes a request header, added after Authorization.
            if (cookies != null) {
                for (Map.Entry<String, String> h : cookies.entrySet()) cb.header(h.getKey(), h.getValue());
            }
            // Blocks the calling thread until the request, with its retries, finishes.
            query.sync(cb);
            MyLog.info(BaseAPI.class, " cb.getStatus() : " + cb.getStatus());
            status = cb.getStatus().getCode();
            if (cb.getStatus().getCode() == 200) {
                resPonse = cb.getResult().trim();
                if (SdkConfig.self().isDebug()) {
                    MyLog.info(BaseAPI.class, " resPonse : " + resPonse);
                }
            }
            // Written to logcat even when debug is off.
            Log.i("vip", " resPonse : " + resPonse);

        } catch (Exception e) {
            AQUtility.debug(e);
            MyLog.error(BaseAPI.class, " Exception : " + e.getMessage());
            // Rethrown after logging so callers see the original exception; the finally block
            // still dismisses the query and samples the timing.
            throw e;
        } finally {
            if (!Utils.isNull(query)) {
                query.dismiss();
            }
            // The sample check runs on success and failure alike, so failed calls are timed too.
            if (hitSample()) {
                String service = Utils.getService(reqURL, null, false);
                sendApiLog(service, api_start, status, context);
            }
        }
        return resPonse;
    }

    public static String doGet(Context context, String reqURL, int timeout, int retry) throws Exception {
        return doGet(context, reqURL, null, timeout, retry);
    }

    /**
	 * 带请求头的post请求
	 */
	public static String doPost2(Context context, String reqURL,
								 TreeMap<String, Object> paramURL, Map<String, String> cookies,int timeout,int retry) throws Exception {
		// Unsigned POST with headers: there is no network check, no api_sign and no sampling, and
		// parameter values may be any Object passed straight to AjaxCallback.param. A non-200
		// status throws NetworkErrorException, which the catch logs and rethrows.
		String resPonse = null;
        AQuery query = null;
        try {
            if (SdkConfig.self().isDebug()) {
                MyLog.info(BaseAPI.class, " reqURL : " + reqURL);
            }
            query = new AQuery(context);
            AjaxCallback<String> cb = new AjaxCallback<String>();
            if(Utils.isWap()){
                cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            }

            if (cookies != null) {
                for (Map.Entry<String, String> h : cookies.entrySet()) cb.header(h.getKey(), h.getValue());
            }

            cb.timeout(timeout);
            cb.retry(retry);

            Iterator<Map.Entry<String, Object>> iter = paramURL.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (iter.hasNext()) {
                entry = iter.next();
                if (entry != null) {

                    cb.param(entry.getKey(), entry.getValue());
                }
            }
            cb.url(SmartRouteWrapper.route(reqURL)).type(String.class);
            query.sync(cb);
            MyLog.info(BaseAPI.class, " cb.getStatus() : " + cb.getStatus());
            if (cb.getStatus().getCode() != 200) {
                throw new NetworkErrorException("http status:"+cb.getStatus().getCode());
            } else {
                resPonse = cb.getResult().trim();
                if (SdkConfig.self().isDebug()) {
                    MyLog.info(BaseAPI.class, " resPonse : " + resPonse);
                }

            }
        } catch (Exception e) {
            AQUtility.debug(e);
            MyLog.error(BaseAPI.class, " Exception : " + e.getMessage());
            throw e;
        } finally {
            if (!Utils.isNull(query)) {
                query.dismiss();
            }
        }
        return resPonse;
    }
	        
    /**
     * Signed POST: the api_sign covers the parameter map rather than the URL. On a non-200 status,
     * status is recorded before NetworkErrorException is thrown, so the sampled log shows the real
     * code, such as 500, not 0.
     */
    public static String doPost(Context context, String reqURL, TreeMap<String, String> paramURL, Map<String, String> cookies, int timeout, int retry) throws Exception {
        long api_start = System.currentTimeMillis();
        int status = 0;
        String resPonse = null;
        AQuery query = null;
        try {
            if (SdkConfig.self().isDebug()) {
                MyLog.info(BaseAPI.class, " reqURL : " + reqURL);
            }
            query = new AQuery(context);
            AjaxCallback<String> cb = new AjaxCallback<String>();
            if (Utils.isWap()) {
                cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            }
            String k = Utils.getMapParamsSign(context, paramURL, SdkConfig.self().getTokenSecret());
            if (k != null) {
                cb.header("Authorization", "OAuth api_sign=" + k);
            }
            if (cookies != null) {
                for (Map.Entry<String, String> h : cookies.entrySet()) cb.header(h.getKey(), h.getValue());
            }

            cb.timeout(timeout);
            cb.retry(retry);

            Iterator<Map.Entry<String, String>> iter = paramURL.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iter.hasNext()) {
                entry = iter.next();
                if (entry != null) {
                    cb.param(entry.getKey(), entry.getValue());
                }
            }
            cb.url(SmartRouteWrapper.route(reqURL)).type(String.class);
            query.sync(cb);
            MyLog.info(BaseAPI.class, " cb.getStatus() : " + cb.getStatus());
            status = cb.getStatus().getCode();
            if (cb.getStatus().getCode() != 200) {
                throw new NetworkErrorException("http status:" + cb.getStatus().getCode());
            } else {
                resPonse = cb.getResult().trim();
                if (SdkConfig.self().isDebug()) {
                    MyLog.info(BaseAPI.class, " resPonse : " + resPonse);
                }

            }
        } catch (Exception e) {
            AQUtility.debug(e);
            MyLog.error(BaseAPI.class, " Exception : " + e.getMessage());
            throw e;
        } finally {
            if (!Utils.isNull(query)) {
                query.dismiss();
            }
            if (hitSample()) {
                // For POST, the service name is taken from the URL together with the parameter
                // map, while GET passes null and false.
                String service = Utils.getService(reqURL, paramURL, true);
                sendApiLog(service, api_start, status, context);
            }
        }
        return resPonse;
    }

    public static String doPost(Context context, String reqURL, TreeMap<String, String> paramURL, int timeout, int retry) throws Exception {
        return doPost(context,reqURL,paramURL,null,timeout,retry);
    }

    /**
     * Logs every non-empty service with its status and elapsed time, so a start at 1000 and an end
     * at 1350 gives a cost of 350 ms. Only names in API_LOG_SERVICES are also submitted to CpApi.
     */
    private static void sendApiLog(String service, long api_start, int status, Context ctx) {
        if (!TextUtils.isEmpty(service)) {
            long api_end = System.currentTimeMillis();
            String network = Utils.getNetWorkType(ctx);
            MyLog.info(API_LOG_TAG, String.format(
                    "service: %s, status: %s, cost: %s ms., network: %s", service, status, api_end - api_start, network));
            if (service != null && service.length() > 0
                    && API_LOG_SERVICES.contains(service)) {
                CpApi.summit(service, network, api_start, api_end, status);
            }
        }
    }

    /**
     * Samples by device: the hashCode of mid goes through Math.abs and then modulo 100, and
     * remainders 0 to 10 hit, so 11 of 100 buckets report. A hash of 1234 gives 34 and misses,
     * while -1207 gives 7 and hits. An empty mid never hits, and a given mid always gets the same
     * answer.
     */
    public static boolean hitSample() {
        boolean m = false;
        String mid = SdkConfig.self().getMid();
        if (!TextUtils.isEmpty(mid)) {
            int midHashCode = mid.hashCode();
            m = Math.abs(midHashCode) % 100 <= 10;
        }
        return m;
    }

}
