/*
 * Interstitial provider that delegates loading and showing to an IAdDex taken from AdDexFactory.
 * Every failure becomes a no-fill report under the fixed source MSL.
 */
package com.ixvato.sdk.ad;

import android.app.Activity;

import com.ixvato.sdk.msl.AdDexCallback;
import com.ixvato.sdk.msl.AdDexFactory;
import com.ixvato.sdk.msl.IAdDex;

public class InterstitialProvider extends AdProvider implements AdDexCallback {

    private String tag = "MSL";
    private IAdDex adDex;


    public InterstitialProvider(Activity activity) {
        super(activity);
        // This may be null. loadAd and showAd check for that and report a code instead of calling
        // through.
        adDex = AdDexFactory.getAdDex(activity);
    }

    @Override
    public void loadAd(String appid,String id) {
        if (adDex != null) {
            try {
                adDex.initInerstitial();
            } catch (Exception e) {
                // The codes keep the cases apart: 001 and 002 are sent when there is no adDex for
                // load or show, and 00101 and 00201 are sent when the call throws.
                reportError("", "00101");
            }
        } else {
            reportError("", "001");
        }
    }

    @Override
    public void showAd() {
        if (adDex != null) {
            try {
                adDex.showInerstitial(getActivity());
            } catch (Exception e) {
                reportError("", "00201");
            }
        } else {
            reportError("", "002");
        }
    }


    /**
     * The source argument is ignored. Only the id is passed on.
     */
    public void reportError(String source, String id) {
        //错误以无填充事件上报，来源固定为tag
        reportNoFill(tag, id);
    }

    /**
     * 回调与loadAd共用同一实现
     */
    @Override
    public void onFail(String source, String id) {
        // A failure callback starts a new load. The source and id are passed on, but loadAd does
        // not use them.
        loadAd(source, id);
    }
}
