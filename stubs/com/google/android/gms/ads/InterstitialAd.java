// Stand-in for the ad service's interstitial (no ad service, no network): loading readies an ad
// when a unit id is set; showing one only logs it, and it closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "Ads";
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // An unset unit id just leaves no ad loaded and calls back nothing, unlike the real class,
        // which throws IllegalStateException.
        loaded = unitId != null && !unitId.isEmpty();
        if (loaded && listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The interstitial closes at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "interstitial shown: " + unitId);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
