// Stand-in for the anjlab Android in-app billing library (com.anjlab.android.iab.v3): the listing
// details of a subscription (title, description, price text). Only test code makes them.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String title;
    public final String description;
    public final String priceText;

    public SkuDetails(String title, String description, String priceText) {
        this.title = title;
        this.description = description;
        this.priceText = priceText;
    }
}
