/*
 * Base activity that sets up a full-screen window that keeps the screen on, builds the app's
 * helpers and three fragments, and switches between those fragments. onCreate sets the layout and
 * then calls initApp, which stores this object as MainActivity.instance, so the running activity
 * must be a MainActivity. Screen numbers 0, 1 and 2 select the main, choose and camera fragments,
 * and currentScreen records which one is shown. Permission results and purchase callbacks are
 * passed on through MainActivity.instance.
 */
package com.nornelio.realxray;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvato.sdk.CustomActivity;

public class BaseActivity  extends CustomActivity implements BillingHelper.BillingListener {
    private static String TAG = "";
    /**
     * Set only by readScreenSize during initApp; other classes read it through getScreenSize.
     */
    private Point screenSize;

    public boolean unlocked = false;
    /**
     * Counts real screen changes; maybeShowAd shows an interstitial only when the count is odd.
     */
    private int adToggleCount = 0;
    public PrefsHelper prefs;
    public BillingHelper billing;
    public AdsHelper ads;
    /**
     * Assigned by CameraFragment when its view is created and null until then, hence the null
     * checks in onStop and onPause.
     */
    public CameraView camera;
    /**
     * 0 is the main screen, 1 the choose screen and 2 the camera screen, matching the cases in
     * showScreen.
     */
    public int currentScreen = 0;
    public MainFragment mainFragment;
    public ChooseFragment chooseFragment;
    public CameraFragment cameraFragment;

    /**
     * Permission request codes. onRequestPermissionsResult handles 1, 3 and 4 itself and passes 2
     * or any other code to the superclass.
     */
    public final int choiceOne = 1;
    public final int choiceTwo = 2;
    public final int choiceThree = 3;
    public final int choiceFour = 4;

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these calls come
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // CALL LAST
        initApp();
    }

    private void initApp(){
        TAG = getString(R.string.log_tag) + getClass().getSimpleName();
        readScreenSize();
        // MainActivity.initApp runs here, before ads, prefs and billing are created, so it must
        // not use them.
        MainActivity.instance = (MainActivity) this;
        MainActivity.instance.initApp();

        // AdsHelper finds the banner in the inflated layout, which is why initApp runs only after
        // setContentView.
        ads = new AdsHelper(this);
        prefs = new PrefsHelper(this);
        billing = new BillingHelper(this, false);
        billing.setListener(this);

        mainFragment = new MainFragment();
        chooseFragment = new ChooseFragment();
        cameraFragment = new CameraFragment();
    }


    private void readScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        screenSize = new Point(width, height);
    }

    /**
     * Trace: with counts 0, 1, 2, 3 an ad is tried at 1 and 3. The first change shows nothing, and
     * every second change shows an ad if one is loaded.
     */
    public void maybeShowAd(){
        if(adToggleCount % 2 != 0){
            ads.showInterstitial(0);
        }
        adToggleCount++;
    }

    public Point getScreenSize() {
        return screenSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (camera != null) {
            camera.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.pause();
        }
    }

    /**
     * Only permission[0] is checked. This returns false when a request is launched, and the result
     * arrives in onRequestPermissionsResult with requestCode as the code.
     */
    public boolean ensurePermission(String[] permission, int requestCode){
        boolean hasPermission = false;
        if (ActivityCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED)
        {
            hasPermission = true;
        } else {
            ActivityCompat.requestPermissions(this, permission,requestCode);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case choiceOne:
            case choiceThree:
            case choiceFour:
            {
                // An empty grantResults means the request was interrupted, and it is treated the
                // same as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    MainActivity.instance.handlePermissionGranted(requestCode);
                    Toast.makeText(this,R.string.permission_granted,Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(this,R.string.permission_notgranted,Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }

    @Override
    public void onPurchased() {
        // Records the current choice as bought, for example key choose3 with value 1.
        // ChooseFragment.updateLocks and MainActivity's choose checks read this key back.
        prefs.putValue("choose"+MainActivity.instance.selectedChoice,"1");
        // The lock icons are refreshed right away only while the choose screen is showing;
        // otherwise updateLocks runs when that fragment's view is next created.
        if(currentScreen == 1){
            MainActivity.instance.chooseFragment.updateLocks();
        }
    }

    /**
     * currentScreen is updated before the transaction; if the transaction throws, the exception is
     * swallowed and currentScreen goes back to the screen still shown.
     */
    public void showScreen(int screenToShow, boolean addToBackStack) {
        if(currentScreen != screenToShow){
            // Only an actual change of screen counts toward the ad toggle.
            maybeShowAd();
        }
        int shownScreen = currentScreen;
        currentScreen = screenToShow;
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            switch (screenToShow) {
                case 0:{
                    fragmentTransaction.replace(R.id.fragment,mainFragment);
                    for(int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++){
                        // popBackStack is asynchronous, so the count stays fixed during the loop,
                        // and executePendingTransactions applies the pops.
                        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(entry).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    break;
                }
                case 1: {
                    fragmentTransaction.replace(R.id.fragment,chooseFragment);
                    break;
                }
                case 2: {

                    fragmentTransaction.replace(R.id.fragment,cameraFragment);
                    break;
                }
            }
            // When this change is not to be kept, the newest back-stack entry is popped as well.
            // executePendingTransactions then applies that pop together with this commit
            // immediately.
            if(!addToBackStack){
                getFragmentManager().popBackStack();
            }else {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception ex) {
            currentScreen = shownScreen;
        }
    }

}
