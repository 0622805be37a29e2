/*
 * Reads and writes string values in a private SharedPreferences file named "var_" plus the package
 * name. A missing key or any exception reads as the empty string, and failed writes are dropped,
 * so callers test for an empty value. putValue commits synchronously.
 */
package com.nornelio.realxray;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private Context context;
    public SharedPreferences prefs;
    public Activity activity;

    private static String TAG = "SFun";

    public PrefsHelper(Context context){
        this.context = context;
        this.activity = (Activity) context;
    }

    public String getValue(String key) {
        String value = "";
        try {
            // The preferences are fetched again on each call and kept in the public prefs field.
            prefs = context.getSharedPreferences("var_" + activity.getPackageName(), Context.MODE_PRIVATE);
            value = prefs.getString(key, "");
        } catch (Exception ex) {
        }
        return value;
    }

    public void putValue(String key, String val) {
        try {
            prefs = context.getSharedPreferences("var_" + activity.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, val);
            edit.commit();
        } catch (Exception ex) {
        }
    }
}
