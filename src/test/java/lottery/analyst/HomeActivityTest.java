/*
 * Drives the home screen under Robolectric and checks its start-up, its passcode and subscription
 * lock, its menu and links, how it hands the chosen state, pick type and draw time to the results
 * screen, and its intro video. Each test launches one or more home screens through launch(), which
 * also runs queued main-looper work so that dialogs and started activities are in place. Results
 * are read from shown dialogs, started intents and shared preferences. Preferences outlive a
 * single launch, so later launches in a test see earlier counts and flags, and tearDown undoes
 * what pay set up after each test.
 */
package lottery.analyst;

import static lottery.analyst.TestSupport.dialogMessage;
import static lottery.analyst.TestSupport.idle;
import static lottery.analyst.TestSupport.latestDialog;
import static lottery.analyst.TestSupport.pay;
import static lottery.analyst.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lottery.analyst.VideoPlay.VideoPlayerActivity;
import lottery.engine.enums.PickType;
import lottery.gui.activity.UnlockActivity;
import lottery.gui.utils.lock.SubscriptionValidator;

/**
 * AppTestRunner is needed instead of Robolectric's own runner so that classes in the
 * sun.bob.mcalendarview package load beside the Android classes.
 */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    /**
     * This is the same application context the activities use, so the preferences written and read
     * here are the ones the screens see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.unpay();
    }

    private HomeActivity launch() {
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // posted work so that the passcode and welcome dialogs are showing before any assert.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Launches the home screen past its intro video. */
    private HomeActivity launchPastVideo() {
        HomeActivity home = launch();
        // The first launch starts the video player, so draining that intent here means later
        // getNextStartedActivity calls return only intents caused by the test's own taps; when
        // nothing was started, this returns null and nothing is lost.
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** The newest dialog on screen that holds the view. */
    private Dialog shownDialog(int view_id) {
        // The last matching dialog is kept, so when a test has launched several home screens, the
        // dialog of the newest one wins; the result is null if no showing dialog holds the view.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(view_id) != null) found = dialog;
        }
        return found;
    }

    private AlertDialog welcomeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // The welcome dialog is an AlertDialog with no view id of its own, so it is found by
            // the start of its message text.
            if (dialog.isShowing() && message != null && message.getText().toString().startsWith("Welcome to Pick 3")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** A returning subscriber: the subscription is owned and was seen before. */
    private void subscribed() throws Exception {
        // Both the purchase and the stored flag are set, so the next launch finds an active
        // subscription and unlocks without a tap.
        pay(SubscriptionManagerActivity.SUBSCRIPTION_ID, true);
        new SubscriptionValidator(context).setSubscriptionEnabled(true);
    }

    @Test
    public void startShowsSpinnersPasscodeAndWelcomeAndCountsLaunches() {
        HomeActivity home = launch();
        // The spinner holds 9 states, and Florida is selected by default.
        assertEquals(9, ((Spinner) home.findViewById(R.id.states)).getCount());
        assertEquals("Florida", ((Spinner) home.findViewById(R.id.states)).getSelectedItem());
        assertEquals("Pick 4", ((Spinner) home.findViewById(R.id.pick_type)).getItemAtPosition(1));
        assertEquals("Evening", ((Spinner) home.findViewById(R.id.draw_time)).getItemAtPosition(1));
        // Until the screen is unlocked, the passcode dialog shows and the options stay hidden;
        // each launch adds one to open_count in the app_prefs preferences.
        assertTrue(shownDialog(R.id.enter_passcode) != null);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.options).getVisibility());
        assertEquals(1, context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("open_count", 0));

        // The negative button of the welcome dialog closes the home screen.
        welcomeDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        HomeActivity again = launch();
        // The second launch raises the count to 2, and the exit button of the passcode dialog also
        // closes the screen.
        assertEquals(2, context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("open_count", 0));
        tap(shownDialog(R.id.enter_passcode).findViewById(R.id.exit));
        assertTrue(again.isFinishing());
    }

    @Test
    public void passcodeEmptyOrWrongDoesNotUnlock() {
        HomeActivity home = launch();
        Dialog passcode = shownDialog(R.id.enter_passcode);
        // Tapping login with an empty field only prompts for a passcode.
        tap(passcode.findViewById(R.id.login));
        assertEquals("Enter a Passcode", dialogMessage());

        ((EditText) passcode.findViewById(R.id.enter_passcode)).setText("2580");
        // Through Unlocker.alpha, 2580 maps to e, y, o, q, which does not spell Unlocker.ass, so
        // the passcode is refused and the options stay hidden.
        tap(passcode.findViewById(R.id.login));
        assertEquals("Invalid Passcode", dialogMessage());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.options).getVisibility());
    }

    @Test
    public void subscribeUnpaidUnlocksNothingAndPaidUnlocks() throws Exception {
        HomeActivity home = launch();
        // Without a purchase, subscribing from the welcome dialog unlocks nothing and leaves the
        // stored flag false.
        welcomeDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.options).getVisibility());
        assertFalse(new SubscriptionValidator(context).isSubscriptionEnabled());

        // With the subscription bought, the same button unlocks the options, saves the flag as
        // true and thanks the user.
        pay(SubscriptionManagerActivity.SUBSCRIPTION_ID, false);
        HomeActivity paid = launch();
        welcomeDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.options).getVisibility());
        assertTrue(new SubscriptionValidator(context).isSubscriptionEnabled());
        assertEquals("Thanks for subscribing to our service.", dialogMessage());
    }

    @Test
    public void startHandsTheBillingStateToTheValidator() throws Exception {
        // A true flag left from before is overwritten by what billing reports at launch; with
        // nothing bought, it ends false.
        new SubscriptionValidator(context).setSubscriptionEnabled(true);
        launch();
        assertFalse(new SubscriptionValidator(context).isSubscriptionEnabled());

        // With an owned subscription, the launch alone sets the flag and shows the options.
        pay(SubscriptionManagerActivity.SUBSCRIPTION_ID, true);
        HomeActivity home = launch();
        assertTrue(new SubscriptionValidator(context).isSubscriptionEnabled());
        assertEquals(View.VISIBLE, home.findViewById(R.id.options).getVisibility());
    }

    /**
     * Opens the home menu, clicks list item `which`, and returns the activity intent that the
     * click started, or null if it started none.
     */
    private Intent menuEntry(HomeActivity home, int which) {
        tap(home.findViewById(R.id.menu));
        ListView items = ((AlertDialog) latestDialog()).getListView();
        shadowOf(items).performItemClick(which);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeMenuEntries() {
        HomeActivity home = launchPastVideo();
        // Entry 0 opens the subscriptions page for the subscription id, entry 1 a share chooser,
        // entry 2 this app's store page, entry 3 a publisher search, entry 4 the policy page, and
        // entry 5, with no mail app installed, shows an error and starts nothing.
        assertTrue(menuEntry(home, 0).getDataString().startsWith("https://play.google.com/store/account/subscriptions?sku=lotto.analyst.sub.10"));
        assertEquals(Intent.ACTION_CHOOSER, menuEntry(home, 1).getAction());
        assertEquals("market://details?id=lottery.analyst", menuEntry(home, 2).getDataString());
        assertTrue(menuEntry(home, 3).getDataString().startsWith("market://search?q=pub:"));
        assertEquals("https://app-site.example/private-policy", menuEntry(home, 4).getDataString());
        assertNull(menuEntry(home, 5));
        assertEquals("Email app not found!", dialogMessage());

        // Registering an activity that filters ACTION_SENDTO with the mailto scheme makes email
        // resolvable, so entry 5 then starts a chooser that wraps the send intent with the support
        // address.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, filter);
        Intent chooser = menuEntry(home, 5);
        assertEquals("support@app-mail.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Entry 6 closes the home screen.
        menuEntry(home, 6);
        assertTrue(home.isFinishing());
    }

    @Test
    public void jackpotCardOpensTheOtherAppsStorePage() {
        HomeActivity home = launchPastVideo();
        tap(home.findViewById(R.id.moneylinejackpotApp));
        // The jackpot card opens the store page of another app by its package id.
        assertEquals("market://details?id=lot.moneylinejackpot", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void goOpensResultsForTheChoiceAndChoicesComeBack() throws Exception {
        subscribed();
        // The activity is kept through its controller so it can be destroyed later, which makes
        // the next launch read back the saved choices.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        HomeActivity home = controller.get();
        shadowOf(home).getNextStartedActivity();
        assertEquals(View.VISIBLE, home.findViewById(R.id.options).getVisibility());

        // With the default choices, go sends state 0, pick3 and "midday" in lower case.
        tap(home.findViewById(R.id.go));
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(0, first.getIntExtra("state_id", -1));
        assertEquals(PickType.pick3, first.getSerializableExtra("pickType"));
        assertEquals("midday", first.getStringExtra("drawTime"));

        ((Spinner) home.findViewById(R.id.states)).setSelection(5);
        ((Spinner) home.findViewById(R.id.pick_type)).setSelection(1);
        ((Spinner) home.findViewById(R.id.draw_time)).setSelection(1);
        // The one button also starts the results screen, here with state 5, Pick 4 and Evening,
        // which map to pick4 and "evening".
        tap(home.findViewById(R.id.one));
        Intent second = shadowOf(home).getNextStartedActivity();
        assertEquals(5, second.getIntExtra("state_id", -1));
        assertEquals(PickType.pick4, second.getSerializableExtra("pickType"));
        assertEquals("evening", second.getStringExtra("drawTime"));

        // After the first screen is destroyed, a new launch restores all three spinner positions,
        // so the choices are saved rather than only held in the screen.
        controller.pause().stop().destroy();
        HomeActivity back = launch();
        assertEquals(5, ((Spinner) back.findViewById(R.id.states)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) back.findViewById(R.id.pick_type)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) back.findViewById(R.id.draw_time)).getSelectedItemPosition());
    }

    @Test
    public void introVideoOnFirstAndEveryFifthLaunch() {
        // As open_count runs from 1 to 5, only launches 1 and 5 start the video player with the
        // intro URL, and launches 2 to 4 start nothing.
        for (int launch = 1; launch <= 5; launch++) {
            HomeActivity home = launch();
            Intent video = shadowOf(home).getNextStartedActivity();
            if (launch == 1 || launch == 5) {
                assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
                assertEquals("https://app-site.example/intro.mp4", video.getStringExtra("videoUrl"));
            } else {
                assertNull(video);
            }
        }

        // The player plays the URL from its videoUrl extra and finishes when playback completes.
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("videoUrl", "https://app-site.example/intro.mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.player_view);
        assertEquals("https://app-site.example/intro.mp4", shadowOf(view).getVideoURIString());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        // The close button also finishes the player without waiting for the end.
        VideoPlayerActivity closed = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        tap(closed.findViewById(R.id.btn_close));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void keyBuildWithExpiredKeyOpensUnlockWhichRefusesKeys() {
        HomeActivity home = launchPastVideo();
        // Switching the screen to the key build makes subscribe and confirm start UnlockActivity,
        // because no valid_until time is stored and ExpiredDateValidator therefore reports an
        // expired key.
        home.user = HomeActivity.BUILD.BOSS;
        tap(shownDialog(R.id.enter_passcode).findViewById(R.id.subscribe));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent unlock = shadowOf(home).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());

        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, unlock).setup().get();
        // The unlock layout's children have no ids, so they are reached by index: child 1 is the
        // key field and child 2 the button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText("QWERTY-1234");
        tap(layout.getChildAt(2));
        // Any key typed here is refused.
        assertEquals("Invalid Key", dialogMessage());
    }
}
