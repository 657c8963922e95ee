/*
 * Collects request parameters in insertion order, either copied from a map or read by reflection
 * from a parameter object. It renders them as a URL-encoded query string. File values stay in the
 * POST map but are left out of the query, and the header map is a new, empty map on every call.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.VipAPISecret;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把请求参数（BaseParam 的字段，或现成的 Map）整理成 URL 查询串、POST 参数表和请求头。
 * 字段名即参数名；值为 null 的字段和标了 {@link VipAPISecret} 的字段不发送。
 */
public class ParametersUtils {
    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * 本地时间减服务器时间（毫秒），由服务器时间接口校正
     */
    public static long time_delta = 0;

    /**
     * LinkedHashMap keeps the order in which entries were added, and the query string follows that
     * order.
     */
    private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

    public ParametersUtils(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
    }

    public ParametersUtils(BaseParam param) {
        mParams.putAll(fieldsOf(param));
    }

    /**
     * 参数对象的非 null 实例字段（含非 public 与父类字段，子类字段遮蔽同名父类字段）。
     */
    public static Map<String, Object> fieldsOf(Object param) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Walks from the concrete class up to Object, so subclass fields are seen first. The
        // containsKey check then keeps the subclass field over a same-named field in a parent.
        for (Class<?> c = param.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields are skipped together with secret-marked ones.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(VipAPISecret.class) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // setAccessible lets private and protected fields be read.
                    field.setAccessible(true);
                    Object value = field.get(param);
                    if (value != null) {
                        // File values stay as objects for upload. Everything else becomes text, so
                        // an int 3 becomes "3".
                        map.put(field.getName(), value instanceof File ? value : String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    public ParametersUtils(BaseParam param, String signKeyName) {
        this(param);
    }

    public static long getExactlyCurrentTime() {
        // Example: a local clock of 10000 with time_delta 300 gives 9700, the estimated server
        // time.
        return System.currentTimeMillis() - time_delta;
    }

    public Map<String, Object> getReqMap() {
        // Returns the live map itself, so changes a caller makes show up in later getReqURL calls.
        return mParams;
    }

    public Map<String, String> getHeaderMap() {
        return new HashMap<String, String>();
    }

    public String getReqURL(String url) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                if (entry.getValue() instanceof File) {
                    continue;
                }
                // Keys and values are form-encoded in UTF-8, so a space becomes + and & becomes
                // %26.
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Without any text parameters, the URL comes back unchanged.
        if (query.length() == 0) {
            return url;
        }
        // The separator is & when the URL already has a query, so u?a=1 plus b=2 gives u?a=1&b=2.
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
