/*
 * Runs the launcher under Robolectric for each splash source and checks when and where it leaves.
 * GDT leaves at 5000 ms, TT at 3000 ms and MSL at 4000 ms with or without an ad dex. It goes to
 * CustomActivity when JUMP_A is gone, and to the app settings screen when a permission is refused.
 * Every case starts through StartApp, and tearDown restores the shared static source.
 */
package com.ixvato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.nornelio.realxray.MainActivity;
import com.nornelio.realxray.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() {
        // AdConfig.splashSource is static, so a test that changed it would otherwise pass its
        // source on to the next test.
        AdConfig.splashSource = "MSL";
    }

    /** Runs the splash of the source: it leaves for MainActivity at the given time, within a frame or so. */
    private static void assertJumpsToMainAt(String source, long millis) throws Exception {
        AdConfig.splashSource = source;
        Activity launcher = StartApp.launch();
        // For 3000, the clock runs to 2999 ms with nothing started, then on to 3099 ms, by which
        // time MainActivity must have started and the launcher must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - 1));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherAsksForThePermissions() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(StartApp.launch()).getLastRequestedPermission();
        // The two are compared as sets, so the order of the request doesn't matter, only that
        // exactly these three permissions are asked for.
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)),
                new HashSet<>(Arrays.asList(request.requestedPermissions)));
    }

    @Test
    public void gdtSplashJumpsOnDismiss() throws Exception {
        assertJumpsToMainAt("GDT", 5000);
    }

    @Test
    public void ttSplashJumpsOnTimeOver() throws Exception {
        assertJumpsToMainAt("TT", 3000);
        boolean loadReported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // The load event must be logged under MobclickAgent with the TT splash id as its
            // position.
            loadReported |= item.msg.startsWith("sp_load") && item.msg.contains("pos=" + AdConfig.ttSplashId);
        }
        assertTrue(loadReported);
    }

    @Test
    public void mslSplashJumpsAfterMinimumOnNoFill() throws Exception {
        assertJumpsToMainAt("MSL", 4000);
    }

    @Test
    public void mslSplashWithoutAdDexStillJumps() throws Exception {
        // Removing msl_dexClass makes AdDexFactory.getAdDex return null, so this checks that the
        // fallback keeps the 4000 ms timing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("msl_dexClass");
        assertJumpsToMainAt("MSL", 4000);
    }

    @Test
    public void refusedPermissionOpensSettingsAndFinishes() throws Exception {
        // Uses start rather than launch, so no permissions are granted first.
        Activity launcher = StartApp.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the first permission
        // counts as refused.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + launcher.getPackageName(), next.getDataString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutJumpTargetGoesToCustomActivity() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), LauncherActivity.class), PackageManager.GET_META_DATA);
        // The key is removed from the launcher's own Activity meta-data and written back, so the
        // splash finds no jump target.
        info.metaData.remove("JUMP_A");
        shadowOf(pm).addOrUpdateActivity(info);
        Activity launcher = StartApp.launch();
        // Ten seconds outlasts the delay of every source above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(CustomActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
