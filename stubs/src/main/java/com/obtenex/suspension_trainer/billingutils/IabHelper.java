// Stand-in for the Play in-app billing helper (IabHelper): the Play Store billing service is not
// available, so setup succeeds, the inventory holds no purchase unless a test recorded one, and
// every purchase flow ends in a failure without buying anything.
package com.obtenex.suspension_trainer.billingutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** Purchases owned; only tests add to it, through recordPurchaseForTest. */
    private static final List<Purchase> sOwnedPurchases = new ArrayList<Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDisposed;

    /**
     * The key and context are ignored, while the real helper keeps the key to check purchase
     * signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** For tests only: makes later inventory queries report this purchase as owned. */
    public static synchronized void recordPurchaseForTest(Purchase purchase) {
        sOwnedPurchases.add(purchase);
    }

    /** For tests only: forgets the purchases recorded by recordPurchaseForTest. */
    public static synchronized void clearPurchasesForTest() {
        sOwnedPurchases.clear();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDisposed) {
                    listener.onIabSetupFinished(
                            new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    /**
     * The two query arguments are ignored, and there is no setup check, while the real helper
     * throws IllegalStateException if setup has not finished.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        final Inventory inventory;
        synchronized (IabHelper.class) {
            inventory = new Inventory(sOwnedPurchases);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDisposed) {
                    listener.onQueryInventoryFinished(
                            new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                            inventory);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        // The listener runs at once, on the caller's thread, where the real helper starts the Play
        // Store purchase screen.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing unavailable: nothing was bought."), null);
    }

    /** No purchase flow is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mDisposed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
