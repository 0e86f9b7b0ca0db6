/*
 * Drives BannerAd in Robolectric and checks the order of callbacks, what ends up in the container,
 * and isLoaded after each step. One Listener records every load and show event as a string in
 * events, so each test compares the whole sequence at once. Tests wait by idling the main Looper,
 * because load results arrive as posted messages.
 */
package com.gallavik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.internal.ActivityTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * BannerAd's retry budget is shared by the whole run: the wait test runs before the one that
 * spends it, and every other test has the SDK set up first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BannerAdTest {

    /**
     * Entries appear in the order the callbacks fired, for both listener roles.
     */
    private final List<String> events = new ArrayList<>();
    private final Listener listener = new Listener();
    /**
     * JUnit makes a new test instance for each method, so each test gets its own BannerAd; only
     * static state such as AdSDK.adInit and ActivityTracker carries over between tests.
     */
    private final BannerAd banner = new BannerAd();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The reset comes before init so that every test starts from a completed setup with
        // privacy granted; the two waiting tests undo this themselves.
        AdSDK.adInit.set(false);
        ActivityTracker.isHavePrivacy = true;
        AdSDK.init(activity);
    }

    @Test
    public void loadReportsLoaded() {
        banner.loadAd(activity, container, "banner", listener);
        // An idle of Duration.ZERO still runs every message that is already due, and that includes
        // the posted load result.
        idle(Duration.ZERO);
        assertEquals(List.of("loaded"), events);
        assertTrue(banner.isLoaded());
    }

    @Test
    public void showPutsBannerAloneInContainerOncePerLoad() {
        // A child already in place checks that showing leaves the banner as the only child.
        container.addView(new View(activity));
        banner.loadAd(activity, container, "banner", listener);
        idle(Duration.ZERO);
        banner.showAd(activity, container, listener);

        // The info's ecpm of 0.0 prints as 0 in Android's JSON text; showing happens with no idle,
        // right after showAd.
        assertEquals(List.of("loaded", "shown {\"Ecpm\":0}"), events);
        // Showing uses up the load, so each load allows only one show.
        assertFalse(banner.isLoaded());
        assertEquals(1, container.getChildCount());
        ViewGroup.LayoutParams size = container.getChildAt(0).getLayoutParams();
        // At Robolectric's default mdpi density of 1, a banner of 320 by 50 dp is 320 by 50
        // pixels.
        assertEquals(320, size.width);
        assertEquals(50, size.height);
    }

    @Test
    public void showBeforeLoadOrWhileFinishingLeavesContainer() {
        View old = new View(activity);
        container.addView(old);
        // With nothing loaded, showAd leaves the container alone and sends no callback.
        banner.showAd(activity, container, listener);
        assertSame(old, container.getChildAt(0));

        banner.loadAd(activity, container, "banner", listener);
        idle(Duration.ZERO);
        // A finishing activity also blocks the show even though an ad is loaded, and no error
        // callback is sent.
        activity.finish();
        banner.showAd(activity, container, listener);
        assertSame(old, container.getChildAt(0));
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void loadAndShowLoadsThenShows() {
        // One call does both steps; a single idle is enough for the load result and the show that
        // follows it.
        banner.loadAndShowAd(activity, "banner", container, listener, listener);
        idle(Duration.ZERO);
        assertEquals(List.of("loaded", "shown {\"Ecpm\":0}"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void closeControlClearsAndReleasesBeforeOnClose() {
        banner.loadAndShowAd(activity, "banner", container, listener, listener);
        idle(Duration.ZERO);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // "close 0" is the container's child count when onClose ran, which shows the banner had
        // already been removed before the listener was called.
        assertEquals(List.of("loaded", "shown {\"Ecpm\":0}", "close 0"), events);
        assertFalse(banner.isLoaded());

        // A null show listener is accepted; destroy afterwards still empties the container and
        // clears isLoaded.
        banner.loadAndShowAd(activity, "banner", container, listener, null);
        idle(Duration.ZERO);
        banner.destroy();
        assertEquals(0, container.getChildCount());
        assertFalse(banner.isLoaded());
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land-xhdpi")
    public void landscapeWidthIs320Dp() {
        banner.loadAndShowAd(activity, "banner", container, listener, listener);
        idle(Duration.ZERO);
        ViewGroup.LayoutParams size = container.getChildAt(0).getLayoutParams();
        assertEquals(640, size.width);
        assertEquals(100, size.height);
    }

    @Test
    public void emptyPlacementIdReportsError() {
        // The error text reaches onError unchanged, and the listener adds the "error " prefix.
        banner.loadAd(activity, container, "", listener);
        idle(Duration.ZERO);
        assertEquals(List.of("error placement id is empty"), events);
        assertFalse(banner.isLoaded());
    }

    @Test
    public void loadWaitsWhileSdkIsNotSetUp() {
        // Undoes setUp so that setup is not done and privacy is withheld; the empty events after a
        // second show the load neither fails nor completes while it waits.
        AdSDK.adInit.set(false);
        ActivityTracker.isHavePrivacy = false;
        banner.loadAd(activity, container, "banner", listener);
        idle(Duration.ofSeconds(1));
        assertEquals(List.of(), events);

        ActivityTracker.isHavePrivacy = true;
        // Once setup succeeds, the waiting load goes on within a second without another loadAd
        // call.
        AdSDK.init(activity);
        idle(Duration.ofSeconds(1));
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void retryBudgetSpentLoadsAndLaterPrivacyStillSetsUp() {
        // Init with privacy withheld leaves setup pending while the load below waits for it.
        AdSDK.adInit.set(false);
        ActivityTracker.isHavePrivacy = false;
        AdSDK.init(activity);
        banner.loadAd(activity, container, "banner", listener);
        idle(Duration.ofSeconds(1));
        assertEquals(List.of(), events);

        // After 21 seconds in all, the load stops waiting and reports loaded even though privacy
        // is still withheld.
        idle(Duration.ofSeconds(20));
        assertEquals(List.of("loaded"), events);

        ActivityTracker.isHavePrivacy = true;
        // The init left pending earlier still finishes within 20 ms of privacy being granted. The
        // two "AdSDK.start" lines are the one from setUp and this one, since Robolectric clears
        // ShadowLog between tests.
        idle(Duration.ofMillis(20));
        assertTrue(AdSDK.isInit());
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("AdSDK.start")).count());
    }

    private static void idle(Duration duration) {
        // Moves the paused main Looper's clock forward by the duration and runs every message that
        // comes due, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * An inner class, not static, because onClose reads the container's child count at the moment
     * it is called.
     */
    private class Listener implements AdLoadListener, AdShowListener {

        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onError(String msg) {
            events.add("error " + msg);
        }

        @Override
        public void onTimeout() {
            events.add("timeout");
        }

        @Override
        public void onShown(JSONObject info) {
            events.add("shown " + info);
        }

        @Override
        public void onClose() {
            events.add("close " + container.getChildCount());
        }
    }
}
