/*
 * Stores, under one boolean preference key, whether a subscription is active. Reads default to
 * false, so an install that never saved the flag counts as unsubscribed, and each save replaces
 * the last value.
 */
package lottery.gui.utils.lock;

import android.content.Context;

import lottery.engine.utils.PreferenceUtility;

/**
 * Keeps whether the billing service last reported an active subscription.
 */
public class SubscriptionValidator {

    private static final String KEY_SUBSCRIPTION_ENABLED = "subscription_enabled";

    Context context;

    public SubscriptionValidator(Context context) {
        this.context = context;
    }

    public boolean isSubscriptionEnabled() {
        return PreferenceUtility.getBooleanPrefrence(context, KEY_SUBSCRIPTION_ENABLED, false);
    }

    public void setSubscriptionEnabled(boolean enabled) {
        PreferenceUtility.saveBooleanPrefrence(context, KEY_SUBSCRIPTION_ENABLED, enabled);
    }
}
