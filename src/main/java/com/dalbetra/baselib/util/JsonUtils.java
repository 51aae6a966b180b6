/*
 * Converts objects to and from JSON with a single shared Gson. Reading returns null on empty or
 * malformed input instead of throwing.
 */
package com.dalbetra.baselib.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Json 与对象互转(Gson)
 */

public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 对象转json
     */
    public static String setJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json转对象，json为空或格式不对时返回null
     */
    public static <T> T getJson(String json, Class<T> clazz) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
