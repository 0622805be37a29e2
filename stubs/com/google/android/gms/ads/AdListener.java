// Stand-in for the ad service's listener (no ad service runs here).
package com.google.android.gms.ads;

/**
 * The real listener's failure, open and click callbacks are missing here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
