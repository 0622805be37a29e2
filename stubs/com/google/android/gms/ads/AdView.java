// Stand-in for the ad service's banner view (no ad service, no network): loading only logs it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loading here never throws, unlike the real view, which throws when its size or unit id is
     * unset.
     */
    public void loadAd(AdRequest request) {
        Log.i(InterstitialAd.TAG, "banner loaded for " + request.testDevices.size() + " test device(s)");
    }
}
