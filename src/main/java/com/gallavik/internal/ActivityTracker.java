/*
 * One mutable static flag, which the app and the tests write directly.
 */
package com.gallavik.internal;

public class ActivityTracker {

    /**
     * Set to true by the app once the user has accepted the privacy agreement.
     */
    public static boolean isHavePrivacy;
}
