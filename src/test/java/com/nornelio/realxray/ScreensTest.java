/*
 * Walks MainActivity's screens with clicks. Screen 0 is the main screen, 1 the choose screen and 2
 * the camera screen, each held in the fragment slot R.id.fragment. It also checks the outside
 * links, the pressed tint of image buttons, the stopping of sounds on the way back, and the rhythm
 * of interstitials, which it counts from the log.
 */
package com.nornelio.realxray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = (MainActivity) StartApp.startApp();
    }

    private void click(int id) {
        StartApp.click(main, id);
    }

    private int interstitialsShown() {
        int shown = 0;
        // Each shown interstitial logs a line under the Ads tag that starts with interstitial
        // shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith("interstitial shown")) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void startOpensChooseScreen() {
        assertEquals(0, main.currentScreen);
        click(R.id.button1_start);
        assertEquals(1, main.currentScreen);
        assertSame(main.chooseFragment, main.getFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void moreOpensStorePageOrWebPage() {
        // With activity checks on, intents that nothing resolves fail to start, so only registered
        // targets can open.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Only the web page resolves so far, so the web address is the one opened.
        click(R.id.button2_more);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Studio"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        // Once the store's own scheme resolves as well, it is chosen over the web page.
        click(R.id.button2_more);
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void policyOpensPolicyLink() {
        click(R.id.policy);
        assertEquals(main.getString(R.string.policy_link), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void choicesOneAndTwoOpenCameraWithTheirArt() {
        for (int choice = 1; choice <= 2; choice++) {
            click(R.id.button1_start);
            click(choice == 1 ? R.id.choose1 : R.id.choose2);
            assertEquals(2, main.currentScreen);
            // Each choice N shows drawable choose_N_1 in the frame and choose_N_2 as the x-ray
            // photo, for example choose_2_1 and choose_2_2 for choice 2.
            assertEquals(main.getResources().getIdentifier("choose_" + choice + "_1", "drawable", main.getPackageName()),
                    shadowOf(((ImageView) main.findViewById(R.id.frame)).getDrawable()).getCreatedFromResId());
            assertEquals(main.getResources().getIdentifier("choose_" + choice + "_2", "drawable", main.getPackageName()),
                    shadowOf(((ImageView) main.findViewById(R.id.xray_photo)).getDrawable()).getCreatedFromResId());
            click(R.id.back2);
        }
    }

    @Test
    public void backReturnsToMainAndStopsSounds() {
        // Three ways back: the choose screen's back, the camera screen's back2, and 0 standing for
        // the system back key.
        int[] backs = {R.id.back, R.id.back2, 0};
        for (int back : backs) {
            click(R.id.button2_more);
            click(R.id.button1_start);
            if (back != R.id.back) {
                click(R.id.choose1);
            }
            // The clicks on the way in leave more than one sound stream playing.
            assertTrue(main.playingStreamIds.size() > 1);
            if (back == 0) {
                main.onBackPressed();
            } else {
                click(back);
            }
            assertEquals(0, main.currentScreen);
            assertSame(main.mainFragment, main.getFragmentManager().findFragmentById(R.id.fragment));
            // Only the back click itself is still playing.
            assertEquals(1, main.playingStreamIds.size());
        }
    }

    @Test
    public void imageButtonTintsWhilePressed() {
        ImageView start = (ImageView) main.findViewById(R.id.button1_start);
        long now = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Pressing sets a colour filter on the drawable, and releasing clears it.
        assertNotNull(start.getDrawable().getColorFilter());
        start.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(start.getDrawable().getColorFilter());
    }

    @Test
    public void interstitialShowsOnEverySecondScreenChange() {
        ShadowLog.clear();
        click(R.id.button1_start);
        // Screen changes are counted. The first change, to the choose screen, shows nothing. The
        // second shows one interstitial. The third, back to the main screen, shows none.
        assertEquals(0, interstitialsShown());
        click(R.id.choose1);
        assertEquals(1, interstitialsShown());
        click(R.id.back2);
        assertEquals(1, interstitialsShown());

        // A delayed show waits for its time on the looper clock: nothing appears at once, and the
        // interstitial shows after 1000 ms.
        main.ads.showInterstitial(1000);
        assertEquals(1, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, interstitialsShown());
    }
}
