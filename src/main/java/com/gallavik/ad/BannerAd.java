/*
 * Loads a banner into a fresh ATBannerView and later attaches it to a container the caller
 * supplies. loadAd waits for AdSDK.isInit with one-second retries, sizes the banner from the
 * screen, binds a listener and starts the load. The listener's load callback sets isLoaded, and
 * showAd checks that flag before adding the view. loadAndShowAd chains the two by calling showAd
 * from its own load callback. A banner close triggers destroy, which empties the container and
 * releases the view.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.gallavik.utils.JsonObjectUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One banner view per instance; each loadAd replaces it. isLoaded is true only from the load
 * callback until the first show or the next load.
 */
public class BannerAd implements Ad {

    private static final String TAG = "BannerAd.";
    private final AtomicBoolean isLoaded = new AtomicBoolean();
    private ATBannerView mATAdView;
    /**
     * Static, so the 20 one-second waits are shared by every instance for the whole process rather
     * than granted per load.
     */
    private static int initTimeOut = 20;
    /**
     * Also static, so the extra not-init message is logged once per process.
     */
    private static boolean isFirstCheckInit = true;
    private ViewGroup mParent;

    @Override
    public void loadAd(Activity activity, ViewGroup parent, final String placementId, final AdLoadListener adLoadListener) {
        if (!AdSDK.isInit()) {
            LogUtils.d(TAG + "not init.");
            if (isFirstCheckInit) {
                isFirstCheckInit = false;
                LogUtils.d(TAG + "Ad is not init");
            }
            // Once the budget is used up, later loads skip waiting and this load goes ahead anyway;
            // adInit is left to AdSDK.init, so setup still runs once privacy is accepted.
            if (initTimeOut > 0) {
                initTimeOut--;
                // Reruns the whole load with the same arguments, so the init check and the
                // remaining budget are evaluated again.
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, parent, placementId, adLoadListener), 1000);
                return;
            }
        }
        LogUtils.d(TAG + "load");

        // The previous view is released and the flag cleared, so neither marks the new view loaded.
        if (mATAdView != null) {
            mATAdView.destroy();
        }
        isLoaded.set(false);
        mATAdView = new ATBannerView(activity);
        mATAdView.setPlacementId(placementId);
        int adWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Portrait uses the screen width, capped at the screen height; landscape uses a fixed 320
        // dp.
        if (AdUtils.isPortrait()) {
            if (adWidth > screenHeight) {
                adWidth = screenHeight;
            }
        } else {
            adWidth = SizeUtils.dp2px(320.0f);
        }

        // Banner height from a 6.4:1 width-to-height ratio
        int adHeight = (int) (adWidth / 6.4f);

        // For example, a 1080 by 2340 portrait screen gives width 1080 and height 168, since 1080
        // / 6.4 = 168.75 truncates to 168.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adWidth);
        localExtra.put("key_height", adHeight);

        mATAdView.setLocalExtra(localExtra);
        // The listener is attached before loadAd so that the load callback reaches both isLoaded
        // and adLoadListener.
        bindLoadListener(activity, adLoadListener);
        mATAdView.loadAd();
    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, AdShowListener adShowListener) {
        if (!isLoaded()) {
            LogUtils.d(TAG + "is unloaded");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            LogUtils.d(TAG + "is finishing or destroyed");
            return;
        }
        LogUtils.d(TAG + "Show Ad");
        mParent = parent;
        // Replaces the load listener; from here on the banner listener forwards only show, close
        // and refresh-failure events.
        bindShowListener(activity, adShowListener);
        // Any earlier child of parent is dropped, so the container holds only this banner.
        parent.removeAllViews();
        parent.addView(mATAdView);
    }

    @Override
    public void loadAndShowAd(Activity activity, String adId, ViewGroup parent, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, parent, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (null != adLoadListener) {
                    adLoadListener.onLoaded();
                }
                // isLoaded is already true here because the banner listener sets it before calling
                // onLoaded, so showAd passes its first check.
                showAd(activity, parent, adShowListener);
            }

            @Override
            public void onError(String msg) {
                if (null != adLoadListener) {
                    adLoadListener.onError(msg);
                }
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // destroy nulls the view, so a destroyed banner reads as not loaded even if the flag is
        // still set.
        return null != mATAdView && isLoaded.get();
    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {
        bindListener(adLoadListener, null);
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, String s, AdShowListener adShowListener) {
    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {
        bindListener(null, adShowListener);
    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {

    }

    /**
     * Callers pass one listener and null for the other; the banner view keeps a single listener,
     * so each call discards whatever the previous call bound.
     */
    private void bindListener(AdLoadListener adLoadListener, AdShowListener adShowListener) {
        mATAdView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtils.d(TAG + "onBannerLoaded");
                // Set before notifying, so a listener that calls showAd right away sees the banner
                // as ready.
                isLoaded.set(true);

                if (null != adLoadListener) {
                    adLoadListener.onLoaded();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtils.e(TAG + "onBannerFailed: " + adError.getFullErrorInfo());

                if (null != adLoadListener) {
                    adLoadListener.onError(adError.getFullErrorInfo());
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtils.d(TAG + "onBannerClicked");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtils.d(TAG + "onBannerShow");
                // Cleared on the first impression, so a second showAd without a new load returns
                // early.
                isLoaded.set(false);
                if (null != adShowListener) {
                    adShowListener.onShown(JsonObjectUtils.putDoubleToNew("Ecpm", getEcpm(atAdInfo)));
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtils.d(TAG + "onBannerClose");
                // Removes the banner from its container and releases it; mATAdView becomes null,
                // so loadAd must run again before the next show.
                BannerAd.this.destroy();
                if (null != adShowListener) {
                    adShowListener.onClose();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                LogUtils.d(TAG + "onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.e(TAG + "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());

                // Auto-refresh failures after a show are reported as show errors, and the banner
                // already on screen is left in place.
                if (null != adShowListener) {
                    adShowListener.onError(adError.getFullErrorInfo());
                }
            }
        });
    }

    @Override
    public void destroy() {
        LogUtils.e(TAG + "destroy()");
        // The two steps have separate try blocks, so a failure while clearing the container still
        // lets the view be released.
        try {
            if (mParent != null) {
                mParent.removeAllViews();
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "destroy,mParent.exception=" + e);
        }
        try {
            if (mATAdView != null) {
                mATAdView.destroy();
                mATAdView = null;
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "destroy,mATAdView.exception=" + e);
        }
    }

    /**
     * Returns 0.0 when reading the eCPM throws, so onShown still receives a number.
     */
    private Double getEcpm(ATAdInfo adInfo) {
        Double result = 0.0;
        try {
            result = adInfo.getEcpm();
        } catch (Exception e) {
            LogUtils.d(TAG + "getEcpm error,e=" + e);
        }
        LogUtils.d(TAG + "ecpm " + result);
        return result;
    }
}
