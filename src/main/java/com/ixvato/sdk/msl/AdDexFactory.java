/*
 * Reads a class name from the application meta-data and creates an instance through that class's
 * no-argument constructor.
 */
package com.ixvato.sdk.msl;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AdDexFactory {

    /**
     * Loads and creates the ad dex class that the application's meta-data msl_dexClass names.
     * Returns null when there is none or it cannot be loaded.
     */
    public static IAdDex getAdDex(Activity activity) {
        // A missing meta-data bundle or key, an unknown class, a failing constructor or a class
        // that doesn't implement IAdDex all end in the catch, so callers only need a null check.
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            String msl_dexClass = info.metaData.getString("msl_dexClass");
            return (IAdDex) Class.forName(msl_dexClass).newInstance();
        } catch (Exception e) {
            Log.d("msl", "no ad dex: " + e);
            return null;
        }
    }
}
