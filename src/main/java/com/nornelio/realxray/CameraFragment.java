/*
 * Runs the scan screen: a live camera preview, a capture button, and an animated reveal of an
 * overlay image over the captured photo. initViews gives the shared CameraView a photo callback,
 * asks for camera permission, sizes the scan line and overlay from the screen size and the chosen
 * drawables, and builds two animators of 3000 ms each. When a photo arrives, the preview is
 * swapped for the still image, the line sweeps down while the overlay layout grows from the top,
 * and the repeat button appears when the sweep ends. resetScan undoes all of this and restarts the
 * camera, and it runs on every onStop.
 */
package com.nornelio.realxray;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CameraFragment extends Fragment {
    /**
     * Static, so it holds the class name once the view of any instance has been created.
     */
    public static String TAG; // cached name

    private View rootView;
    private ImageView switchCamButton;

    private ValueAnimator heightAnimator;
    private ObjectAnimator lineAnimator;
    private ImageView scanLine;
    private ImageView scanButton;
    private ImageView repeatButton;
    private ImageView frameImage;
    private XRayImageView xrayPhoto;
    private PercentRelativeLayout xrayLayout;

    private AlphaAnimation flashFade;
    /**
     * True while the live preview is shown. The photo callback clears it and resetScan sets it
     * again; the line's end listener shows the repeat button only while it is false.
     */
    private boolean scanning = true;

    /**
     * Used to delay cameraStarter; onStop removes any run that is still pending.
     */
    Handler handler = new Handler();
    /**
     * Restarts the camera only if this fragment has already stored a CameraView in the activity.
     */
    Runnable cameraStarter = new Runnable() {
        @Override
        public void run() {
            if( ((MainActivity) getActivity()).camera != null){
                ((MainActivity) getActivity()).camera.restart();
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = getClass().getSimpleName();
        initViews(view);
    }


    public void initViews(final View view){
        // The callback below uses scanLine, lineAnimator, heightAnimator and xrayLayout, which are
        // assigned later in this method, so it relies on no photo arriving before initViews
        // returns.
        rootView = view;

        ((MainActivity) getActivity()).camera = (CameraView) view.findViewById(R.id.camera);
        ((MainActivity) getActivity()).camera.setCallback(new CameraView.PhotoCallback() {
            @Override
            public void onPhoto(Bitmap data) {
                // Replaces the live surface with the still photo, and hides the capture and switch
                // buttons until resetScan shows them again.
                ImageView photo = (ImageView) view.findViewById(R.id.photo);
                photo.setImageBitmap(data);

                view.findViewById(R.id.photo).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.surface).setVisibility(View.INVISIBLE);
                scanning = false;

                scanLine.setVisibility(View.VISIBLE);
                lineAnimator.start();
                scanButton.setVisibility(View.INVISIBLE);
                switchCamButton.setVisibility(View.INVISIBLE);
                // The photo view takes the camera view's height, so the still image covers the
                // same area as the preview did.
                rootView.findViewById(R.id.photo).getLayoutParams().height = ((MainActivity) getActivity()).camera.getHeight();
                xrayLayout.setVisibility(View.VISIBLE);
                heightAnimator.start();
            }
        });
        // If permission is already held, the camera is restarted at once. Otherwise the grant
        // arrives later through onRequestPermissionsResult with code choiceOne.
        if(((MainActivity) getActivity()).ensurePermission(new String[]{Manifest.permission.CAMERA},((MainActivity) getActivity()).choiceOne)) {
            ((MainActivity) getActivity()).handlePermissionGranted(((MainActivity) getActivity()).choiceOne);
        }

        // A 200 ms fade from opaque to clear that keeps its end state and hides the flash view
        // when it finishes.
        flashFade = new AlphaAnimation( 1.0f, 0.0f );
        flashFade.setDuration(200);
        flashFade.setFillAfter( true );
        flashFade.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                view.findViewById(R.id.flash).setVisibility(View.INVISIBLE);
            }
        } );

        switchCamButton = (ImageView) view.findViewById(R.id.switchCam);
        scanLine = (ImageView) view.findViewById(R.id.line);
        scanButton = (ImageView) view.findViewById(R.id.scan);
        repeatButton = (ImageView) view.findViewById(R.id.repeat);
        frameImage = (ImageView) view.findViewById(R.id.frame);
        xrayPhoto = (XRayImageView) view.findViewById(R.id.xray_photo);

        // The line is 5% of the screen height; for example, 1920 px gives 96 px.
        float LINE_RATIO = 0.05f;
        int lineHeight = (int) (LINE_RATIO * ((MainActivity) getActivity()).getScreenSize().y) ;
        scanLine.getLayoutParams().height = lineHeight;

        int id = ((MainActivity)getActivity()).selectedChoice;
        // Drawable names follow choose_<n>_2 for the overlay and choose_<n>_1 for the frame, where
        // n is the selected choice. The overlay is cast to BitmapDrawable, so it must be a bitmap.
        int overlayId = getActivity().getResources().getIdentifier("choose_"+id+"_2", "drawable", getActivity().getPackageName());
        Drawable imagePng = ContextCompat.getDrawable(getActivity(), overlayId);
        BitmapDrawable bDrawable = (BitmapDrawable) imagePng;
        int pngWidth = bDrawable.getIntrinsicWidth();
        int pngHeight = bDrawable.getIntrinsicHeight();
        float pngRatio = (float) pngHeight / pngWidth;

        float PNG_WIDTH_RATIO = 0.7f;
        // The overlay is 70% of the screen width, and its height keeps the bitmap's aspect ratio.
        // For example, a 1080 px wide screen and a 400x600 image give 756 by 1134.
        int calcWidth = (int) (PNG_WIDTH_RATIO * ((MainActivity) getActivity()).getScreenSize().x);
        int calcHeight = (int) (calcWidth * pngRatio);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xrayPhoto.getLayoutParams();
        layoutParams.width = calcWidth;
        // With this height, the top margin below centres the view vertically, for example (1920 -
        // 1134) / 2 = 393 px.
        layoutParams.height = calcHeight;

        // CENTER VERTICALLY
        layoutParams.setMargins(0, (((MainActivity) getActivity()).getScreenSize().y - calcHeight)/2 , 0, 0);

        int idFrame = getActivity().getResources().getIdentifier("choose_"+id+"_1", "drawable", getActivity().getPackageName());
        frameImage.setImageResource(idFrame);
        xrayPhoto.setImageResource(overlayId);
        xrayLayout = (PercentRelativeLayout) view.findViewById(R.id.xray_layout);

        // The switch button is offered only when the device reports more than one camera.
        if(((MainActivity) getActivity()).camera.getCameraNums() > 1) {
            switchCamButton.setVisibility(View.VISIBLE);
        }else {
            switchCamButton.setVisibility(View.INVISIBLE);
        }

        // y is the line's top edge, so the line's centre moves from 1 px down to the screen
        // height, the same range the overlay layout's height covers in heightAnimator. For
        // example, a 96 px line on a 1920 px screen animates from -47 to 1872, and both animators
        // last 3000 ms, so the line tracks the overlay's lower edge.
        lineAnimator = ObjectAnimator.ofFloat(scanLine, "y", -lineHeight/2 + 1, ((MainActivity) getActivity()).getScreenSize().y - lineHeight/2);
        lineAnimator.setDuration(3000);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling in resetScan also fires this listener, but scanning is already true
                // by then, so the repeat button stays hidden.
                if(!scanning){
                    showRepeatButton();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightAnimator = ValueAnimator.ofInt(1, ((MainActivity) getActivity()).getScreenSize().y);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame sets the layout height directly, which reveals the overlay from the
                // top down.
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = xrayLayout.getLayoutParams();
                layoutParams.height = val;
                xrayLayout.setLayoutParams(layoutParams);
            }
        });
        heightAnimator.setDuration(3000);
    }

    /**
     * The captured photo is delivered to the PhotoCallback registered in initViews.
     */
    public void takePicture(){
        ((MainActivity) getActivity()).camera.capture();
    }

    private void showRepeatButton(){
        repeatButton.setVisibility(View.VISIBLE);
    }

    /**
     * scanning is set before the animators are cancelled, so the end listener that the cancel
     * fires does not show the repeat button.
     */
    public void resetScan(){
        scanning = true;
        repeatButton.setVisibility(View.INVISIBLE);
        if(lineAnimator != null) {
            lineAnimator.cancel();
        }
        if(heightAnimator != null) {
            heightAnimator.cancel();
        }
        xrayLayout.clearAnimation();
        xrayLayout.setVisibility(View.INVISIBLE);
        scanLine.clearAnimation();
        scanLine.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.VISIBLE);
        switchCamButton.setVisibility(((MainActivity) getActivity()).camera.getCameraNums() > 1 ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) rootView.findViewById(R.id.photo)).setImageResource(0);
        // The still photo was just cleared by setting resource 0. Hiding it and showing the
        // surface returns the screen to live preview.
        rootView.findViewById(R.id.photo).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.surface).setVisibility(View.VISIBLE);

        if (((MainActivity) getActivity()).camera != null) {
            ((MainActivity) getActivity()).camera.restart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (((MainActivity) getActivity()).camera != null) {
            ((MainActivity) getActivity()).camera.resume();
        }

        // The restart waits 500 ms after resume, and onStop removes it if the fragment stops
        // first.
        handler.postDelayed(cameraStarter, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (((MainActivity) getActivity()).camera != null) {
            ((MainActivity) getActivity()).camera.pause();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(cameraStarter);
        if (((MainActivity) getActivity()).camera != null) {
            ((MainActivity) getActivity()).camera.pause();
        }
        // Each stop returns the screen to live preview, so coming back never shows an old photo.
        resetScan();
    }
}
