/*
 * Drives the locked choices on the choose screen against the stubbed store answer. A locked choice
 * opens the purchase popup, and an unpaid purchase keeps the lock. A bought purchase unlocks
 * choice 3 only, and the unlock survives a new MainActivity. setUp grants the camera permission
 * and opens the choose screen, and tearDown resets the answer.
 */
package com.nornelio.realxray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = (MainActivity) StartApp.startApp();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.button1_start);
    }

    @After
    public void tearDown() {
        // The store answer is static and would otherwise carry into later tests.
        InAppBillingService.setAnswerBought(false);
    }

    private void click(int id) {
        StartApp.click(main, id);
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void lockedChoiceShowsPopupAndCloseHidesIt() {
        click(R.id.choose4);
        assertEquals(1, main.currentScreen);
        assertEquals(View.VISIBLE, visibility(R.id.popup));
        click(R.id.popup_close);
        assertEquals(View.INVISIBLE, visibility(R.id.popup));
    }

    @Test
    public void unpaidPurchaseLeavesChoiceLocked() {
        click(R.id.choose3);
        // Clicking the popup image starts the purchase, which the store answers as not bought by
        // default.
        click(R.id.popup_img);
        assertEquals(View.VISIBLE, visibility(R.id.choose3_lock));
        click(R.id.choose3);
        assertEquals(1, main.currentScreen);
        assertEquals(View.VISIBLE, visibility(R.id.popup));
    }

    @Test
    public void boughtPurchaseUnlocksChoiceForGood() throws Exception {
        InAppBillingService.setAnswerBought(true);
        click(R.id.choose3);
        click(R.id.popup_img);
        assertEquals(View.INVISIBLE, visibility(R.id.choose3_lock));
        assertEquals(View.VISIBLE, visibility(R.id.choose4_lock));
        click(R.id.choose3);
        assertEquals(2, main.currentScreen);

        // A new MainActivity built from the same intent still shows choice 3 unlocked, so the
        // purchase outlives the Activity instance.
        main = (MainActivity) StartApp.start(main.getIntent());
        click(R.id.button1_start);
        assertEquals(View.INVISIBLE, visibility(R.id.choose3_lock));
    }
}
