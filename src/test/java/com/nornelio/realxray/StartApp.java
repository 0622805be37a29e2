/*
 * Gives the tests one way into the app. launch builds the launcher from the launch intent and
 * answers its permission request as granted. startApp then lets the splash run out and builds the
 * Activity that the splash started. click performs a click and then idles. Every Activity under
 * test is built anew through start.
 */
package com.nornelio.realxray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app the way Android does: the manifest's launcher Activity, the permissions it asks
 * for granted, its splash run to its jump, then the Activity that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches the launcher Activity and grants the permissions it asks for. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(intent);
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Anything the launcher started before the answer is discarded, so only the splash's later
        // jump is seen.
        shadowOf(launcher).clearNextStartedActivities();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all 0, which is PERMISSION_GRANTED for each permission.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return launcher;
    }

    /** Starts the Activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the Activity is on screen when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app from its launcher until the splash has started the next Activity. */
    public static Activity startApp() throws Exception {
        Activity launcher = launch();
        // Ten seconds outlasts the longest splash delay the tests use, 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return start(shadowOf(launcher).getNextStartedActivity());
    }

    /** Clicks the view and runs what the click posts. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        Activity shown = startApp();
        System.out.println(shown.getClass().getSimpleName() + " on screen " + ((MainActivity) shown).currentScreen);
    }
}
