/*
 * Shared splash-screen flow. initView inflates the splash layout and binds container, skipView and
 * holderView; on Android M and later it first asks for phone-state, storage and location
 * permissions. Once these are granted, or at once on older versions, beginSplash records startTime
 * and calls the subclass's requestAd. Subclasses end the splash either through jump, which
 * navigates only when the jumped flag is already set, or through jumpAfterDelay, which posts the
 * navigation on the main-thread handler so it happens no earlier than timeout ms after startTime.
 * The target activity class is read from the current activity's JUMP_A meta-data, with
 * CustomActivity as the fallback.
 */
package com.ixvato.sdk.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvato.sdk.AdConfig;
import com.ixvato.sdk.CustomActivity;
import com.ixvato.sdk.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SplashBase {

    private Activity activity;
    /**
     * Bound to the main looper, so the delayed jump runs on the UI thread. cancelJump clears
     * everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This stays 0 until beginSplash runs. If jumpAfterDelay is called earlier, the elapsed time
     * exceeds timeout and the jump is posted with no delay.
     */
    private long startTime = 0;
    /**
     * These are public so subclasses can use them. They stay null until initView binds them.
     */
    public ViewGroup container;
    public TextView skipView;
    public TextView holderView;
    /**
     * 是否允许跳过广告
     */
    public boolean allowJump = true;

    /**
     * 为true时调用jump才会真正跳转, 否则jump只把它置为true.
     */
    public boolean jumped = false;


    /**
     * In milliseconds. It is the minimum splash duration in jumpAfterDelay and also the load limit
     * that TtSplashProvider passes to its SDK.
     */
    public int timeout = 4000;

    public SplashBase(Activity activity) {
        this.activity = activity;

    }

    public Activity getActivity() {
        return activity;
    }

    public void initView() {
        // The layout and view ids are looked up by name through ResourceUtil.
        activity.setContentView(ResourceUtil.getLayoutId(activity, "msl_activity_splash"));
        container = (ViewGroup) activity.findViewById(ResourceUtil.getViewId(activity, "splash_container"));
        skipView = (TextView) activity.findViewById(ResourceUtil.getViewId(activity, "skip_view"));
        holderView = (TextView) activity.findViewById(ResourceUtil.getViewId(activity, "splash_holder"));
        // Runtime permissions exist only from API 23, so on older versions the splash starts
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            beginSplash(activity, container, skipView, AdConfig.gdtAppId, AdConfig.gdtSplashId, 0);
        }

    }


    /**
     * 默认加载回调
     */
    private EventListener listener;

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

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
     * 开屏事件回调
     */
    public interface EventListener {
        void onShow(String source, String id);

        void onLoad(String source, String id);
    }

    /**
     * 广告请求
     */
    public abstract Object requestAd();


    /**
     * ============================================权限申请 START==============================================
     */

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        List<String> list = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);

        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);

        }
        if (list.size() == 0) {
            beginSplash(activity, container, skipView, AdConfig.gdtAppId, AdConfig.gdtSplashId, 0);
        } else {
            // Request code 1024 must match the check in onRequestPermissionsResult. SplashBase is
            // not an Activity, so the host activity must forward its permission callback to that
            // method.
            activity.requestPermissions(list.toArray(new String[list.size()]), 1024);
        }

    }

    /**
     * An empty result array counts as granted, because the loop finds no denial.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A different request code or a single denial opens the app's settings page and finishes
        // the activity without requesting an ad.
        if (requestCode == 1024 && allGranted(grantResults)) {
            beginSplash(activity, container, skipView, AdConfig.gdtAppId, AdConfig.gdtSplashId, 0);
        } else {
            Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            activity.finish();
        }
    }


    private void beginSplash(final Activity activity, final ViewGroup container
            , final View skipView, String appId, String codeId, int code) {
        startTime = System.currentTimeMillis();

        requestAd();
    }

    /**
     * 等到开屏开始后满timeout毫秒再跳转
     */
    public void jumpAfterDelay() {
        // With timeout 4000, a call 1500 ms after startTime waits 2500 ms, and a call after 5000
        // ms waits 0.
        long rests = System.currentTimeMillis() - startTime;
        if (rests > timeout) {
            rests = 0;
        } else {
            rests = timeout - rests;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String className = getMetaString("JUMP_A");
                Class<?> act;
                try {
                    // If the meta-data is missing or the class name is bad, forName throws, and
                    // the catch below falls back to CustomActivity.
                    act = Class.forName(className);

                } catch (Exception e) {
                    e.printStackTrace();
                    act = CustomActivity.class;
                }
                activity.startActivity(new Intent(activity, act));
                activity.finish();
            }
        }, rests);

    }



    private String getMetaString(String key) {
        String value = null;
        try {
            // 读取当前Activity的meta-data
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            // metaData is null when the activity declares none. The resulting exception is caught
            // below, so the caller gets an empty string.
            value = activityInfo.metaData.getString(key);

        } catch (Exception e) {
            Log.d("msl", "not find meta at LauncherActivity");
            value = "";
        }
        return value;
    }

    /**
     * 跳转到相关Activity
     */
    public void jump() {
        // The first call after resetJump only sets the flag. Navigation happens on the next call.
        if (jumped) {
            String className = getMetaString("JUMP_A");
            Class<?> act;
            try {
                act = Class.forName(className);

            } catch (Exception e) {
                e.printStackTrace();
                // 默认跳转到CustomActivity
                act = CustomActivity.class;
            }
            activity.startActivity(new Intent(activity, act));
            activity.finish();
        } else {
            jumped = true;
        }
    }

    /**
     * 广告等待跳转
     */
    public void resetJump() {
        jumped = false;
    }

    /**
     * 恢复跳转
     */
    public void resume() {
        // If the flag was already set, this navigates and finishes the activity. Either way the
        // flag is left set, so the next jump navigates.
        if (jumped) {
            jump();

        }
        jumped = true;
    }

    public void cancelJump() {
        // Passing null removes every pending runnable and message on the handler, including a
        // posted delayed jump.
        handler.removeCallbacksAndMessages(null);
    }
}
