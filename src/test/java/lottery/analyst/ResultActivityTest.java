/*
 * Opens the results screen with the extras the home screen sends and checks the draw list it
 * loads, each prediction system picked from its spinner, the filter dialog, the statistics and
 * win-history dialogs, refresh, scrolling, the row analysis and copying. setUp starts the local
 * results site and reads Florida's Pick 3 midday draws from the data file, so expected numbers
 * such as Together's hits, Dream's mirrors and Combo's orders are worked out from the data instead
 * of being written in. Lists are built off the main thread, so tests wait for the recycler's
 * adapter to change before reading rows. tearDown undoes any purchase made with pay.
 */
package lottery.analyst;

import static lottery.analyst.TestSupport.dialogMessage;
import static lottery.analyst.TestSupport.idle;
import static lottery.analyst.TestSupport.latestDialog;
import static lottery.analyst.TestSupport.pay;
import static lottery.analyst.TestSupport.tap;
import static lottery.analyst.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import lottery.analyst.adapters.GreenMoneyAdapter;
import lottery.analyst.adapters.LotteryDataAdapter;
import lottery.analyst.adapters.PlatinumCashAdapter;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;

/**
 * The results screen, started as the home screen starts it, on Florida's Pick 3 midday draws of
 * the results site stand-in (400 draws, so 35 entries).
 */
@RunWith(AppTestRunner.class)
public class ResultActivityTest {

