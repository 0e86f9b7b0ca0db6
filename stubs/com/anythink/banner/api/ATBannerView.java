// A plain stand-in for the ad SDK's banner view: no network, no real ads, no auto-refresh.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    /** Loaded and not yet shown. */
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
        View close = new View(context);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClose(new ATAdInfo());
            }
        });
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** Sizes the banner from key_width and key_height, in pixels. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        setLayoutParams(new LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub sends its result on a later main-Looper pass with no request, delay or
        // timeout, so the caller must idle the main Looper to see it; the real banner view loads
        // over the network.
        handler.post(() -> {
            if (!ATSDK.isInited()) {
                listener.onBannerFailed(new AdError("ad SDK is not initialized"));
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onBannerFailed(new AdError("placement id is empty"));
            } else {
                loaded = true;
                listener.onBannerLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            loaded = false;
            listener.onBannerShow(new ATAdInfo());
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
