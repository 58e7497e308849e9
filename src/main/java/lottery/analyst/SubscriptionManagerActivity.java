/*
 * Shows whether the single subscription named by SUBSCRIPTION_ID is active, and lets the user buy
 * it or open the store page that manages it. onCreate builds the screen and starts the billing
 * processor. Its onBillingInitialized callback sets the ready flag and calls findSubscriptions,
 * which loads owned purchases and hands off to handleSubscriptionStatus to fill the info text and
 * relabel the main button. The click handler reads that label to decide what to do, so subscribing
 * and managing depend on handleSubscriptionStatus having run. A completed purchase and the refresh
 * menu item both rerun the same lookup.
 */
package lottery.analyst;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

import lottery.gui.activity.BillingActivity;
import lottery.gui.utils.DialogUtility;
import lottery.gui.view.HelpDialog;

public class SubscriptionManagerActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Written by handleSubscriptionStatus; nothing in this class reads it.
     */
    boolean has_active_subscription = false;
    /**
     * Set only in onBillingInitialized. While it is false, subscribe does nothing and
     * findSubscriptions starts the processor again.
     */
    boolean is_bill_processor_initialized = false;
    /**
     * Static, so the processor is shared by every instance of this activity. Each onCreate
     * replaces it, and onDestroy releases whatever it holds at that moment.
     */
    static BillingProcessor bp;
    final private static String LICENSE_KEY = "YOUR_LICENSE_KEY";
    final private static  String USER_ID = "YOUR_MERCHANT_ID";
    /**
     * The product id used for buying, the status check, the listing details and the manage link.
     */
    public static String SUBSCRIPTION_ID = "lotto.analyst.sub.10";
    private static String TAG = "subscribe-manager";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_manager);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Until billing answers, the screen shows a wait prompt and a loading label. That label
        // matches neither button text the click handler checks, so an early tap does nothing.
        findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.info)).setText(getString(R.string.prompt_please_wait));

        ((Button) findViewById(R.id.premium_button)).setText(getString(R.string.action_loading));
        findViewById(R.id.premium_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button is hidden and shown again 50 ms later, and only then is its label
                // read.
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        // The button label tells whether to subscribe or to manage the active subscription
                        String button_text = ((Button) findViewById(R.id.premium_button)).getText().toString();
                        if (button_text.equalsIgnoreCase(getString(R.string.subscribe))) {
                            subscribe();
                        }
                        else
                        if (button_text.equalsIgnoreCase(getString(R.string.delete_subscription))) {
                            openSubscription(SUBSCRIPTION_ID);
                        }
                    }
                }, 50);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same 50 ms hide-and-show as the main button, after which the activity closes.
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        finish();
                    }
                }, 50);
            }
        });
        initializeBillProcessor();
    }

    private void initializeBillProcessor(){
        // The merchant id comes from BillingActivity. This activity is the handler, so results
        // arrive in the IBillingHandler methods below.
        bp = new BillingProcessor(this, BillingActivity.USER_ID, this);
        bp.initialize();
    }

    private void subscribe(){
        // A tap before initialization is ignored without any message.
        if (is_bill_processor_initialized) {
            bp.subscribe(this, SUBSCRIPTION_ID);
        }
    }

    private void findSubscriptions() {
        // Shows progress and sets the label to the wait prompt, which leaves the button inert
        // until a status arrives.
        findViewById(R.id.premium_progress).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.premium_button)).setText(getString(R.string.prompt_please_wait));

        if(is_bill_processor_initialized) {
            bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {
                    handleSubscriptionStatus();
                }

                @Override
                public void onPurchasesError() {

                }
            });
        }
        else{
            // If billing is not ready, starting it again leads back here through
            // onBillingInitialized.
            initializeBillProcessor();
        }
    }

    private void handleSubscriptionStatus() {
        // The assignment stores the status and picks the branch in one step. When subscribed, the
        // product's title, description and price are fetched and shown, and the button becomes the
        // manage action. Otherwise the no-subscription prompt and the subscribe label are shown
        // right away.
        if (has_active_subscription = bp.isSubscribed(SUBSCRIPTION_ID)) {

            bp.getSubscriptionListingDetailsAsync(SUBSCRIPTION_ID, new BillingProcessor.ISkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(List<SkuDetails> products) {
                    // With a null or empty list, the progress indicator and the wait label stay as
                    // they were.
                    if (products != null && products.size() > 0) {
                        final SkuDetails sku_details = products.get(0);
                        // The details callback may not run on the main thread, so the views are
                        // updated through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String info_header = "<b>" + getString(R.string.prompt_active_subscription) + "</b>";
                                ((TextView) findViewById(R.id.info)).setText(Html.fromHtml(info_header + "<br/>"
                                        + sku_details.title + "<br/>"
                                        + sku_details.description + "<br/>"
                                        + sku_details.priceText + "<br/>"));
                                findViewById(R.id.premium_progress).setVisibility(View.GONE);
                                ((Button) findViewById(R.id.premium_button)).setText(getString(R.string.delete_subscription));
                            }
                        });
                    }

                }

                @Override
                public void onSkuDetailsError(String error) {

                }
            });


        } else {
            has_active_subscription = false;
            findViewById(R.id.premium_progress).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.info)).setText(getString(R.string.prompt_no_subscription));
            ((Button) findViewById(R.id.premium_button)).setText(getString(R.string.subscribe));
        }

    }

    private void openSubscription(String sku) {
        // Builds a store link from this app's package name and the product id, then opens it in
        // whatever app handles the view intent.
        String uri = "http://play.google.com/store/account/subscriptions?package=" + getPackageName() + "&sku=" + sku;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    @Override
    public void onBillingInitialized() {
        is_bill_processor_initialized = true;
        // Purchases are loaded only after initialization, so this lookup never takes the restart
        // branch.
        findSubscriptions();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        Toast.makeText(this, "Thanks for subscribing to our service.", Toast.LENGTH_LONG).show();
        HelpDialog help_dialog = new HelpDialog(this, getString(R.string.help_subscription));
        help_dialog.show();
        // Refreshes the status so the button turns into the manage action.
        findSubscriptions();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Code 101 shows a dialog and keeps the screen open; every other billing error closes the
        // activity.
        if(errorCode == 101) {
            DialogUtility.showDialog(this, getString(R.string.prompt_item_unavailable));
        }else{
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (bp != null) {
            // Releases the shared processor when this activity is destroyed.
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subscription, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.refresh) {
            // Refresh reruns the whole lookup, including a restart of billing if it is not ready.
            findSubscriptions();
            return true;
        }
        return false;
    }
}
