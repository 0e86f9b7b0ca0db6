// A plain stand-in for the ad SDK: it records its setup and does no network.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stores setup values in static fields; init counts as done only when appId and appKey are both
 * non-empty, with no network call.
 */
public class ATSDK {

    private static final String TAG = "ATSDK";
    private static boolean inited;
    private static String channel;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.d(TAG, "init " + inited);
    }

    public static boolean isInited() {
        return inited;
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking: stand-in, nothing to check");
    }
}
