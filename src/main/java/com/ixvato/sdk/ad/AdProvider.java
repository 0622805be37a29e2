/*
 * Base class for ad providers. It holds the hosting Activity, forwards show and load notifications
 * to an optional SplashBase.EventListener, and records ad lifecycle events through MobclickAgent.
 * Subclasses implement loadAd and showAd, and call the report methods as an ad moves through
 * request, receipt, show, click, close, no-fill and video stages. Each report method builds its
 * parameters from AdUtils.basicParams for the activity, adds the source and position id under the
 * keys source and pos, and sends them under a fixed event name.
 */
package com.ixvato.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.ixvato.sdk.AdUtils;
import com.ixvato.sdk.splash.SplashBase;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class AdProvider {

    /**
     * Set only in the constructor. All report methods and subclasses reach it through getActivity.
     */
    private Activity activity;
    /**
     * 默认加载回调
     */
    private SplashBase.EventListener listener;

    public AdProvider(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    public void setListener(SplashBase.EventListener listener) {
        this.listener = listener;
    }

    /**
     * Type 0 goes to the listener's onShow and any other value goes to onLoad. With no listener
     * set, the method logs an error and returns without notifying anyone.
     */
    public void sendEvent(String source, String id, int type) {
        if (listener == null) {
            Log.e("msl", "shell Just to");
            return;
        }
        if (type == 0) {
            listener.onShow(source, id);
        } else {
            listener.onLoad(source, id);
        }
    }


    /**
     * Only this report method also logs the source and id to logcat before sending its event.
     */
    public void reportShow(String source, String id) {
        Log.i("msl", "source:" + source + ",id=" + id);
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        // The position id is always sent under the key pos, and every report method uses this same
        // two-key layout.
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "ad_show", mapTem);
    }

    public void reportRequest(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "ad_req", mapTem);
    }

    public void reportReceive(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "ad_rec", mapTem);
    }

    public void reportClick(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "ad_click", mapTem);
    }

    public void reportClose(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "adclose", mapTem);
    }

    public void reportNoFill(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "nofill", mapTem);

    }

    public void reportVideoCache(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "videocache", mapTem);
    }


    public void reportVideoComplete(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "videocomplete", mapTem);
    }


    public void reportVideoSkip(String source, String id) {
        HashMap<String, String> mapTem = AdUtils.basicParams(getActivity());
        mapTem.put("source", source);
        mapTem.put("pos", id);
        MobclickAgent.onEvent(getActivity(), "videockip", mapTem);
    }

    /**
     * loadAd gets an app id and a position id, but showAd gets no arguments. Anything showAd needs
     * must come from state set earlier, such as the activity.
     */
    public abstract void loadAd(String appid,String id);
    public abstract void showAd();
}
