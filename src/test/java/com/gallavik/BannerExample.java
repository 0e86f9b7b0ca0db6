/*
 * Walks through the app-side steps for one banner: grant privacy, initialize AdSDK with the
 * activity, then ask a BannerAd to load and show into a container. Both listeners only print, so
 * the printed lines are the whole result and nothing is asserted.
 */
package com.gallavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.AdSDK;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.BannerAd;
import com.gallavik.internal.ActivityTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's part: sets the SDK up and loads and shows one banner. Run with
 * {@code mvn -B -q test -Dtest=BannerExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // The privacy flag is set before AdSDK.init because AdSDKTest shows that setup does not
        // finish while this flag is false.
        ActivityTracker.isHavePrivacy = true;
        AdSDK.init(activity);
        // The container is the activity's content view, so the banner has a window to attach to;
        // the same call loads first and then shows.
        new BannerAd().loadAndShowAd(activity, BuildConfig.AD_ID_BANNER, container, new AdLoadListener() {
            @Override
            public void onLoaded() {
                System.out.println("loaded");
            }

            @Override
            public void onError(String msg) {
                System.out.println("load error: " + msg);
            }

            @Override
            public void onTimeout() {
                System.out.println("load timeout");
            }
        }, new AdShowListener() {
            @Override
            public void onShown(JSONObject info) {
                System.out.println("shown: " + info);
            }

            @Override
            public void onClose() {
                System.out.println("closed");
            }

            @Override
            public void onError(String msg) {
                System.out.println("show error: " + msg);
            }
        });
        // Load results arrive as messages posted to the main Looper, so the Looper is drained
        // here; without this the method would return before anything prints.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
