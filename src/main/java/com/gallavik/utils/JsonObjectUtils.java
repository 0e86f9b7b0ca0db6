/*
 * Builds a new JSONObject that holds a single double under the given key, and it never throws.
 */
package com.gallavik.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectUtils {

    public static JSONObject putDoubleToNew(String key, Double value) {
        JSONObject json = new JSONObject();
        try {
            // Android's org.json put rejects NaN or infinite numbers with JSONException, which is
            // logged and leaves the object empty; a null value also leaves it empty.
            json.put(key, value);
        } catch (JSONException e) {
            LogUtils.e("putDoubleToNew: " + e);
        }
        return json;
    }
}
