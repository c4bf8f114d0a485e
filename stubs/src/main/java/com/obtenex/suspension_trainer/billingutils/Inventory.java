// Stand-in for the Play in-app billing helper's Inventory: the owned purchases by SKU. No product
// details are known, since the Play Store is not there to describe them.
package com.obtenex.suspension_trainer.billingutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    /**
     * The real Inventory starts empty and the helper fills it, while here a list is given.
     */
    Inventory(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            mPurchases.put(purchase.getSku(), purchase);
        }
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
