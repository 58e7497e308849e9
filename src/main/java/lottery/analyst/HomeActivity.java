/*
 * Runs the app's home screen: it gates the draw options behind an access check, restores and saves
 * the user's choices, and opens results, menus, billing and an occasional launch video. Each
 * launch increments a counter in a private preferences file, and on the first and every fifth
 * launch a video URL is read from Firebase and played. The options panel starts hidden behind a
 * progress bar until a passcode, the stored subscription flag, a Play Billing owned-purchases
 * check or, for BOSS builds, the expiry validator allows access. Most click handlers hide a view,
 * wait 50 ms on a Handler, show it again and then act. Spinner positions persist in the default
 * preferences across onPause and onResume and are packed into the intent for ResultActivity.
 */
package lottery.analyst;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import lottery.analyst.VideoPlay.VideoPlayerActivity;
import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.gui.activity.BillingActivity;
import lottery.gui.activity.UnlockActivity;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.OptionsMenuUtility;
import lottery.gui.utils.lock.ExpiredDateValidator;
import lottery.gui.utils.lock.SubscriptionValidator;
import lottery.gui.utils.lock.Unlocker;

public class HomeActivity extends AppCompatActivity {

    /**
     * Selects which access check runs: GOOGLE_PLAY reads the subscription flag and offers a
     * purchase, BOSS reads the key expiry date and offers key entry.
     */
    public enum BUILD {GOOGLE_PLAY, BOSS}

    /**
     * Subscription product ID, copied from SubscriptionManagerActivity when the class loads; it is
     * used for the purchase, the owned-purchase check, the match in onProductPurchased and the
     * management page URL.
     */
    private static String MONTHLY_SUBSCRIPTION_ID = SubscriptionManagerActivity.SUBSCRIPTION_ID;
    /**
     * Nothing in this class reassigns this, so with the value set here only the GOOGLE_PLAY
     * branches of the status checks run.
     */
    BUILD user = BUILD.GOOGLE_PLAY;
    /**
     * Set by the purchase and owned-purchase callbacks; only verifySubscriptionStatus reads it
     * back to choose between unlocking and rechecking.
     */
    boolean user_validated = false;
    private SubscriptionValidator subscriptionValidator;
    /**
     * Holds the processor created last by subscribe() or verifySubscriptionStatus(); onDestroy
     * releases whichever one is current.
     */
    private BillingProcessor bp;
    private ExpiredDateValidator validator;
    /**
     * The passcode dialog from loginOptions, kept so that a later call or a button can dismiss it.
     */
    Dialog dialog;
    Context context;
    Spinner states, pick_type_holder, draw_time_holder;


    /**
     * Private file for the launch counter only; spinner selections go to the default shared
     * preferences instead.
     */
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_OPEN_COUNT = "open_count";

