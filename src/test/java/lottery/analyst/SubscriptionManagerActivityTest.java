/*
 * Drives SubscriptionManagerActivity through the unpaid and paid billing states that TestSupport
 * writes into BillingProcessor's static fields. The tests check the info text, the button label,
 * dialogs, toasts and the page the manage button opens. Because that paid state is static,
 * tearDown clears it after each test so it cannot carry into the next one.
 */
package lottery.analyst;

import static lottery.analyst.TestSupport.dialogMessage;
import static lottery.analyst.TestSupport.idle;
import static lottery.analyst.TestSupport.pay;
import static lottery.analyst.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SubscriptionManagerActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.unpay();
    }

    private SubscriptionManagerActivity open() {
        SubscriptionManagerActivity activity = Robolectric.buildActivity(SubscriptionManagerActivity.class).setup().get();
        // Lets posted work run, so the info and button texts are filled in before a test reads
        // them.
        idle();
        return activity;
    }

    private static String text(SubscriptionManagerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidShowsNoSubscriptionAndSubscribeFails() {
        SubscriptionManagerActivity activity = open();
        assertEquals(activity.getString(R.string.prompt_no_subscription), text(activity, R.id.info));
        assertEquals("Subscribe", text(activity, R.id.premium_button));

        // With nothing paid for, subscribing ends in the item-unavailable dialog. The extra idle
        // runs whatever the billing call posted after the tap's 60 ms.
        tap(activity.findViewById(R.id.premium_button));
        idle();
        assertEquals(activity.getString(R.string.prompt_item_unavailable), dialogMessage());

        tap(activity.findViewById(R.id.cancel));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidSubscribesShowsItAndOpensTheManagePage() throws Exception {
        // Registers the product as purchasable but not owned, so the subscribe goes through and
        // brings the thank-you toast.
        pay(SubscriptionManagerActivity.SUBSCRIPTION_ID, false);
        SubscriptionManagerActivity activity = open();
        tap(activity.findViewById(R.id.premium_button));
        idle();
        assertEquals("Thanks for subscribing to our service.", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.help_subscription), dialogMessage());
        assertEquals("Active subscription\nMonthly plan\nAll systems unlocked\n$10.00", text(activity, R.id.info).trim());

        // After a refresh the activity sees the subscription, and the button switches from
        // subscribing to managing it.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        idle();
        assertEquals("Manage subscription", text(activity, R.id.premium_button));
        tap(activity.findViewById(R.id.premium_button));
        // The manage page's URL carries the app's package name and the subscription's product id
        // as query values.
        assertEquals("http://play.google.com/store/account/subscriptions?package=lottery.analyst&sku=lotto.analyst.sub.10",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
