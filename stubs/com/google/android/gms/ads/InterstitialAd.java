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

    /** Sets the unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an interstitial for the request. */
    public void a(AdRequest request) {
        loaded = unitId != null && !unitId.isEmpty();
        if (loaded && listener != null) {
            listener.a();
        }
    }

    /** Whether an interstitial is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded interstitial, which closes at once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "interstitial shown: " + unitId);
        if (listener != null) {
            listener.c();
        }
    }
}