    /**
     * This is the application context the activity uses, so the clipboard and resources read here
     * are the ones it writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** The draws of the data file, newest first. */
    private List<String> draws = new ArrayList<>();
    /** Their dates, yyyy-MM-dd. */
    private List<String> dates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The site must be running before each test opens the screen, because the draws are
        // fetched from it.
        TestSupport.startSite();
        for (String line : Files.readAllLines(Paths.get("stubs/results/FL_pick3_midday.txt"))) {
            // Each line holds a date and a draw separated by a space, so field 0 goes to dates and
            // field 1 to draws.
            draws.add(line.split(" ")[1]);
            dates.add(line.split(" ")[0]);
        }
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.unpay();
    }

    static ResultActivity open(int state_id, PickType pick_type, String draw_time) {
        // The extra keys and their types match those the home screen sends, as HomeActivityTest
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("state_id", state_id).putExtra("pickType", pick_type).putExtra("drawTime", draw_time);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    static RecyclerView.Adapter<?> waitForNewList(ResultActivity activity, RecyclerView.Adapter<?> previous) throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Each newly built list arrives as a new adapter, so an adapter that differs by identity
        // from previous marks a rebuild; passing null waits for the first list.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter() != previous);
        return rv.getAdapter();
    }

    /** Lays the list out as a screen of the given height would show it. */
    static LinearLayoutManager layOut(ResultActivity activity, int height) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The width and height are measured exactly and laid out, so the layout manager creates
        // rows for that height and the visible-position queries match a real screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return (LinearLayoutManager) rv.getLayoutManager();
    }

    static View row(ResultActivity activity, int position) {
        // A height of 100000 is tall enough to lay out rows far down the list, so
        // findViewByPosition finds them without scrolling.
        return layOut(activity, 100000).findViewByPosition(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The numbers a row shows. */
    static List<String> numbers(View row) {
        return Arrays.asList(text(row, R.id.text).replace('\u00a0', ' ').trim().split("\\s*,\\s*"));
    }

    static void menu(ResultActivity activity, int menu_id) {
        // Menu ids count from 1 and children from 0, so menu 1 taps the bar's first child.
        tap(((ViewGroup) activity.findViewById(R.id.menu_bar)).getChildAt(menu_id - 1));
    }

    private static String box(String number) {
        // Sorting the digits gives a box key that is equal for every ordering: "921" and "129"
        // both become "129".
        char[] digits = number.toCharArray();
        Arrays.sort(digits);
        return new String(digits);
    }

    /**
     * Together's ten numbers are three consecutive digits, wrapping after 9, as in "890" and
     * "901".
     */
    private static final List<String> TOGETHER = Arrays.asList("012", "123", "234", "345", "456", "567", "678", "789", "890", "901");

    @Test
    public void loadsTheDrawsAndEachSystemShowsItsList() throws Exception {
        ResultActivity activity = open(0, PickType.pick3, "midday");
        RecyclerView.Adapter<?> adapter = waitForNewList(activity, null);
        assertEquals("Florida", activity.getSupportActionBar().getTitle());
        assertEquals("(PICK 3)  (MIDDAY) (35 DRAWS)", activity.getSupportActionBar().getSubtitle());
        // The 35 entries appear as 37 items in the list.
        assertEquals(37, adapter.getItemCount());
        View first = row(activity, 0);
        // Row 0 holds the predictions for the day after the newest draw and also shows that newest
        // result; row 1 holds the predictions for the newest draw itself, and "#10" counts
        // Together's numbers.
        assertEquals("Our predictions for the next draw (Dec 02, 2026)\n#10", text(first, R.id.info));
        assertEquals("Tue, Dec 01, 2026\nResult - " + draws.get(0), text(first, R.id.result));
        assertEquals(TOGETHER, numbers(first));
        assertEquals("Our predictions for the next draw (Dec 01, 2026)\n#10", text(row(activity, 1), R.id.info));

        HashSet<String> mirrors = new HashSet<>();
        for (String draw : draws.subList(0, 10)) {
            String mirror = "";
            // Dream's numbers are the mirrors of the 10 newest draws, adding 5 to each digit
            // modulo 10, so "372" becomes "827"; the set drops duplicates, so the count can be
            // below 10.
            for (char digit : draw.toCharArray()) mirror += (digit - '0' + 5) % 10;
            mirrors.add(mirror);
        }
        HashSet<String> orders = new HashSet<>();
        String d = draws.get(0);
        for (int[] o : new int[][]{{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}}) {
            // Combo's numbers are the orderings of the newest draw, and repeated digits shrink the
            // set: "112" gives 3, not 6.
            orders.add("" + d.charAt(o[0]) + d.charAt(o[1]) + d.charAt(o[2]));
        }
        // Greenmills, Dream, Shine, TG, Ultra Pick, Cold Star, Cold Star Doubles, Combo, Rundown
        int[] counts = {20, mirrors.size(), 10, 8, 10, 10, 20, orders.size(), 10};
        Class<?>[] adapters = {GreenMoneyAdapter.class, LotteryDataAdapter.class, LotteryDataAdapter.class, PlatinumCashAdapter.class,
                LotteryDataAdapter.class, LotteryDataAdapter.class, LotteryDataAdapter.class, LotteryDataAdapter.class, LotteryDataAdapter.class};
        // Positions 1 to 9 of the systems spinner follow the order named above; each pick must
        // bring a new adapter of the listed class whose row 0 info ends with "#" and that system's
        // count.
        for (int position = 1; position <= 9; position++) {
            ((Spinner) activity.findViewById(R.id.systems)).setSelection(position);
            adapter = waitForNewList(activity, adapter);
            assertSame(adapters[position - 1], adapter.getClass());
            String info = text(row(activity, 0), R.id.info);
            assertTrue(position + ": " + info, info.endsWith("\n#" + counts[position - 1]));
        }
        // After the loop Rundown is selected, and its row 0 must include the newest draw.
        assertTrue(numbers(row(activity, 0)) + "", numbers(row(activity, 0)).contains(d));

        // a row that showed a result hides it for an entry that has none
        PlatinumCash undrawn = new PlatinumCash();
        undrawn.DRAW_DATE = "Wed, Dec 02, 2026";
        undrawn.FULL_NUMBERS = undrawn.GREEN_NUMBERS = "123";
        PlatinumCashAdapter tg = new PlatinumCashAdapter(activity, PickType.pick3, DrawTime.midday, 0,
                new ArrayList<>(Arrays.asList(undrawn, activity.platinum_cashes.get(0))));
        // One holder is bound first to the real entry and then to the entry with no result, so the
        // assertions show that rebinding hides the result instead of keeping the earlier VISIBLE
        // state.
        PlatinumCashAdapter.ViewHolder holder = tg.createViewHolder(activity.findViewById(R.id.rv), 0);
        tg.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.result).getVisibility());
        tg.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void stateWithoutDrawsSaysSoAndCloses() throws Exception {
        // State 1 is Georgia, which has no Pick 4 draws, so the screen shows a toast and closes.
        ResultActivity activity = open(1, PickType.pick4, "evening");
        waitUntil(activity::isFinishing);
        assertEquals("Sorry. Georgia has no pick4 record.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableSiteSaysSoAndCloses() throws Exception {
        // The site is restarted in finally so that later tests find it running even if this one
        // fails.
        TestSupport.stopSite();
        try {
            ResultActivity activity = open(0, PickType.pick3, "midday");
            waitUntil(activity::isFinishing);
            assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.startSite();
        }
    }

    private AppCompatCheckBox check(int id) {
        return latestDialog().findViewById(id);
    }

    private void applyExpecting(String message) {
        // The filter button applies the dialog, and each invalid input must give its prompt as a
        // dialog message.
        tap(latestFilterDialog.findViewById(R.id.filter));
        assertEquals(message, dialogMessage());
    }

    /**
     * This is set once the filter dialog opens and is read by applyExpecting.
     */
    private AlertDialog latestFilterDialog;

    @Test
    public void filterChecksItsInputBuildsTheCustomListAndClears() throws Exception {
        ResultActivity activity = open(0, PickType.pick3, "midday");
        RecyclerView.Adapter<?> together = waitForNewList(activity, null);
        // Menu 1 opens the filter, and for Pick 3 the options show while the quadruples box stays
        // hidden.
        menu(activity, 1);
        latestFilterDialog = (AlertDialog) latestDialog();
        idle();
        assertEquals(View.VISIBLE, latestFilterDialog.findViewById(R.id.options).getVisibility());
        assertEquals(View.GONE, latestFilterDialog.findViewById(R.id.quadruples).getVisibility());

        // Applying with no system checked only asks for one.
        applyExpecting(context.getString(R.string.prompt_select_system));
        ((AppCompatCheckBox) latestFilterDialog.findViewById(R.id.together)).setChecked(true);
        ((AppCompatCheckBox) latestFilterDialog.findViewById(R.id.rundown)).setChecked(true);
        // Each row holds a field id name, an invalid value and the name of the expected string,
        // resolved through getIdentifier; "1" in replace alone, with the with field empty, gives
        // the replace-with prompt.
        String[][] inputs = {
                {"starts_with", "1a", "prompt_invalid_start_with"}, {"ends_with", "b", "prompt_invalid_end_with"},
                {"contains", "c", "prompt_invalid_contain"}, {"replace", "1", "prompt_invalid_replace_with"}};
        for (String[] input : inputs) {
            EditText field = latestFilterDialog.findViewById(context.getResources().getIdentifier(input[0], "id", context.getPackageName()));
            field.setText(input[1]);
            applyExpecting(context.getString(context.getResources().getIdentifier(input[2], "string", context.getPackageName())));
            // Each field is emptied after its check so the next check sees only one invalid field.
            field.setText("");
        }
        ((EditText) latestFilterDialog.findViewById(R.id.replace)).setText("d");
        ((EditText) latestFilterDialog.findViewById(R.id.with)).setText("1");
        // A non-digit in replace and then a non-digit in with each give their own prompt.
        applyExpecting(context.getString(R.string.prompt_invalid_replace));
        ((EditText) latestFilterDialog.findViewById(R.id.replace)).setText("1");
        ((EditText) latestFilterDialog.findViewById(R.id.with)).setText("e");
        applyExpecting(context.getString(R.string.prompt_invalid_with));
        ((EditText) latestFilterDialog.findViewById(R.id.replace)).setText("");
        ((EditText) latestFilterDialog.findViewById(R.id.with)).setText("");

        ((EditText) latestFilterDialog.findViewById(R.id.contains)).setText("0");
        ((AppCompatCheckBox) latestFilterDialog.findViewById(R.id.doubles)).setChecked(true);
        // Removing numbers that contain 0 drops 012, 890 and 901 from Together, leaving the seven
        // asserted, and removing doubles drops any number with exactly two distinct digits, such
        // as "112", which splits into {1, 2}.
        tap(latestFilterDialog.findViewById(R.id.filter));
        waitForNewList(activity, together);
        List<String> numbers = numbers(row(activity, 0));
        assertTrue(numbers.containsAll(Arrays.asList("123", "234", "345", "456", "567", "678", "789")));
        for (String number : numbers) {
            assertFalse(number, number.contains("0"));
            assertFalse(number, new HashSet<>(Arrays.asList(number.split(""))).size() == 2);
        }
        // With a filter on, the systems spinner hides and tags name the checked systems and rules;
        // whitespace is normalised because the tags are built with non-breaking spaces and line
        // breaks.
        assertEquals(View.GONE, activity.findViewById(R.id.systems_holder).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tags_holder).getVisibility());
        assertEquals("Together Rundown", text(activity.findViewById(R.id.tags), R.id.systems_tag).replace('\u00a0', ' ').replaceAll("\\s+", " ").trim());
        assertEquals("Remove all that Contains", text(activity.findViewById(R.id.tags), R.id.remove_all_that_tags).replace('\u00a0', ' ').replaceAll("\\s+", " ").trim());
        assertEquals("Remove all Doubles", text(activity.findViewById(R.id.tags), R.id.remove_all_tags).replace('\u00a0', ' ').replaceAll("\\s+", " ").trim());

        // Reopening the filter shows the choices last applied.
        menu(activity, 1);
        assertTrue(check(R.id.together).isChecked());
        assertEquals("0", ((EditText) latestDialog().findViewById(R.id.contains)).getText().toString());
        latestDialog().dismiss();

        // Clearing asks for confirmation; once confirmed, Together's plain list, the spinner and
        // the hidden tags return, and the filter dialog starts unchecked again.
        tap(activity.findViewById(R.id.clear_filter));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(numbers(row(activity, 0)).containsAll(TOGETHER));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.systems_holder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tags_holder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.systems_tag).getVisibility());
        menu(activity, 1);
        assertFalse(check(R.id.together).isChecked());
    }

    /**
     * Together's hits, worked out from the data: entry i (the window starting at draw i) is tried
     * against draw i - 1, so the 34 newest draws are tried. Each value is the index of a hit draw.
     */
    private List<Integer> togetherHits(boolean straight) {
        List<Integer> hits = new ArrayList<>();
        for (int i = 0; i < 34; i++) {
            for (String number : TOGETHER) {
                // A straight hit is an exact match, and a box hit has the same sorted digits
                // without matching exactly; Together's ten box keys all differ, so a draw adds at
                // most one hit per kind.
                boolean same_box = box(number).equals(box(draws.get(i)));
                if (straight ? number.equals(draws.get(i)) : same_box && !number.equals(draws.get(i))) hits.add(i);
            }
        }
        return hits;
    }

    private static String appeared(int times) {
        // One hit reads "Appeared 1 time", and any other count takes "times".
        return "Appeared " + times + " time" + (times == 1 ? "" : "s");
    }

    @Test
    public void statisticsAndWinHistory() throws Exception {
        ResultActivity activity = open(0, PickType.pick3, "midday");
        waitForNewList(activity, null);
        // Menu 2 shows the statistics: the box and straight counts must equal the hits worked out
        // from the data, and panel 4 is hidden for Together.
        menu(activity, 2);
        Dialog stats = latestDialog();
        assertEquals("Wins (In 35 draws)", text(stats.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        View box_panel = stats.findViewById(R.id.stat_1_view);
        assertEquals("Box", text(box_panel, R.id.sub_heading));
        assertEquals(appeared(togetherHits(false).size()), text(box_panel, R.id.total_appeared));
        View straight_panel = stats.findViewById(R.id.stat_2_view);
        assertEquals("Straight", text(straight_panel, R.id.sub_heading));
        assertEquals(appeared(togetherHits(true).size()), text(straight_panel, R.id.total_appeared));
        assertEquals("Red Numbers", text(stats.findViewById(R.id.stat_3_view), R.id.sub_heading));
        assertEquals(View.GONE, stats.findViewById(R.id.stat_4_view).getVisibility());
        ((AlertDialog) stats).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button only dismisses the dialog.
        assertFalse(stats.isShowing());

        // Menu 3 lists the win history with one item per box or straight hit.
        menu(activity, 3);
        RecyclerView history = latestDialog().findViewById(R.id.rv);
        assertEquals(togetherHits(false).size() + togetherHits(true).size(), history.getAdapter().getItemCount());
    }

    @Test
    public void refreshReloadsOnlyWhileSubscribed() throws Exception {
        ResultActivity activity = open(0, PickType.pick3, "midday");
        RecyclerView.Adapter<?> first = waitForNewList(activity, null);
        // Without a subscription, refresh (menu 5) must rebuild nothing, so the test runs the
        // looper for about half a second and expects the same adapter.
        menu(activity, 5);
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        assertSame(first, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter());

        // With a subscription, refresh loads again and brings a new 37-item list.
        pay(SubscriptionManagerActivity.SUBSCRIPTION_ID, true);
        ResultActivity subscribed = open(0, PickType.pick3, "midday");
        RecyclerView.Adapter<?> loaded = waitForNewList(subscribed, null);
        menu(subscribed, 5);
        loaded = waitForNewList(subscribed, loaded);
        assertEquals(37, loaded.getItemCount());

        // with a filter on, the refresh builds the custom list again
        menu(subscribed, 1);
        ((AppCompatCheckBox) latestDialog().findViewById(R.id.together)).setChecked(true);
        tap(latestDialog().findViewById(R.id.filter));
        loaded = waitForNewList(subscribed, loaded);
        menu(subscribed, 5);
        // The test waits for the progress view to hide, then expects a new 37-item list that still
        // shows Together's numbers, so the refresh rebuilt the filtered list as well.
        waitUntil(() -> subscribed.findViewById(R.id.progressContainer).getVisibility() != View.VISIBLE);
        RecyclerView.Adapter<?> refreshed = ((RecyclerView) subscribed.findViewById(R.id.rv)).getAdapter();
        assertTrue(refreshed != loaded && refreshed.getItemCount() == 37);
        assertEquals(TOGETHER, numbers(row(subscribed, 0)));
    }

    @Test
    public void aSystemPickedWhileTheListIsBuiltKeepsEachList() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued into the list instead of run, so the test decides when each list
        // is built.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ResultActivity activity = open(0, PickType.pick3, "midday");
        runAll(tasks);
        // Together's list is queued; Greenmills is picked before it runs
        ((Spinner) activity.findViewById(R.id.systems)).setSelection(1);
        idle();
        // Picking Greenmills while Together's build is still queued adds a second task instead of
        // replacing the first.
        assertEquals(2, tasks.size());
        runAll(tasks);
        // Once both tasks have run, switching back to Together queues no task, and row 0 still
        // shows Together's numbers rather than those of the build that finished last.
        assertEquals(37, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        ((Spinner) activity.findViewById(R.id.systems)).setSelection(0);
        idle();
        assertTrue(tasks.isEmpty());
        assertEquals(37, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(TOGETHER, numbers(row(activity, 0)));
    }

    private static void runAll(List<Runnable> tasks) throws InterruptedException {
        while (!tasks.isEmpty()) {
            // Each task runs on its own thread and is joined before the next, so tasks run one at
            // a time in queue order; tasks queued meanwhile are picked up by the same loop, and
            // idle() then delivers what they posted to the main looper.
            Thread thread = new Thread(tasks.remove(0));
            thread.start();
            thread.join();
        }
        idle();
    }

    @Test
    public void scrollsToTopBottomAndAPickedDate() throws Exception {
        ResultActivity activity = open(0, PickType.pick3, "midday");
        waitForNewList(activity, null);
        // Menu 7 scrolls to the bottom, bringing position 34 or later into a 1500-pixel view, and
        // menu 6 scrolls back to the top.
        menu(activity, 7);
        assertTrue(layOut(activity, 1500).findLastVisibleItemPosition() >= 34);
        menu(activity, 6);
        assertEquals(0, layOut(activity, 1500).findFirstVisibleItemPosition());

        menu(activity, 8);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // The month is zero-based, so (2026, 10, 20) is Nov 20; picking it scrolls the row at
        // position 11 to the top.
        picker.updateDate(2026, 10, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(11, layOut(activity, 1500).findFirstVisibleItemPosition());

        menu(activity, 8);
        picker = (DatePickerDialog) latestDialog();
        // Dec 10, 2026 has no draw in the list, so the screen only says so.
        picker.updateDate(2026, 11, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("There is no draw on Dec 10, 2026 in this list.", dialogMessage());
    }

    @Test
    public void rowAnalysisAndCopy() throws Exception {
        ResultActivity activity = open(0, PickType.pick3, "midday");
        waitForNewList(activity, null);
        int hit = togetherHits(false).get(0);
        // Row hit + 1 holds the predictions that were tried against draw hit, whose result row hit
        // shows; its analysis names both dates, no straight hit, and the one Together number
        // sharing the draw's box.
        View row = row(activity, hit + 1);
        tap(row.findViewById(R.id.data_analysis));
        String number = "";
        for (String together : TOGETHER) if (box(together).equals(box(draws.get(hit)))) number = together;
        assertTrue(dialogMessage(), dialogMessage().startsWith("Predictions of " + text(row, R.id.result).split("\n")[0]
                + " against the draw of " + text(row(activity, hit), R.id.result).split("\n")[0] + ": " + draws.get(hit) + "\n\nStraight: none\nBox: " + number + "\nRed numbers that hit: "));

        tap(row(activity, 0).findViewById(R.id.copy));
        // Copy offers a list whose item 1 puts Together's numbers on the clipboard, one per line
        // with a trailing newline, and then shows a toast.
        shadowOf(((android.app.AlertDialog) latestDialog()).getListView()).performItemClick(1);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.join("\n", TOGETHER) + "\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
