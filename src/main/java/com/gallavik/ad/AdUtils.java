/*
 * Reads the orientation from the system Resources, not from an activity's; a square or undefined
 * orientation gives false.
 */
package com.gallavik.ad;

import android.content.res.Configuration;
import android.content.res.Resources;

public class AdUtils {

    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
