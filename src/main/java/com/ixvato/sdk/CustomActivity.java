package com.ixvato.sdk;

import android.app.Activity;

/**
 * Base Activity of the app's screens, and the splash's jump target when JUMP_A names none.
 */
public class CustomActivity extends Activity {
}
