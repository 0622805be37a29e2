/*
 * Holds the ad settings as static, writable fields that last for the process. LauncherActivity
 * reads splashSource at each onCreate, where any value other than GDT or TT yields the MSL splash,
 * and the tests reassign it per case.
 */
package com.ixvato.sdk;

/**
 * Ad ids and the splash source. The ids are placeholders for the ones each ad network gives.
 */
public class AdConfig {
    public static String gdtAppId = "gdt_app_id";
    public static String gdtSplashId = "gdt_splash_id";
    public static String gdtEventSource = "GDT";
    public static String gdtEventId = "gdt_sp";
    public static String ttAppId = "tt_app_id";
    public static String ttSplashId = "tt_splash_id";
    public static String ttEventSource = "TT";
    public static String ttEventId = "tt_sp";
    /**
     * The splash source that LauncherActivity uses: GDT, TT or MSL.
     */
    public static String splashSource = "MSL";
}
