/*
 * Offers several ways to make HTTP requests and to build Apache HttpClient instances.
 * createHttpClient builds a client with a thread-safe one-connection pool and 5000 ms timeouts,
 * and getHttpClient builds one with 15000 ms timeouts. doGet runs a blocking GET through AQuery
 * with browser-like headers, going through the system proxy when one exists. doPost sends a single
 * form field through a fresh createHttpClient client and shuts it down afterwards, and duPost
 * posts a raw body over HttpURLConnection. isWap treats any system default proxy host as a WAP
 * network, which both doGet and prepareChinaMobileNetworkProxy rely on.
 */
package com.jalsalia.sdk.util.http;

import android.content.Context;
import android.net.Proxy;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {
	

	private static final String ENCODING_GZIP = "gzip";
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	
	/**
	 * The default socket buffer size in bytes
	 */
	private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

	/**
	 * servreur默认返回等待的最长时间：设置为5000毫秒
	 */
	private static int socketTimeout = 5000;
	
	private static final int DEFAULT_MAX_RETRIES = 5;

	private static final int DEFAULT_MAX_CONNECTIONS = 300;

	/**
	 * 允许客户端与后台最大并发连接数（300）
	 */
	private static int maxConnections = DEFAULT_MAX_CONNECTIONS;

	private String charset = "UTF-8";

	public static HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, socketTimeout);
		// 在连接池中可用的连接的数量
		params.setParameter("http.conn-manager.max-total",1);
		// The pool allows one connection in total and one per route, so threads sharing a client
		// take turns, each waiting up to socketTimeout (5000 ms), as set through
		// ConnManagerParams.setTimeout above.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(1);
		// 每个路由的最大连接数
		params.setParameter("http.conn-manager.max-per-route",connPerRoute); 
		// With expect-continue off, a POST sends its body at once instead of first waiting for a
		// 100 Continue reply.
		params.setParameter("http.protocol.expect-continue", false);
		
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpConnectionParams.setConnectionTimeout(params, socketTimeout); // 设置连接过程中最大的超时时间
		HttpConnectionParams.setSocketBufferSize(params, DEFAULT_SOCKET_BUFFER_SIZE);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "utf8");
		
		// Create and initialize scheme registry
	    SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(
	            new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    schemeRegistry.register(
	            new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	    // Create an HttpClient with the ThreadSafeClientConnManager.
	    // This connection manager must be used if more than one thread will
	    // be using the HttpClient.
	    ThreadSafeClientConnManager cm = 
	    		new ThreadSafeClientConnManager(params, schemeRegistry);
	    // Each call builds a new connection manager, so the caller owns the client and should
	    // release it with shutdownHttpClient, as doPost does.
	    return new DefaultHttpClient(cm, params);
	}
	
	private static final int SO_TIMEOUT = 15 * 1000;
	// 连接时间(ms)
	private static final int REQUEST_TIMEOUT = 15 * 1000;
	// 静默时间
	private final static int DEFAULT_SOCKET_TIMEOUT = 5 * 1000;
	private static final String USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";

	/**
	 * Connect and read timeouts are both 15000 ms, with the read timeout set twice to the same
	 * value; the socket buffer size also takes the SO_TIMEOUT constant, 15000 bytes.
	 */
	public static HttpClient getHttpClient() {
		 HttpParams params = new BasicHttpParams();
		 params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT,REQUEST_TIMEOUT); // servreur默认返回等待的最长时间：设置为15000毫秒（CoreConnectionPNames：URI参数名称）
		 HttpConnectionParams.setConnectionTimeout(params, SO_TIMEOUT); //生成TCP Socket的超时时间
		 HttpConnectionParams.setSoTimeout(params, REQUEST_TIMEOUT); //等待数据超时时间（读取数据超时）
		 HttpConnectionParams.setSocketBufferSize(params, SO_TIMEOUT); //Socket缓存大小
		return new DefaultHttpClient(params);
	}
	
	
	/**
	 * Blocks the calling thread in aQuery.sync until the reply arrives or the 15000 ms timeout
	 * passes, with one retry; the reply is trimmed, and caught exceptions are logged and give
	 * null.
	 */
	public static String doGet(String url, Context aContext)
			throws Exception {
		String resPonse = null;
		AQuery aQuery = null;
		AjaxCallback<String> cb = null;
		try {
			if (SdkConfig.self().isDebug())
				MyLog.info(HttpClientUtils.class," reqURL : " + url);
			aQuery = new AQuery(aContext);
			cb=new AjaxCallback<String>();
	        // When isWap is true, the request goes through the system default proxy host and port.
	        if (isWap()) {
	        	cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
			}
	        cb.header("Cache-Control","max-age=0");
	        cb.header("Accept-Language","zh-cn");
	        cb.header("User-Agent","Mozilla/5.0 (iPad; CPU OS 6_1 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10B141 Safari/8536.25");
	        cb.header("Accept-Encoding","gzip, deflate");
	        cb.timeout(REQUEST_TIMEOUT);
	        cb.retry(1);
	        cb.url(url).type(String.class);
	        aQuery.sync(cb);//阻塞执行
	        MyLog.info(HttpClientUtils.class," cb.getStatus() : " + cb.getStatus());
	        // getResult is null when the request fails, so trim throws and the catch below leaves
	        // resPonse null.
	        resPonse = cb.getResult();
	        resPonse = resPonse.trim();
			if (SdkConfig.self().isDebug())
				MyLog.info(HttpClientUtils.class," resPonse : " + resPonse);
		} catch (Exception e) {
			AQUtility.debug(e);
	        MyLog.error(HttpClientUtils.class," Exception : " + e.getMessage());
		}finally{
			// Runs on success and failure alike, cancelling the callback and releasing the AQuery
			// instance.
			cb.abort();
			if(!Utils.isNull(aQuery))aQuery.dismiss();
		}
		return resPonse;
	}
	
	
	
	public static void shutdownHttpClient(HttpClient client) {
		if (client != null && client.getConnectionManager() != null) {
			client.getConnectionManager().shutdown();
		}
	}
	
	
	/**
	 * Mirrors the system proxy into ProxySettings when one exists and clears it otherwise; a
	 * failure while clearing is logged, not thrown.
	 */
	public static void prepareChinaMobileNetworkProxy(Context context) {
		if (isWap()) {
			ProxySettings.setProxy(context, Proxy.getDefaultHost(), Proxy.getDefaultPort());
		} else {
			try {
				ProxySettings.resetProxy(context);
			} catch (Exception e) {
				MyLog.error(HttpClientUtils.class, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Decodes only these three entities. &#039; is replaced before &amp;, so "&amp;#039;" ends as
	 * "&#039;" rather than an apostrophe.
	 */
	private static String filterHtml(String aContent) {
        if (aContent != null) {
            aContent = aContent.replace("&#039;", "\'");
            aContent = aContent.replace("&amp;", "&");
            aContent = aContent.replace("&nbsp;", " ");
        }
        return aContent;
    }
	
	/**
	 * 判断当前运行方式为wifi还是wap
	 * 
	 * @return true: wap / false: wifi
	 */
	public static boolean isWap() {
		String aProxyHost = Proxy.getDefaultHost();
		if (aProxyHost != null) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Always sends one UTF-8 form field named keywords, e.g. data "a b" becomes the body
	 * keywords=a+b; encoding only decodes the reply. The reply goes through filterHtml, and if
	 * anything throws, the empty string set above is returned.
	 */
	public String doPost(String reqURL, String encoding, String data) throws Exception {
        HttpPost httpRequest = new HttpPost(reqURL);
        String strResult = "";
        HttpClient httpClient = createHttpClient();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("keywords", data));
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            strResult = EntityUtils.toString(httpResponse.getEntity(), encoding);
            strResult = filterHtml(strResult);
            if (SdkConfig.self().isDebug()){
					MyLog.info(getClass(), " reqURL : " + reqURL);
					MyLog.info(getClass(), " response : " + strResult);
			}
        } catch (Exception e) {
        } finally {
            // A fresh client is built on every call, so it is shut down here whether or not the
            // request worked.
            shutdownHttpClient(httpClient);
        }
        return strResult;
    }
	
	
	
	/**
	 * 发送HTTP请求，接受返回XML数据
	 * 
	 * @param strUrl
	 *            路径
	 * @param outData
	 *            要发送的数据
	 * @param codeStr
	 *            码字
	 * @return String
	 */
	public String duPost(String strUrl, StringBuffer outData, String codeStr) {

		// 读取返回值
		StringBuffer rspBuf = null;
		String xmlStr = null;
		HttpURLConnection httpConn = null;

		try {
			// 创建连接
			URL url = new URL(strUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			
			// 设置连接属性
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setReadTimeout(15 * 1000);
			httpConn.setConnectTimeout(15 * 1000);
			// Redirects are not followed, so a 3xx reply reaches the status check below and yields
			// null.
			httpConn.setInstanceFollowRedirects(false);
			httpConn.setRequestMethod("POST");
			httpConn.connect();

			// 未指定编码时使用默认编码
			if (codeStr == null || "".equals(codeStr)) {
				codeStr = "UTF-8";
			}

			DataOutputStream dout = new DataOutputStream(httpConn.getOutputStream());
			if (outData != null)
				dout.write(outData.toString().getBytes(codeStr));
			dout.flush();
			dout.close();

			// Any status other than 200 skips the read and leaves xmlStr null for the final
			// return; exceptions are printed and also end in null.
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(httpConn.getInputStream(),
                        codeStr));
				rspBuf = new StringBuffer();
				while (true) {
					String strLine = br.readLine();
					if (strLine == null) {
						break;
					}
					// readLine drops line endings, so each line gets \r\n back, including the
					// last: a reply "a\nb" becomes "a\r\nb\r\n".
					rspBuf.append(strLine + "\r\n");
				}
				xmlStr = rspBuf.toString();
				br.close();
				httpConn.getInputStream().close();
				httpConn.disconnect();
				return xmlStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disconnects here as well, so the connection is released on the non-200 and exception
			// paths too.
			if (httpConn != null)
				httpConn.disconnect();
		}
		return xmlStr;
	}
	
}
