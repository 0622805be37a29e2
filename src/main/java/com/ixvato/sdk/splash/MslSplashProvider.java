/*
 * Splash provider that hands the container, holder and skip views to an IAdDex. It falls back to
 * the timed jump of SplashBase whenever the adDex is missing or throws.
 */
package com.ixvato.sdk.splash;

import android.app.Activity;

import com.ixvato.sdk.msl.AdDexCallback;
import com.ixvato.sdk.msl.AdDexFactory;
import com.ixvato.sdk.msl.IAdDex;

public class MslSplashProvider extends SplashBase implements AdDexCallback {

    private IAdDex adDex;


    public MslSplashProvider(Activity activity) {
        super(activity);

        // initSplash runs here in the constructor, so it has already happened by the time
        // requestAd is called.
        adDex = AdDexFactory.getAdDex(activity);
        if (adDex != null) {
            adDex.initSplash();
        }
    }

    @Override
    public Object requestAd() {
        if (adDex == null) {
            this.onFail("", "sp_001");
            return null;
        }
        try {
            adDex.loadSplashAd(container, holderView, skipView, this);
        } catch (Exception e) {
            this.onFail("", "sp_00101");
        }
        // This returns null on every path, and outcomes reach this class through the
        // AdDexCallback.
        return null;
    }

    @Override
    public void onFail(String source, String id) {
        // The source and id are ignored, so every failure ends in jumpAfterDelay.
        jumpAfterDelay();
    }
}
