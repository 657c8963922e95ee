/*
 * Converts between JSON and objects using one shared Gson instance.
 */
package com.synerel.sdk.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson2Obj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parseJson2List(String json, Class<T> clazz) {
        // getParameterized builds List<clazz> at run time, so elements come back as clazz objects
        // rather than Gson's default maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String parseObj2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
