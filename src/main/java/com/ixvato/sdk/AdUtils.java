/*
 * Builds a new map of the app's package name and version name for each event. A failed package
 * lookup leaves the version empty rather than absent, and callers add their own keys on top.
 */
package com.ixvato.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class AdUtils {

    /**
     * The app's basic facts sent with every analytics event: its package name and version name.
     */
    public static HashMap<String, String> basicParams(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("package", context.getPackageName());
        try {
            map.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            map.put("version", "");
        }
        return map;
    }
}
