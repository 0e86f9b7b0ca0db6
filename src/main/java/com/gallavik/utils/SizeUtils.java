/*
 * Converts dp to pixels with the system display density, adding 0.5 before truncating: 50dp at
 * density 2 gives 100.5, which becomes 100.
 */
package com.gallavik.utils;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
