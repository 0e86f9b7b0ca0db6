/*
 * Reads the FLAG_DEBUGGABLE bit of the running app's ApplicationInfo, so the answer depends on how
 * the installed package was built.
 */
package com.gallavik.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

    public static boolean isAppDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
