/*
 * Splash provider for the TTAdNative SDK. The constructor configures the TTAdManager with
 * AdConfig.ttAppId and a DownloadListener. requestAd builds an AdSlot sized to the screen and asks
 * for a splash within timeout ms. A loaded ad's view replaces the container's contents, and this
 * object becomes its interaction listener. Click, skip and time-over all call jump, while a load
 * error or timeout waits out the rest of the timeout through jumpAfterDelay.
 */
package com.ixvato.sdk.splash;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixvato.sdk.AdConfig;
import com.ixvato.sdk.AdUtils;
import com.ixvato.sdk.service.DownloadListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TtSplashProvider extends SplashBase implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    private TTAdNative adNative;
    private TTAdManager adManager;

    public TtSplashProvider(Activity activity) {
        super(activity);

        adManager = TTAdManagerFactory.getInstance(activity.getBaseContext());
        // The manager is configured each time a provider is constructed, before requestAd uses it.
        adManager.setAppId(AdConfig.ttAppId)
                .isUseTextureView(true).setName("com.cloud.city")
                .setTitleBarTheme(1).setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .openDebugMode()
                .setGlobalAppDownloadListener(new DownloadListener(getActivity())).
                setDirectDownloadNetworkType(4, 5);
    }

    @Override
    public Object requestAd() {
        // Type 1 goes to the listener's onLoad.
        sendEvent(AdConfig.ttEventSource, AdConfig.ttEventId, 1);
        // The shared skip label is hidden here, and skips arrive through onAdSkip.
        skipView.setVisibility(View.INVISIBLE);
        // Created on the first request and reused if requestAd runs again.
        if (adNative == null) {
            adNative = adManager.createAdNative(getActivity());
        }

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // The accepted image size is the full display in pixels, for example 1080 by 2340 on such
        // a screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .setCodeId(AdConfig.ttSplashId)
                .setSupportDeepLink(true)
                .build();
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", "TT");
        mapTem.put("pos", AdConfig.ttSplashId);
        MobclickAgent.onEvent(getActivity(), "sp_load", mapTem);

        // timeout, 4000 ms by default, is given to the SDK as its load limit. If the load takes
        // longer, onTimeout fires.
        adNative.loadSplashAd(adSlot, this, timeout);
        Log.i("msl", "splash,source:TT_SP,appid=" + AdConfig.ttAppId + ",id=" + AdConfig.ttSplashId);

        return null;
    }

    @Override
    public void onError(int code, String message) {
        jumpAfterDelay();
        Log.i("msl", "ttsp:" + message);
    }

    @Override
    public void onTimeout() {
        jumpAfterDelay();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        View view = ttSplashAd.getSplashView();
        // The container is cleared first so the ad view is its only child.
        container.removeAllViews();
        container.addView(view);
        ttSplashAd.setSplashInteractionListener(this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // jump navigates only if the flag is already set; otherwise it just sets the flag, so a
        // later jump or resume navigates.
        jump();
    }

    @Override
    public void onAdShow(View view, int type) {
        // The placeholder text is hidden once the SDK reports the ad as shown.
        holderView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdSkip() {
        jump();
    }

    @Override
    public void onAdTimeOver() {
        jump();
    }
}
