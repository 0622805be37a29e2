/*
 * Picks one splash provider in onCreate from AdConfig.splashSource and forwards the Activity's
 * permission results and lifecycle steps to it: resume on resume, resetJump on pause and
 * cancelJump on destroy. Each of these callbacks needs the splash, and onCreate creates it before
 * calling initView.
 */
package com.ixvato.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.ixvato.sdk.splash.GdtSplashProvider;
import com.ixvato.sdk.splash.MslSplashProvider;
import com.ixvato.sdk.splash.SplashBase;
import com.ixvato.sdk.splash.TtSplashProvider;

/**
 * The app's launcher: shows the splash of the source that AdConfig.splashSource names, then
 * leaves for the Activity in its JUMP_A meta-data.
 */
public class LauncherActivity extends Activity {
    private SplashBase splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("GDT".equals(AdConfig.splashSource)) {
            splash = new GdtSplashProvider(this);
        } else if ("TT".equals(AdConfig.splashSource)) {
            splash = new TtSplashProvider(this);
        } else {
            splash = new MslSplashProvider(this);
        }
        splash.initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        splash.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        splash.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splash.resetJump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splash.cancelJump();
    }
}
