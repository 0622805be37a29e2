/*
 * Resolves names against the app's own package at run time. Both lookups return 0 when no resource
 * of that type has the name, so callers must check the result before inflating or finding.
 */
package com.ixvato.sdk;

import android.content.Context;

/**
 * Looks up the app's resource ids by name, so the SDK needs no R of its own.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
