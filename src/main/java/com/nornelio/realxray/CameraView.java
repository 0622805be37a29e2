/*
 * Keeps at most one open Camera and one SurfaceHolder, and starts the preview only once both
 * exist, so resume and surfaceCreated can come in either order. pause releases the camera, resume
 * reopens the camera at cameraId, and switchCamera steps cameraId and restarts. capture decodes
 * the taken JPEG, rotates it by the sensor orientation and hands it to the PhotoCallback on the
 * main thread.
 */
package com.nornelio.realxray;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Camera preview for the camera screen. It holds the preview surface R.id.surface, shows the
 * current camera on it and takes pictures, handed upright for the portrait screen.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private Camera camera;
    /**
     * Starts at 0 and changes only in switchCamera, which keeps it below the camera count.
     */
    private int cameraId = 0;
    private SurfaceHolder holder;
    private PhotoCallback callback;
    /**
     * Bound to the main looper, so photos reach the callback on the UI thread whatever thread
     * delivers the picture.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PhotoCallback {
        void onPhoto(Bitmap data);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The surface child exists only after inflation, which is why the callback is registered
        // here. The layout must contain R.id.surface, or this call throws.
        super.onFinishInflate();
        ((SurfaceView) findViewById(R.id.surface)).getHolder().addCallback(this);
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public int getCameraNums() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Opens the current camera if none is open and the permission is held, and starts its preview
     * once the surface exists.
     */
    public void resume() {
        // With no cameras the index check fails and nothing opens. A refused permission also
        // leaves camera null, so startPreview below does nothing.
        if (camera == null && cameraId < getCameraNums()
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(getOrientation(true));
            } catch (RuntimeException e) {
                // The camera is in use or not permitted.
                camera = null;
            }
        }
        startPreview();
    }

    public void pause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void restart() {
        pause();
        resume();
    }

    public void switchCamera() {
        if (getCameraNums() > 0) {
            // Steps through the cameras and wraps around: with two cameras, 0 becomes 1 and 1
            // becomes 0. The count check avoids a modulo by zero.
            cameraId = (cameraId + 1) % getCameraNums();
        }
        // The old camera has to be released before the next one opens, and restart does this by
        // pausing first.
        restart();
    }

    public void capture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // A failed decode leaves bitmap null, and the null is still passed on to the
                // callback.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(getOrientation(false));
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                final Bitmap photo = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPhoto(photo);
                        }
                    }
                });
            }
        });
    }

    /**
     * The rotation that shows the camera's image upright on the portrait screen. The front
     * camera's preview is mirrored, so its display rotation turns the other way.
     */
    private int getOrientation(boolean forDisplay) {
        // Worked numbers: a back sensor at 90 gives 90 for both uses. A front sensor at 270 gives
        // (360 - 270) % 360 = 90 for the display and 270 for the picture, and the modulo turns a
        // front sensor at 0 into 0 rather than 360.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (forDisplay && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - info.orientation) % 360;
        }
        return info.orientation;
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        // A setPreviewDisplay failure releases the camera through pause, so the next resume tries
        // a fresh open.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera stays open while the surface is gone. Clearing holder makes later
        // startPreview calls wait for the next surfaceCreated.
        holder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
