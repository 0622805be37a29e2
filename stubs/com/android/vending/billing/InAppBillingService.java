// Stand-in for the store's in-app billing service (no store runs here). It answers every purchase
// unpaid; only a test's own call to setAnswerBought may make it answer bought.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    private static boolean answerBought = false;

    public interface PurchaseListener {
        void onPurchaseResult(String sku, int responseCode);
    }

    /** For tests only. */
    public static void setAnswerBought(boolean bought) {
        answerBought = bought;
    }

    /** Asks to buy the item; the answer arrives on the main thread. */
    public static void purchase(final String sku, final PurchaseListener listener) {
        final int responseCode = answerBought ? RESULT_OK : RESULT_ITEM_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(sku, responseCode);
            }
        });
    }
}
