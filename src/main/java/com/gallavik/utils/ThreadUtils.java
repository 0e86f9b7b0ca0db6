/*
 * Runs work on the main thread through one shared Handler on the main Looper. The runnable runs on
 * the UI thread no sooner than the delay, from whichever thread posts it.
 */
package com.gallavik.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
