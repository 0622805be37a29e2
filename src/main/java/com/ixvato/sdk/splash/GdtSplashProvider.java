/*
 * Splash provider that builds a SplashAD from the ids in AdConfig, passing the shared container,
 * the skip view and itself as listener, then reports the request to MobclickAgent as sp_load.
 * Dismissal jumps at once, while a no-ad result waits out the rest of the timeout through
 * jumpAfterDelay. Presentation hides the placeholder text, and each tick rewrites the skip label.
 */
package com.ixvato.sdk.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ixvato.sdk.AdConfig;
import com.ixvato.sdk.AdUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class GdtSplashProvider extends SplashBase implements SplashADListener {

    private SplashAD splashAd;

    public GdtSplashProvider(Activity activity) {
        super(activity);
    }

    @Override
    public Object requestAd() {
        // Type 0 goes to the listener's onShow.
        sendEvent(AdConfig.gdtEventSource, AdConfig.gdtEventId, 0);
        Log.i("msl", "splash,source:GDT_SP,appid=" + AdConfig.gdtAppId + ",id=" + AdConfig.gdtSplashId);
        // Constructing the SplashAD starts the request. container and skipView must already be
        // bound by initView.
        splashAd = new SplashAD(getActivity(), container, skipView, AdConfig.gdtAppId, AdConfig.gdtSplashId, this, 0);


        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", "GDT");
        mapTem.put("pos", AdConfig.gdtSplashId);
        MobclickAgent.onEvent(getActivity(), "sp_load", mapTem);

        return splashAd;
    }

    @Override
    public void onADDismissed() {
        jump();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("msl", adError.getErrorCode() + "," + adError.getErrorMsg());
        // The error is only logged. The splash still ends through the timed jump.
        jumpAfterDelay();
    }

    @Override
    public void onADPresent() {
        holderView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // The countdown is rounded to whole seconds; for example, 2600 ms left becomes 2.6 and is
        // shown as 3.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));

    }

    @Override
    public void onADExposure() {
    }
}
