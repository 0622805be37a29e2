/*
 * A download listener for the TT ad manager that holds the Activity given at construction.
 */
package com.ixvato.sdk.service;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/**
 * The app-download listener handed to the TT ad manager.
 */
public class DownloadListener implements TTGlobalAppDownloadListener {
    private Activity activity;

    public DownloadListener(Activity activity) {
        this.activity = activity;
    }
}
