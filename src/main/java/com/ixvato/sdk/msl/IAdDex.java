/*
 * Sets out the calls made on the loaded ad class: splash setup, loading into caller views with a
 * failure callback, and interstitial setup and showing.
 */
package com.ixvato.sdk.msl;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The ad dex: the ad code that AdDexFactory loads by the class name in the manifest.
 */
public interface IAdDex {
    void initSplash();

    void loadSplashAd(ViewGroup container, TextView holder, TextView skip, AdDexCallback callback);

    void initInerstitial();

    void showInerstitial(Activity activity);
}
