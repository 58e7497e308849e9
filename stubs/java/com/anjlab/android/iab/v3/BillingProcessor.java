// Stand-in for the anjlab Android in-app billing library (com.anjlab.android.iab.v3): the
// BillingProcessor the app drives for its subscription.
//
// THIS STAND-IN ANSWERS UNPAID. There is no billing service: initialize() succeeds, the owned
// purchases load with nothing owned, isSubscribed() is false, and subscribe() opens no purchase
// and reports billing error 101 ("the purchase could not be started").
//
// What is paid lives only in the private static PAID map (product id -> listing details) and the
// private static OWNED set (owned product ids). ONLY TEST CODE FILLS THEM, BY REFLECTION: no main
// code, stub, start or setting does, and there is no public setter. Once a test has put a
// subscription in PAID, subscribe(activity, id) adds it to OWNED and reports the purchase;
// isSubscribed(id) is then true and getSubscriptionListingDetailsAsync(id, ...) answers with its
// details. For an id that is not owned (or owned with no details in PAID) the listing answers an
// empty list through onSkuDetailsResponse.
//
// Every callback is posted to the main looper.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    /** The code reported when a purchase could not be started. */
    private static final int PURCHASE_NOT_STARTED = 101;

    /** Subscriptions a subscribe grants, with their listing details. Filled by test code only. */
    private static final Map<String, SkuDetails> PAID = new HashMap<>();

    /** Product ids owned. Filled by subscribe() for ids in PAID, or by test code. */
    private static final Set<String> OWNED = new HashSet<>();

    private final IBillingHandler handler;
    private final Handler main_handler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public BillingProcessor(Context context, String license_key, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        post(handler::onBillingInitialized);
    }

    public void subscribe(Activity activity, final String product_id) {
        boolean granted;
        synchronized (BillingProcessor.class) {
            granted = PAID.containsKey(product_id);
            if (granted) {
                OWNED.add(product_id);
            }
        }
        if (granted) {
            post(() -> handler.onProductPurchased(product_id, new PurchaseInfo(product_id)));
        } else {
            post(() -> handler.onBillingError(PURCHASE_NOT_STARTED,
                    new IllegalStateException("No billing service: the purchase of " + product_id + " could not be started")));
        }
    }

    public boolean isSubscribed(String product_id) {
        synchronized (BillingProcessor.class) {
            return OWNED.contains(product_id);
        }
    }

    public void loadOwnedPurchasesFromGoogleAsync(final IPurchasesResponseListener listener) {
        post(listener::onPurchasesSuccess);
    }

    public void getSubscriptionListingDetailsAsync(String product_id, final ISkuDetailsResponseListener listener) {
        final List<SkuDetails> products = new ArrayList<>();
        synchronized (BillingProcessor.class) {
            SkuDetails details = PAID.get(product_id);
            if (details != null && OWNED.contains(product_id)) {
                products.add(details);
            }
        }
        post(() -> listener.onSkuDetailsResponse(Collections.unmodifiableList(products)));
    }

    /** Drops the callbacks not yet delivered; a released processor reports nothing more. */
    public void release() {
        released = true;
        main_handler.removeCallbacksAndMessages(null);
    }

    private void post(final Runnable callback) {
        main_handler.post(() -> {
            if (!released) {
                callback.run();
            }
        });
    }
}
