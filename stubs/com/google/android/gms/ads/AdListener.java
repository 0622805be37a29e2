// Stand-in for the ad service's listener (no ad service runs here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an interstitial has loaded. */
    public void a() {
    }

    /** Called when a shown interstitial closes. */
    public void c() {
    }
}
