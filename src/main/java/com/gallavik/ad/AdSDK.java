/*
 * Starts the ad SDK once, and only after the privacy agreement is accepted. init reschedules
 * itself on the UI thread until then, and adInit lets just the first caller past that point
 * configure and start ATSDK. isInit exposes the flag to the ad classes.
 */
package com.gallavik.ad;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.gallavik.Config;
import com.gallavik.internal.ActivityTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdSDK {

    private static final String TAG = "AdSDK.";

    public static final AtomicBoolean adInit = new AtomicBoolean();

    public static boolean isInit() {
        return adInit.get();
    }

    public static void initInBaseApp(Application application) {
    }

    public static void initInApp(Application application) {
    }

    public static void init(Context context) {
        // Wait until the privacy agreement has been accepted
        if (!ActivityTracker.isHavePrivacy) {
            // Polls every 20 ms with no limit, reusing the same context each time.
            ThreadUtils.runOnUiThreadDelayed(() -> init(context), 20);
            return;
        }
        LogUtils.d(TAG + "init.");
        // The flag is set before the SDK calls below run, so repeat calls return early even if one
        // of those calls throws.
        if (adInit.getAndSet(true)) {
            LogUtils.d(TAG + "already init.");
            return;
        }
        LogUtils.d(TAG + "start");

        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.setNetworkLogDebug(AppUtils.isAppDebug(context));
        ATSDK.integrationChecking(context);
        ATSDK.init(context, Config.AD_APP_ID, Config.AD_APP_KEY);
        ATSDK.setChannel(Config.CHANNEL);
    }
}
