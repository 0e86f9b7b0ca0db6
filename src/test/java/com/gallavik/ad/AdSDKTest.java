/*
 * Checks that AdSDK.init with privacy withheld does not finish setup, that setup then finishes on
 * its own shortly after privacy is granted, and that a second call only logs that setup is already
 * done. ShadowLog collects the Android Log output that the test searches.
 */
package com.gallavik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallavik.internal.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdSDKTest {

    @Test
    public void initWaitsForPrivacyThenSetsUpOnce() {
        // adInit is static and can be left true by another test in the same run, so it is reset
        // before the first init call.
        AdSDK.adInit.set(false);
        ActivityTracker.isHavePrivacy = false;
        AdSDK.init(RuntimeEnvironment.getApplication());
        // 200 ms with privacy withheld must not be enough to finish setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(AdSDK.isInit());

        ActivityTracker.isHavePrivacy = true;
        // Only 20 ms more pass after privacy is granted, and there is no new init call, so the
        // pending setup has to finish by itself within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(AdSDK.isInit());

        AdSDK.init(RuntimeEnvironment.getApplication());
        // Exactly one "AdSDK.start" line shows that the second init did not run setup again.
        long starts = ShadowLog.getLogs().stream().filter(l -> l.msg.equals("AdSDK.start")).count();
        assertEquals(1, starts);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("AdSDK.already init.")));
    }
}
