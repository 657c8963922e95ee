/*
 * Fetches a text response over HTTP. The two session-based overloads append a URL-encoded session
 * id, and in one case an appId, to a servlet address. They then delegate with a 30000 ms timeout
 * to the reader that takes a URL. That reader fills placeholders from params, opens the connection
 * through getInputStreamFromUrl, reads the whole body and decodes it. Connection and read failures
 * are logged and yield null, while a missing session id or appId yields a Chinese message string
 * instead.
 */
package com.syradex.jalsalia.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * http工具类，请求web server。
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    public static String appserverPath = "https://203.0.113.10:8081/appdemo/";
    /**
     * Built once when the class loads, so assigning appserverPath later does not change this
     * address; only a null appserverPath makes the first overload reset it to a fixed servlet
     * address.
     */
    private static String url = appserverPath + "appDemoServlet?sessionId=";
    public static final String DEFAULT_CHARSET = "UTF-8";


    /**
     * 从appserver获取数据
     *
     * @param appId     应用的appId
     * @param sessionId 用户的sessionId
     * @param charSet   用于转换返回的数据的字符集。默认为utf-8
     * @param params    用户的各种请求条件的值。
     * @return
     */
    public static String readStringFromUrl(String appId, String sessionId, String charSet,
                                           Object... params) {
        String retStr = "";
        if (sessionId != null && !sessionId.equals("")) {

            // Encoding keeps characters such as "&" or "=" in the session id from splitting the
            // query string.
            String encodeSessionId = URLEncoder.encode(sessionId);
            if (appserverPath == null) {
                url = "https://203.0.113.10:8081/appdemo/appDemoServlet?sessionId=";
            }
            String urlFull = url + encodeSessionId;
            if (appId != null && !appId.equals("")) {
                retStr = readStringFromUrl(urlFull + "&appId=" + appId, charSet,
                        30000, params);
            } else {
                retStr = "appId 为空";
            }
        } else {
            retStr = "sessionId 为空";
        }
        return retStr;
    }


    /**
     * 从appserver获取数据
     *
     * @param sessionId 用户的sessionId
     * @param charSet   用于转换返回的数据的字符集。默认为utf-8
     * @param params    用户的各种请求条件的值。
     * @return
     */
    public static String readStringFromUrl(String sessionId, String charSet,
                                           Object... params) {
        String retStr = "";
        if (sessionId != null && !sessionId.equals("")) {

            String encodeSessionId = URLEncoder.encode(sessionId);

            retStr = readStringFromUrl(url + encodeSessionId, charSet,
                    30000, params);

        } else {
            retStr = "sessionId 为空";
        }
        return retStr;
    }

    /**
     * 从指定的url获取字符串
     *
     * @param strUrl  地址
     * @param charSet 用于转换返回的数据的字符集。默认为utf-8
     * @param params  用户的各种请求条件的值。
     * @return
     */
    public static String readStringFromUrl(String strUrl, String charSet, int timeOut,
                                           Object... params) {
        Log.d(TAG, "appserver url is : " + strUrl);
        if (charSet == null || charSet.equals("")) {
            charSet = DEFAULT_CHARSET;
        }
        String ret = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = getInputStreamFromUrl(strUrl, timeOut, params);
            // A null stream means the URL was malformed or the connection failed, which was
            // already logged; null is returned and the response log below is skipped.
            if (in == null) {
                return ret;
            }
            out = new ByteArrayOutputStream(1024);

            int size;
            byte[] temp = new byte[1024];
            while ((size = in.read(temp)) != -1) {
                out.write(temp, 0, size);
            }
            in.close();
            byte[] content = out.toByteArray();
            // The body is decoded only after all chunks are collected, so a multi-byte character
            // split across two 1024-byte reads stays intact. An unknown charset name throws
            // UnsupportedEncodingException, an IOException, so it also ends as null.
            ret = new String(content, charSet);
        } catch (MalformedURLException me) {
            Log.e(TAG, "readStringFromUrl MalformedURLException", me);
        } catch (IOException ioe) {
            Log.e(TAG, "readStringFromUrl IOException", ioe);
        } finally {
            // Errors on closing are ignored; the input stream may already be closed above, and
            // closing it again is harmless.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioe) {
            }
        }
        Log.i(TAG, "url[" + strUrl + "]ret[" + ret + "]");

        return ret;
    }


    /**
     * 根据参数从指定地址获取字符流。
     *
     * @param strUrl
     * @param timeOut
     * @param params
     * @return
     */
    public static InputStream getInputStreamFromUrl(String strUrl, int timeOut,
                                                    Object... params) {
        InputStream in = null;

        try {
            // MessageFormat replaces {0}, {1} and so on with params in order. Numbers are
            // formatted with locale grouping, so 12345 becomes "12,345", and a single quote in the
            // URL starts a quoted section.
            String s = MessageFormat.format(strUrl, params);
            URL url = new URL(s);

            URLConnection urlConnection = url.openConnection();
            // The same timeOut in milliseconds bounds both connecting and each read; 0 means no
            // limit for URLConnection.
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            in = urlConnection.getInputStream();
        } catch (MalformedURLException me) {
            Log.e(TAG, "readStringFromUrl MalformedURLException", me);
        } catch (IOException ioe) {
            Log.e(TAG, "readStringFromUrl IOException", ioe);
        }
        return in;
    }
}
