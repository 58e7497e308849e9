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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

import lottery.gui.activity.BillingActivity;
import lottery.gui.utils.DialogUtility;
import lottery.gui.view.HelpDialog;

public class SubscriptionManagerActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    boolean has_active_subscription = false;
    boolean is_bill_processor_initialized = false;
    /**
     * Static, so each call to initializeBillProcessor, from any instance, replaces the processor
     * held here.
     */
    static BillingProcessor bp;
    final private static String LICENSE_KEY = "YOUR_LICENSE_KEY";
    final private static  String USER_ID = "YOUR_MERCHANT_ID";
    public static String SUBSCRIPTION_ID = "lotto.analyst.sub.10";
    private static String TAG = "subscribe-manager";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558492);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        ((LinearLayout) findViewById(2131362403)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.info)).setText(getString(2131886414));

        ((Button) findViewById(2131362428)).setText(getString(2131886113));
        ((Button) findViewById(2131362428)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                // The button stays hidden for 50 ms before the action runs, then reappears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        // The button label tells whether to subscribe or to manage the active subscription
                        String button_text = ((Button) findViewById(2131362428)).getText().toString();
                        // The label decides the action. While the lookup runs, the button shows
                        // the loading text set in findSubscriptions, so a tap then does nothing.
                        if (button_text.equalsIgnoreCase(getString(2131886433))) {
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

        ((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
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
        bp = new BillingProcessor(this, BillingActivity.USER_ID, this);
        bp.initialize();
    }

    private void subscribe(){
        // Taps before initialization finishes are dropped, not queued.
        if (is_bill_processor_initialized) {
            bp.subscribe(this, SUBSCRIPTION_ID);
        }
    }

    private void findSubscriptions() {
        ((ProgressBar) findViewById(2131362404)).setVisibility(View.VISIBLE);
        ((Button) findViewById(2131362428)).setText(getString(2131886414));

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
            // Not ready yet. A new processor is created, and its onBillingInitialized calls back
            // into this method.
            initializeBillProcessor();
        }
    }

    private void handleSubscriptionStatus() {
        // The assignment inside the condition stores the lookup result in has_active_subscription
        // and branches on it in one step.
        if (has_active_subscription = bp.isSubscribed(SUBSCRIPTION_ID)) {

            bp.getSubscriptionListingDetailsAsync(SUBSCRIPTION_ID, new BillingProcessor.ISkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(List<SkuDetails> products) {
                    // With a null or empty list, the progress bar stays visible and the button
                    // keeps its loading label.
                    if (products != null && products.size() > 0) {
                        final SkuDetails sku_details = products.get(0);
                        // Views are updated through runOnUiThread, so they change on the UI thread
                        // whichever thread delivers the listener.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String info_header = "<b>" + getString(2131886399) + "</b>";
                                ((TextView) findViewById(R.id.info)).setText(Html.fromHtml(info_header + "<br/>"
                                        + sku_details.title + "<br/>"
                                        + sku_details.description + "<br/>"
                                        + sku_details.priceText + "<br/>"));
                                ((ProgressBar) findViewById(2131362404)).setVisibility(View.GONE);
                                ((Button) findViewById(2131362428)).setText(getString(R.string.delete_subscription));
                            }
                        });
                    }

                }

                @Override
                public void onSkuDetailsError(String error) {

                }
            });


        } else {
            // Reset so a lapsed subscription does not leave a stale true value from an earlier
            // check.
            has_active_subscription = false;
            ((ProgressBar) findViewById(2131362404)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.info)).setText(getString(2131886412));
            ((Button) findViewById(2131362428)).setText(getString(2131886433));
        }

    }

    private void openSubscription(String sku) {
        // Opens the store's subscription page for this package and subscription id.
        String uri = "http://play.google.com/store/account/subscriptions?package=" + getPackageName() + "&sku=" + sku;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    @Override
    public void onBillingInitialized() {
        is_bill_processor_initialized = true;
        findSubscriptions();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        Toast.makeText(this, "Thanks for subscribing to our service.", Toast.LENGTH_LONG).show();
        HelpDialog help_dialog = new HelpDialog(this, getString(2131886247));
        help_dialog.show();
        // Queries again so the text and button show the new subscription.
        findSubscriptions();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only this error code keeps the screen open with a dialog. Any other code closes it.
        if(errorCode == 101) {
            DialogUtility.showDialog(this, getString(2131886410));
        }else{
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The static processor is released when this activity is destroyed.
        if (bp != null) {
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
        getMenuInflater().inflate(2131623992, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.refresh) {
            findSubscriptions();
            return true;
        }
        // Returning false leaves other menu items to other handlers.
        return false;
    }
}
