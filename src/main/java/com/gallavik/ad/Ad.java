/*
 * Contract for one ad slot that an activity loads and shows inside a ViewGroup. Results come back
 * through AdLoadListener and AdShowListener rather than as return values, and isLoaded tells
 * whether a loaded ad is still waiting to be shown.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface Ad {

    void loadAd(Activity activity, ViewGroup parent, String placementId, AdLoadListener adLoadListener);

    void showAd(Activity activity, ViewGroup parent, AdShowListener adShowListener);

    void loadAndShowAd(Activity activity, String adId, ViewGroup parent, AdLoadListener adLoadListener, AdShowListener adShowListener);

    boolean isLoaded();

    void bindLoadListener(Activity activity, AdLoadListener adLoadListener);

    void showAd(Activity activity, ViewGroup viewGroup, String s, AdShowListener adShowListener);

    void bindShowListener(Activity activity, AdShowListener adShowListener);

    void bindDislikeListener(Activity activity, AdShowListener adShowListener);

    void destroy();
}
