// Stand-in for the MSL ad network's ad dex, which the manifest names (no ad network here): splash
// ads never fill; an interstitial is readied by initInerstitial and shown once as a log line.
package msl.dex;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvato.sdk.msl.AdDexCallback;
import com.ixvato.sdk.msl.IAdDex;

public class MslAdDex implements IAdDex {
    private boolean interstitialReady;

    @Override
    public void initSplash() {
    }

    @Override
    public void loadSplashAd(ViewGroup container, TextView holder, TextView skip, AdDexCallback callback) {
        callback.onFail("MSL", "nofill");
    }

    @Override
    public void initInerstitial() {
        interstitialReady = true;
    }

    @Override
    public void showInerstitial(Activity activity) {
        if (!interstitialReady) {
            throw new IllegalStateException("no interstitial ready");
        }
        interstitialReady = false;
        Log.i("msl", "interstitial shown");
    }
}
