// Stand-in for the GDT ad network's splash ad (no ad network, no network): an empty app or
// position id gives onNoAD; otherwise a plain ad view shows in the container, ticks each second
// and is dismissed when its time is up, or at once when the skip view is clicked.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, ViewGroup container, View skip, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        if (appId == null || appId.isEmpty() || posId == null || posId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(4001, "empty app or position id"));
                }
            });
            return;
        }
        // No click listener is set on this view, so onADClicked is never called, unlike the real
        // ad, which reports taps on it.
        View adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(255, 193, 7));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long millisLeft = left;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onADTick(millisLeft);
                }
            }, SHOW_MILLIS - left);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
