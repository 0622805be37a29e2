/*
 * Checks the camera screen against Robolectric's shadow cameras: the permission request and both
 * answers to it, the scan that freezes a photo and sweeps a line down the screen, repeat back to
 * the live preview, and switching between cameras. A back camera with id 0 exists before the app
 * starts, and tearDown clears the camera list so that every test begins from that camera again.
 */
package com.nornelio.realxray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        main = (MainActivity) StartApp.startApp();
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Every camera gets sensor orientation 90, which CameraView uses to rotate both the
        // display and the photo.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    private void click(int id) {
        StartApp.click(main, id);
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** Opens the camera screen for choice 1 with the camera permission granted. */
    private void openCamera() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.button1_start);
        click(R.id.choose1);
    }

    @Test
    public void cameraPermissionIsAskedAndGrantRestartsCamera() {
        click(R.id.button1_start);
        click(R.id.choose1);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Nothing was granted before choose1, so the request asks for the camera permission alone,
        // with main.choiceOne as its code.
        assertEquals(main.choiceOne, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // A refusal only brings the toast, and the camera stays closed.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.permission_notgranted), ShadowToast.getTextOfLatestToast());
        // Without the camera the scan takes no picture.
        click(R.id.scan);
        assertEquals(View.INVISIBLE, visibility(R.id.photo));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant must be real in the shadow app before the result arrives, because CameraView
        // checks the permission itself when it reopens.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(main.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
        click(R.id.scan);
        assertEquals(View.VISIBLE, visibility(R.id.photo));
    }

    @Test
    public void scanSweepsOverlayThenShowsRepeat() {
        openCamera();
        long start = SystemClock.uptimeMillis();
        // Idling runs the animation frames, moving the clock on with them.
        click(R.id.scan);
        assertEquals(View.VISIBLE, visibility(R.id.photo));
        // The photo replaces the live surface while the overlay and the line sweep over it.
        assertEquals(View.INVISIBLE, visibility(R.id.surface));
        assertEquals(View.VISIBLE, visibility(R.id.line));
        assertEquals(View.VISIBLE, visibility(R.id.xray_layout));
        assertEquals(View.INVISIBLE, visibility(R.id.scan));
        int screenHeight = main.getScreenSize().y;
        // By the end of the sweep, the overlay has grown to the full screen height.
        assertEquals(screenHeight, main.findViewById(R.id.xray_layout).getLayoutParams().height);
        View line = main.findViewById(R.id.line);
        // The line ends centred on the bottom edge: with a screen of 800 and a line of 20, it
        // stops at y = 790, within half a pixel.
        assertEquals(screenHeight - line.getLayoutParams().height / 2, line.getY(), 0.5f);
        assertEquals(View.VISIBLE, visibility(R.id.repeat));
        // The sweep lasts at least 3000 ms on the looper clock before repeat shows.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
    }

    @Test
    public void repeatReturnsToPreview() {
        openCamera();
        click(R.id.scan);
        click(R.id.repeat);
        assertEquals(View.VISIBLE, visibility(R.id.scan));
        assertEquals(View.INVISIBLE, visibility(R.id.repeat));
        assertEquals(View.INVISIBLE, visibility(R.id.photo));
        assertEquals(View.VISIBLE, visibility(R.id.surface));
        assertEquals(View.INVISIBLE, visibility(R.id.xray_layout));
        // The camera is open again: a new scan takes a picture.
        click(R.id.scan);
        assertEquals(View.VISIBLE, visibility(R.id.photo));
    }

    @Test
    public void switchShowsOnlyWithTwoCamerasAndMovesToTheNext() {
        openCamera();
        // With one camera there is nothing to switch to, so the button stays hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.switchCam));
        click(R.id.back2);

        // A front camera is added while the app runs, and the screen is re-entered so that it
        // counts two cameras.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        click(R.id.button1_start);
        click(R.id.choose1);
        assertEquals(View.VISIBLE, visibility(R.id.switchCam));
        click(R.id.switchCam);
        // Each switch wraps through the two ids, 0 to 1 and back to 0, as CameraView.switchCamera
        // steps them.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.switchCam);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
