// Stand-in for the Play in-app billing helper's Purchase: an owned product and its developer payload.
package com.obtenex.suspension_trainer.billingutils;

public class Purchase {

    private final String mSku;
    private final String mDeveloperPayload;

    /**
     * The real Purchase parses the store's JSON and signature instead.
     */
    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
