// Stand-in for the anjlab Android in-app billing library (com.anjlab.android.iab.v3): the details
// of a purchase, here only the product id bought.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final String productId;

    public PurchaseInfo(String product_id) {
        this.productId = product_id;
    }
}
