/*
 * Sends debug and error messages to android.util.Log under one fixed tag, so they can all be
 * filtered together.
 */
package com.gallavik.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "gallavik";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
