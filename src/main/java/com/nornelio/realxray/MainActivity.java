/*
 * Concrete activity that holds the app's click handling, its sounds and the chosen overlay number.
 * Clicks are dispatched through onClick by view id: start, the four choices, scan, repeat, switch
 * camera, back, the purchase popup and outside links. Choices 1 and 2 open the camera screen
 * directly, while 3 and 4 need a stored purchase value and otherwise show the purchase popup.
 * Sounds are loaded in initApp, which BaseActivity calls before it builds its helpers, and every
 * stream id played is kept so stopSounds can halt them when going back.
 */
package com.nornelio.realxray;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class MainActivity extends BaseActivity  {
    /**
     * Set in BaseActivity.initApp; BaseActivity's permission and purchase callbacks reach this
     * class through it.
     */
    public static MainActivity instance;

    public SoundPool soundPool;
    /**
     * Overlay number from 1 to 4, picked on the choose screen. CameraFragment builds drawable
     * names from it, and onPurchased stores a purchase under it.
     */
    public int selectedChoice = 1;
    /**
     * Every stream id returned by playSound, kept until stopSounds clears the list.
     */
    public ArrayList<Integer> playingStreamIds = new ArrayList<Integer>();
    /**
     * Sample ids in load order: index 0 is the camera click, 1 the click and 2 the x-ray sound.
     * playSound takes these indexes.
     */
    public ArrayList<Integer> soundIds = new ArrayList<Integer>();

    private static String TAG2 ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first screen is shown without a back-stack entry.
        showScreen(0, false);
    }

    public void initApp(){
        TAG2 = getString(R.string.log_tag) + getClass().getSimpleName();
        initStepOne();
        initStepTwo();
        initStepThree();
        loadSounds();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_close:{
                playSound(1);
                findViewById(R.id.popup).setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.popup_img:{
                playSound(1);
                findViewById(R.id.popup).setVisibility(View.INVISIBLE);
                // onPurchased, registered as the billing listener, stores a completed purchase
                // under selectedChoice, which the choose3 or choose4 click set before opening this
                // popup.
                billing.purchase();

                break;
            }
            case R.id.back:
            case R.id.back2:{
                goBack();
                break;
            }
            case R.id.switchCam:{
                if (camera != null) {
                    camera.switchCamera();
                }
                playSound(1);
                break;
            }
            case R.id.repeat:{
                playSound(1);
                if(currentScreen == 2) {
                    cameraFragment.resetScan();
                }
                break;
            }
            case R.id.scan:{
                // The capture sound and the x-ray sound are both started here, before any photo
                // has come back.
                playSound(0);
                if(currentScreen == 2) {
                    cameraFragment.takePicture();
                }
                playSound(2);
                break;
            }
            case R.id.choose1:{
                playSound(1);
                selectedChoice = 1;
                showScreen(2,true);
                break;
            }
            case R.id.choose2:{
                playSound(1);
                selectedChoice = 2;
                showScreen(2, true);
                break;
            }
            case R.id.choose3:{
                playSound(1);
                selectedChoice = 3;
                // An empty string means nothing is stored under this choice's key, so the purchase
                // popup appears instead. Any stored value, such as the "1" written by onPurchased,
                // opens the camera.
                if(!prefs.getValue("choose"+selectedChoice).equals("")) {
                    showScreen(2, true);
                }else{
                    findViewById(R.id.popup).setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.choose4:{
                playSound(1);

                selectedChoice= 4;
                if(!prefs.getValue("choose"+selectedChoice).equals("")) {
                    showScreen(2, true);
                }else{
                    findViewById(R.id.popup).setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.button1_start:{
                playSound(1);
                showScreen(1, true);
                break;
            }
            case R.id.button2_more:{

                playSound(1);
                try {
                    // The store app link is tried first; if no app can handle it, the same page
                    // opens on the web.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=Example+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
                }
                break;
            }
            case R.id.policy:{
                try {
                    // Any failure to open the policy link is ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link))));
                } catch (Exception e){

                }
                break;
            }
            default:{

                break;
            }
        }
    }

    private void initStepOne() {

    }

    private void initStepTwo() {

    }

    private void initStepThree() {

    }

    private void onFirstFocus() {

    }

    /**
     * Streams are stopped before the click sound, so only that sound remains. showScreen(0, false)
     * clears the back stack as it returns to the main screen.
     */
    private void goBack(){
        stopSounds();
        playSound(1);
        showScreen(0, false);
    }

    private void loadSounds(){
        // Allows up to 10 streams at once on the music audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
        soundIds.add(soundPool.load(this, R.raw.camera_click, 1));
        soundIds.add(soundPool.load(this, R.raw.click, 1));
        soundIds.add(soundPool.load(this, R.raw.xray_02, 1));
    }

    private void playSound(int id) {
        int streamID;
        // Volume 1 on both channels, priority 0, no loop and normal rate. id must be 0 to 2, an
        // index into soundIds.
        streamID = soundPool.play(soundIds.get(id), 1, 1, 0, 0, 1);
        playingStreamIds.add(streamID);
    }

    public void stopSounds() {
        // Null entries are skipped, and the list is emptied afterwards, so each stream is stopped
        // at most once.
        for(int i = 0; i < playingStreamIds.size(); i++){
            if(playingStreamIds.get(i) != null) {
                soundPool.stop(playingStreamIds.get(i));
            }
        }
        playingStreamIds.clear();
    }

    private boolean initialized = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // onFirstFocus runs only on the first time the window gains focus.
        if (hasFocus && !initialized)
        {
            initialized = true;
            onFirstFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // If there is any back-stack entry, back returns to the main screen through goBack; with
        // none, the default back behaviour applies.
        if(getFragmentManager().getBackStackEntryCount() > 0) {
            goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Releasing requires loadSounds to have run, which initApp does during onCreate.
        soundPool.release();

    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Only choiceOne, the camera request, has an action here: restarting the camera once it
     * exists.
     */
    public void handlePermissionGranted(int requestCode) {
        switch (requestCode) {
            case choiceOne: {
                if (camera != null) {
                    camera.restart();
                }
                break;
            }
        }
    }
}
