/*
 * Converts between JSON text and objects. One shared Gson handles objects, and org.json splits
 * arrays and objects into their entries.
 */
package com.jalsalia.sdk.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * Gson returns null for null or empty input instead of throwing.
     */
    public static <T> T parseJson2Obj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Malformed array text throws JSONException.
     */
    public static <T> ArrayList<T> parseJson2List(String json, Class<T> clazz) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<T> list = new ArrayList<T>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned back into its JSON text and parsed on its own into clazz.
            list.add(GSON.fromJson(array.get(i).toString(), clazz));
        }
        return list;
    }

    public static Map<String, String> parseJson2Map(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<String, String>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    public static String parseObj2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