    /**
     * Reads the "videolink" node once and asynchronously; only a successful read with a non-null
     * string starts VideoPlayerActivity, while a failed read or missing node does nothing and the
     * home screen carries on.
     */
    private void fetchVideoUrlFromFirebase()
    {
        DatabaseReference ref = FirebaseDatabase.getInstance()
                .getReference("videolink");
        ref.get().addOnCompleteListener(task -> {

            if (task.isSuccessful()) {

                // getValue returns null when the node does not exist, which the check below turns
                // into a silent skip.
                String videoUrl = task.getResult().getValue(String.class);

                if (videoUrl != null) {

                    Intent intent = new Intent(
                            this,
                            VideoPlayerActivity.class
                    );

                    intent.putExtra("videoUrl", videoUrl);
                    // This class defines no onActivityResult, so request code 101 is not read back
                    // here.
                    startActivityForResult(intent, 101);

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise Android throws because
        // the window decor is already built.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keeps the soft keyboard closed when the screen opens, even though the passcode dialog
        // has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_home);
        context = this;

        SharedPreferences prefs =
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Adds one before saving, so the first launch sees 1; with 4 stored the count becomes 5, 5
        // % 5 is 0 and the video is fetched, while 2, 3 and 4 skip it.
        int openCount = prefs.getInt(KEY_OPEN_COUNT, 0) + 1;

        // apply() writes in the background; the count used below is the local value, so the check
        // does not wait for the write.
        prefs.edit()
                .putInt(KEY_OPEN_COUNT, openCount)
                .apply();

        // Show the video on the first launch and on every fifth launch
        if (openCount == 1 || openCount % 5 == 0) {

            fetchVideoUrlFromFirebase();

        }

        // Holder is initialized with the application context and the instance is not kept after
        // this.
        Holder h = new Holder();
        h.initializeHolder(getApplicationContext());

        // Both validators must exist before checkSubscriptionStatusStatusAndLoad at the end of
        // onCreate reads them.
        subscriptionValidator = new SubscriptionValidator(this);
        validator = new ExpiredDateValidator(this);
        states = findViewById(R.id.states);
        // The state spinner's position is later sent as state_id, so the order of this name array
        // defines which index means which state.
        String[] statesStr = DrawInfo.getStateNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statesStr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        states.setAdapter(adapter);

        states.getKeepScreenOn();

        // The adapters for these two spinners are not set in this class; openResults only treats
        // position 1 specially in each.
        pick_type_holder = findViewById(R.id.pick_type);
        draw_time_holder = findViewById(R.id.draw_time);

        // Tapping this card hides it, then after 50 ms shows it again and opens the results for
        // the current spinner choices.
        CardView make_money = findViewById(R.id.menu_);
        make_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread, so the delayed runnable may touch views.
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             view.setVisibility(View.VISIBLE);
                                                             openResults();
                                                         }
                                                     },
                        50);

            }
        });

        // Same hide, wait and open pattern as the card above, applied to the make_money layout.
        LinearLayout money_app = findViewById(R.id.make_money);
        money_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.VISIBLE);
                                                             openResults();
                                                         }
                                                     },
                        50);
            }
        });

        // Opens another app's store page, first through the market: scheme and, when no activity
        // handles that scheme, through the web listing.
        LinearLayout jack_pot = findViewById(R.id.moneylinejackpotApp);
        jack_pot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) findViewById(R.id.moneylinejackpotApp)).setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             ((LinearLayout) findViewById(R.id.moneylinejackpotApp)).setVisibility(View.VISIBLE);
                                                             try {
                                                                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=lot.moneylinejackpot")));
                                                             } catch (ActivityNotFoundException e) {
                                                                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=lot.moneylinejackpot")));
                                                             }
                                                         }
                                                     },
                        50);

            }
        });

        // The go button and the two images below hide and restore the make_money layout, not the
        // tapped view, before opening results.
        Button go = findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.VISIBLE);
                                                             openResults();
                                                         }
                                                     },
                        50);
            }
        });

        // Same action as the go button.
        ImageView one = findViewById(R.id.one);
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.VISIBLE);
                                                             openResults();
                                                         }
                                                     },
                        50);
            }
        });
        // Same action as the go button.
        ImageView two = findViewById(R.id.two);
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             ((LinearLayout) findViewById(R.id.make_money)).setVisibility(View.VISIBLE);
                                                             openResults();
                                                         }
                                                     },
                        50);
            }
        });

        // The menu icon hides itself briefly and then shows the options list built in openMenu.
        ImageView menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             view.setVisibility(View.VISIBLE);
                                                             openMenu();
                                                         }
                                                     },
                        50);
            }
        });

        // Starts locked: options hidden, progress bar showing, result buttons disabled until one
        // of the checks below or the passcode enables them.
        enableLoadButton(false);

        // Order matters: the passcode dialog opens first, the local check may then unlock at once
        // or stack the subscription dialog on top, and the asynchronous Play check can later
        // change the state again.
        loginOptions();
        checkSubscriptionStatusStatusAndLoad( );
        verifySubscriptionStatus();
    }

    /**
     * Builds a non-cancelable passcode dialog with three buttons: login checks the entered code,
     * subscribe reruns the local check and closes the dialog, exit closes the dialog and finishes
     * the activity.
     */
    private void loginOptions() {
        // checkSubscriptionStatus can call this again, so an already-open dialog is dismissed
        // first and only the newest is kept in the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Inflating into a known container lets the buttons and the passcode field be found
        // through dummy after the dialog is shown.
        final LinearLayout dummy = new LinearLayout(context);
        View.inflate(context, R.layout.dialog_passcode, dummy);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(dummy);
        // With cancel disabled, back and outside taps do not close the dialog; only its buttons
        // do.
        alertDialog.setCancelable(false);

        // Showing Alert Message
        dialog = alertDialog.create();
        dialog.show();
        Button login = dummy.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             view.setVisibility(View.VISIBLE);
                                                             // The passcode text is read when the delayed
                                                             // runnable runs, 50 ms after the tap.
                                                             unlock(((EditText) dummy.findViewById(R.id.enter_passcode)).getText().toString());
                                                         }
                                                     },
                        50);
            }
        });
        Button manage = dummy.findViewById(R.id.subscribe);
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             view.setVisibility(View.VISIBLE);
                                                             // For a GOOGLE_PLAY build without the flag this
                                                             // opens the subscription dialog; the passcode dialog
                                                             // is dismissed whatever the result.
                                                             checkSubscriptionStatusStatusAndLoad( );
                                                             if (dialog != null) {
                                                                 dialog.dismiss();
                                                             }
                                                         }
                                                     },
                        50);
            }
        });
        Button exit = dummy.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                new android.os.Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             view.setVisibility(View.VISIBLE);
                                                             if (dialog != null) {
                                                                 dialog.dismiss();
                                                             }
                                                             finish();
                                                         }
                                                     },
                        50);
            }
        });
    }

    /**
     * True only when s is exactly one of the ten single-digit strings, so "12", "a" and "" all
     * give false; callers pass single characters.
     */
    private boolean isNumeric(String s) {
        String[] pat = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        for (String p : pat) {
            if (s.equals(p)) return true;
        }
        return false;
    }

    /**
     * Turns each digit of the passcode into Unlocker.alpha[digit], joins them and compares the
     * result with the joined Unlocker.ass entries; on a match the options unlock and the dialog
     * closes. The unlock only changes the views, so it lasts until the activity is recreated.
     */
    private void unlock(String passcode) {
        if (passcode.isEmpty()) {
            DialogUtility.showDialog(HomeActivity.this, "Info", "Enter a Passcode");
            return;
        }
        // Map every digit of the passcode to its letter and compare with the stored key
        String process = "";
        // split("") yields one-character strings, so for "3a1" the loop sees "3", "a" and "1"; "a"
        // is skipped and process becomes alpha[3] + alpha[1].
        String[] passcode_digit = passcode.split("");
        for (String pass : passcode_digit) {
            if (isNumeric(pass)) {
                // The index is always 0 to 9 here, so alpha needs at least ten entries.
                int i = Integer.valueOf(pass);
                process += Unlocker.alpha[i];
            }
        }
        String verifyThis = "";
        for (String s : Unlocker.ass) {
            verifyThis += s;
        }
        // Any mismatch, including a passcode with no digits at all, shows the invalid message and
        // leaves the dialog open for another try.
        if (!process.equals(verifyThis)) {
            DialogUtility.showDialog(HomeActivity.this, "Info", "Invalid Passcode");
            return;
        } else {
            enableLoadButton(true);
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
    }

    /**
     * Locked state uses INVISIBLE for the options so their layout space stays reserved; unlocked
     * uses GONE for the progress bar so it takes no space. Only make_money, go, one and two are
     * enabled or disabled here.
     */
    private void enableLoadButton(boolean enable) {
        if (enable) {
            ((ScrollView) findViewById(R.id.options)).setVisibility(View.VISIBLE);
            ((ProgressBar) findViewById(R.id.loading)).setVisibility(View.GONE);
        } else {
            ((ScrollView) findViewById(R.id.options)).setVisibility(View.INVISIBLE);
            ((ProgressBar) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
        }
        ((LinearLayout) findViewById(R.id.make_money)).setEnabled(enable);
        ((LinearLayout) findViewById(R.id.make_money)).setFocusableInTouchMode(enable);
        ((Button) findViewById(R.id.go)).setEnabled(enable);
        ((Button) findViewById(R.id.go)).setFocusableInTouchMode(enable);
        ((ImageView) findViewById(R.id.one)).setEnabled(enable);
        ((ImageView) findViewById(R.id.one)).setFocusableInTouchMode(enable);
        ((ImageView) findViewById(R.id.two)).setEnabled(enable);
        ((ImageView) findViewById(R.id.two)).setFocusableInTouchMode(enable);
    }

    /**
     * Decides access from stored state only: a GOOGLE_PLAY build without the flag gets the
     * subscription dialog, an expired BOSS build gets the key dialog, and otherwise the options
     * unlock.
     */
    private void checkSubscriptionStatusStatusAndLoad( ){
        // The two ifs cannot both match, since user holds one enum value.
        if (user == BUILD.GOOGLE_PLAY) {
            if (!subscriptionValidator.isSubscriptionEnabled() ) {
                subscriptionDialog();
                enableLoadButton(false);
            } else {
                enableLoadButton(true);
            }
        }
        if (user == BUILD.BOSS) {
            if (validator.isValidityExpired() ) {
                unlockDialog();
                enableLoadButton(false);
            } else {
                enableLoadButton(true);
            }
        }
    }

    /**
     * Same decision as checkSubscriptionStatusStatusAndLoad, except that an unsubscribed
     * GOOGLE_PLAY user gets the passcode dialog; the billing callbacks use this version.
     */
    private void checkSubscriptionStatus() {
        if (user == BUILD.GOOGLE_PLAY) {
            if (!subscriptionValidator.isSubscriptionEnabled() ) {
                loginOptions();
                enableLoadButton(false);
            } else {
                enableLoadButton(true);
            }
        }
        if (user == BUILD.BOSS) {
            if (validator.isValidityExpired() ) {
                unlockDialog();
                enableLoadButton(false);
            } else {
                enableLoadButton(true);
            }
        }
    }

    /**
     * Non-cancelable expiry dialog showing the validator's app ID in bold; Enter Key opens
     * UnlockActivity while this activity stays underneath, and Later dismisses and finishes it.
     */
    private void unlockDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Sorry")
                .setCancelable(false)
                .setMessage(Html.fromHtml("Key validity date has expired. Please enter a new key to continue.<br/><b>Your App ID is: " + validator.getAppId() + "</b>"))
                .setPositiveButton("Enter Key", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        Intent intent = new Intent(getBaseContext(), UnlockActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Non-cancelable subscription offer: Subscribe starts the billing flow, Later closes the
     * dialog and finishes the activity.
     */
    private void subscriptionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Welcome")
                .setMessage("Welcome to Pick 3 & Pick 4 prediction app.\n\nThis is not a free app. It is a $10 per month subscription-based app.\n\nSubscribe now to enjoy a one time, 30 days free trial (only available for new users).\n\nYou will be charged immediately your free trial expires. You can cancel your subscription anytime.")

                .setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        subscribe();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Creates a new processor whose onBillingInitialized launches the purchase; only a purchase
     * whose product ID matches, ignoring case, stores the flag, unlocks the options and thanks the
     * user. Restores and billing errors are ignored.
     */
    private void subscribe() {
        bp = new BillingProcessor(this, BillingActivity.USER_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String s, PurchaseInfo purchaseInfo) {
                Log.d("ccccc onProductPurchased ", s + " -- " + MONTHLY_SUBSCRIPTION_ID);
                if (s.equalsIgnoreCase(MONTHLY_SUBSCRIPTION_ID)) {

                    subscriptionValidator.setSubscriptionEnabled(true);

                    user_validated = true;
                    enableLoadButton(true);

                    DialogUtility.showDialog(context, context.getString(R.string.info), "Thanks for subscribing to our service.");
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int i, Throwable throwable) {
            }

            @Override
            public void onBillingInitialized() {
                purchase();
            }
        });
        // The purchase cannot start until initialize() connects and onBillingInitialized fires.
        bp.initialize();
    }

    /**
     * Must only run after bp has initialized, which is why its one caller is onBillingInitialized.
     */
    private void purchase() {
        bp.subscribe(this, MONTHLY_SUBSCRIPTION_ID);
    }

    /**
     * Starts from pick3 and midday and switches only when the matching spinner is at position 1;
     * for example pick type at 1, draw time at 0 and state at 3 send pick4, "midday" and 3.
     */
    private void openResults() {
        PickType pickType = PickType.pick3;
        DrawTime drawTime = DrawTime.midday;
        if (pick_type_holder.getSelectedItemPosition() == 1) {
            pickType = PickType.pick4;
        }
        if (draw_time_holder.getSelectedItemPosition() == 1) {
            drawTime = DrawTime.evening;
        }
        Intent intent = new Intent(HomeActivity.this, ResultActivity.class);
        // The enum goes in as a Serializable extra, while drawTime is sent as its name string and
        // the state as its plain spinner index.
        intent.putExtra("pickType", pickType);
        intent.putExtra("state_id", states.getSelectedItemPosition());
        intent.putExtra("drawTime", drawTime.name());
        this.startActivity(intent);
    }

    /**
     * Shows seven actions whose array order must match the switch cases 0 to 6; any action closes
     * the list afterwards, and OK just dismisses it.
     */
    private void openMenu() {
        final String[] options = new String[]{
                getString(R.string.delete_subscription),
                getString(R.string.action_share),
                getString(R.string.action_rate_us),
                getString(R.string.action_more_apps),
                getString(R.string.action_privacy_policy),
                getString(R.string.action_contact_us),
                getString(R.string.action_exit)
        };
        AlertDialog.Builder ab = new AlertDialog.Builder(HomeActivity.this);
        ab.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Index 0, labelled with the delete_subscription string, opens the store's
                    // subscription management page.
                    case 0:
                        manageSubscriptions();
                        break;
                    case 1:
                        OptionsMenuUtility.shareApp(HomeActivity.this);
                        break;
                    case 2:
                        OptionsMenuUtility.rateUs(HomeActivity.this);
                        break;
                    case 3:
                        OptionsMenuUtility.moreApps(HomeActivity.this);
                        break;
                    case 4:
                        OptionsMenuUtility.showPrivacyPolicy(HomeActivity.this, "https://app-site.example/private-policy");
                        break;
                    case 5:
                        sendMail();
                        break;
                    case 6:
                        // Index 6 finishes the activity.
                        finish();
                        break;
                }
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog a = ab.create();
        // A dialog needs a live window, so it is not shown once the activity has been destroyed.
        if (!this.isDestroyed()) {
            a.show();
        }
    }

    /**
     * Builds the Play subscriptions URL with the product ID and this app's package name and opens
     * it with a view intent.
     */
    private void manageSubscriptions() {
        final String url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", MONTHLY_SUBSCRIPTION_ID, getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the support address and
     * app name go in as recipient and subject.
     */
    private void sendMail() {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-mail.example"});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        Intent chooser = Intent.createChooser(mailIntent, "Choose an Email client :");
        // Resolution is checked on the mail intent itself; when no email app exists an info dialog
        // is shown instead of the chooser.
        if (mailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooser);
        } else {
            DialogUtility.showDialog(this, "Email app not found!");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves the three spinner positions with commit(), which writes before returning, under the
     * same keys that onResume reads.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("state_id", states.getSelectedItemPosition());
        editor.putInt("pickType", pick_type_holder.getSelectedItemPosition());
        editor.putInt("drawTime", draw_time_holder.getSelectedItemPosition());
        editor.commit();
    }

    /**
     * Asks Play Billing for owned purchases and overwrites the stored flag with the result, so a
     * lapsed subscription is noticed on the next launch. A subscribed user unlocks at once;
     * otherwise, or when the query fails, checkSubscriptionStatus reopens the passcode dialog.
     */
    private void verifySubscriptionStatus() {
        bp = new BillingProcessor(this, BillingActivity.USER_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                // The query is asynchronous, so the decision below arrives after onCreate has
                // already run the local check.
                bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                    @Override
                    public void onPurchasesSuccess() {
                        if (bp.isSubscribed(MONTHLY_SUBSCRIPTION_ID)) {
                            subscriptionValidator.setSubscriptionEnabled(true);
                            user_validated = true;
                        } else {
                            subscriptionValidator.setSubscriptionEnabled(false);
                            user_validated = false;
                        }
                        if (user_validated) {
                            enableLoadButton(true);
                        } else {
                            checkSubscriptionStatus();

                        }
                    }

                    @Override
                    public void onPurchasesError() {
                        // A failed query counts as not subscribed and clears the stored flag as
                        // well.
                        subscriptionValidator.setSubscriptionEnabled(false);
                        user_validated = false;
                        checkSubscriptionStatus();

                    }
                });
            }

            @Override
            public void onProductPurchased(String s, PurchaseInfo purchaseInfo) {
            }

            @Override
            public void onBillingError(int i, Throwable throwable) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }
        });
        bp.initialize();
    }

    @Override
    protected void onResume() {
        // Restores the saved positions, defaulting to 0 on the first run; onResume runs after
        // onCreate, so the state adapter is already set.
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        int i = sharedPref.getInt("state_id", 0);
        states.setSelection(i);
        i = sharedPref.getInt("pickType", 0);
        pick_type_holder.setSelection(i);
        i = sharedPref.getInt("drawTime", 0);
        draw_time_holder.setSelection(i);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bp != null) {
            bp.release();
        }
    }
}
