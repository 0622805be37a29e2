/*
 * Sets up and loads two ads for an activity when constructed: a reusable interstitial, and the
 * banner view found in the activity's layout by id. Both requests add every id in the devices_id
 * string array as a test device. The interstitial's listener requests a fresh ad each time one is
 * closed, so it can be shown again later. Showing is skipped whenever no ad has finished loading.
 */
package com.nornelio.realxray;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {
    private Context context;
    Activity activity;
    public InterstitialAd interstitialAd;
    private static String logTag = "";

    public AdsHelper(Context context){
        this.context = context;
        this.activity = (Activity) context;
        // logTag is static, so each new instance overwrites the one value that all instances
        // share.
        logTag = this.context.getString(R.string.log_tag) + getClass().getSimpleName();
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.context.getString(R.string.adv_inter));

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        String[] devices = this.context.getResources().getStringArray(R.array.devices_id);
        for(int i = 0; i < devices.length; i++){
            adBuilder.addTestDevice(devices[i]);
        }
        final AdRequest adRequest = adBuilder.build();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override  public void onAdClosed() {
                interstitialAd.loadAd(adRequest);
            }
        });

        interstitialAd.loadAd(adRequest);

        // The banner is looked up in the activity's current layout, so this constructor must run
        // after that layout is set, as BaseActivity.initApp does.
        AdView mAdView = (AdView) activity.findViewById(R.id.adv_bottom);

        AdRequest.Builder adBuilder2 = new AdRequest.Builder();
        for(int i = 0; i < devices.length; i++){
            adBuilder2.addTestDevice(devices[i]);
        }
        AdRequest adRequest2 = adBuilder2.build();
        mAdView.loadAd(adRequest2);
    }

    /**
     * A delay of 0 checks and shows at once. Any other value is taken as milliseconds on a Handler
     * for the calling thread's looper, and the loaded check happens only when the runnable runs.
     */
    public void showInterstitial(int delay){
        if(delay == 0){
            if(interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }, delay);
        }
    }
}
