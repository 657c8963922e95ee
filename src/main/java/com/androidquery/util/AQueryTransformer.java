/*
 * Turns response bytes into the requested class through one shared Gson instance.
 */
package com.androidquery.util;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;

/**
 * 用 gson 把 AQuery 取到的 JSON 转成请求指定的类型（如 BaseResult 子类）；无法解析时返回 null
 */
public class AQueryTransformer implements Transformer {
    private static final Gson GSON = new Gson();

    @Override
    public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
        try {
            // A null encoding means UTF-8. An unknown encoding name or null data throws, so the
            // call returns null.
            return GSON.fromJson(new String(data, encoding == null ? "UTF-8" : encoding), type);
        } catch (Exception e) {
            return null;
        }
    }
}
