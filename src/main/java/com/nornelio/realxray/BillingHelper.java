/*
 * Starts a store purchase of the single unlock item and takes the store's answer through
 * onPurchaseResult, which it implements as the purchase listener. A success calls the listener set
 * by setListener, and any other code shows a short toast on the Activity instead. setListener
 * should come before purchase, because a success that arrives with no listener set is dropped.
 */
package com.nornelio.realxray;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.InAppBillingService;

/**
 * Buys the app's unlock item from the store and tells the listener once it is bought.
 */
public class BillingHelper implements InAppBillingService.PurchaseListener {
    public static final String UNLOCK_ITEM = "unlock_choice";

    private Activity activity;
    private boolean debug;
    private BillingListener listener;

    public interface BillingListener {
        void onPurchased();
    }

    /**
     * debug only logs the store's answers.
     */
    public BillingHelper(Activity activity, boolean debug) {
        this.activity = activity;
        this.debug = debug;
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public void purchase() {
        InAppBillingService.purchase(UNLOCK_ITEM, this);
    }

    @Override
    public void onPurchaseResult(String sku, int responseCode) {
        if (debug) {
            Log.d("BillingHelper", sku + ": " + responseCode);
        }
        // Only RESULT_OK counts as a purchase; cancellations and errors alike end in the toast.
        if (responseCode == InAppBillingService.RESULT_OK) {
            if (listener != null) {
                listener.onPurchased();
            }
        } else {
            Toast.makeText(activity, "Purchase not completed", Toast.LENGTH_SHORT).show();
        }
    }
}
