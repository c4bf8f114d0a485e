// Stand-in for the Play in-app billing helper's SkuDetails: a product's store listing.
package com.obtenex.suspension_trainer.billingutils;

public class SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mTitle;
    private final String mPrice;
    private final String mDescription;

    /**
     * Fields are passed in directly, while the real SkuDetails parses them from the store's JSON.
     */
    public SkuDetails(String sku, String type, String title, String price, String description) {
        mSku = sku;
        mType = type;
        mTitle = title;
        mPrice = price;
        mDescription = description;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getDescription() {
        return mDescription;
    }
}
