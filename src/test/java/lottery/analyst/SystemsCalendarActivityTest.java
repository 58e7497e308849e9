/*
 * Checks the systems calendar against the results screen it is opened from. For a Pick 3 midday
 * list, the test reads the dates of matching rows from the win history dialog and opens the
 * calendar through the results menu. It then checks the title, subtitle and statistics panels, and
 * that each of those dates carries the system's mark colour. The same steps repeat after each
 * change of the systems spinner, and each time the test waits for a new list first, because the
 * history and the calendar follow the selected system.
 */
package lottery.analyst;

import static lottery.analyst.ResultActivityTest.menu;
import static lottery.analyst.ResultActivityTest.open;
import static lottery.analyst.ResultActivityTest.text;
import static lottery.analyst.ResultActivityTest.waitForNewList;
import static lottery.analyst.TestSupport.idle;
import static lottery.analyst.TestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lottery.engine.enums.PickType;
import sun.bob.mcalendarview.MCalendarView;

@RunWith(AppTestRunner.class)
public class SystemsCalendarActivityTest {

    @Before
    public void setUp() throws Exception {
        // The site is started only when none is running, so every setUp after the first reuses the
        // same server.
        TestSupport.startSite();
    }

    /** Opens the calendar from the results screen's Calendar item. */
    private SystemsCalendarActivity calendarOf(ResultActivity results) {
        menu(results, 4);
        // The calendar is built from the intent the results screen started, so it gets that
        // intent's extras.
        SystemsCalendarActivity calendar = Robolectric.buildActivity(SystemsCalendarActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        idle();
        return calendar;
    }

    /** The mark colour of a day, after going to its month, or null where it has no mark. */
    private static Integer mark(SystemsCalendarActivity activity, Calendar date) {
        MCalendarView calendar = activity.findViewById(R.id.calendar);
        // The header is child 0: its first child changes the month and its second holds the month
        // title. The day rows start at child 2.
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        String month = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(date.getTime());
        // Clicks at most 120 times until the title matches the date's "MMMM yyyy" text. If the
        // month never shows, the cells of whatever month is showing are searched.
        for (int i = 0; i < 120 && !month.equals(((TextView) header.getChildAt(1)).getText().toString()); i++) {
            header.getChildAt(0).performClick();
        }
        for (int r = 2; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // Cells are matched by their day number text alone, and the first match wins.
                if (cell.getText().toString().equals(String.valueOf(date.get(Calendar.DAY_OF_MONTH)))) {
                    // A cell with no background counts as unmarked; any background it has is read
                    // as a ColorDrawable.
                    return cell.getBackground() == null ? null : ((ColorDrawable) cell.getBackground()).getColor();
                }
            }
        }
        throw new AssertionError("no cell for " + date.getTime());
    }

    private static Calendar day(String draw_date) throws Exception {
        Calendar date = Calendar.getInstance();
        // Parses the history row's date form, day of week first, into a Calendar.
        date.setTime(new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH).parse(draw_date));
        return date;
    }

    /** The dates of the win history rows whose type holds the category. */
    private static List<String> historyDates(ResultActivity results, String category) {
        // Menu index 3 opens the win history dialog holding the RecyclerView.
        menu(results, 3);
        RecyclerView history = latestDialog().findViewById(R.id.rv);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            // Binds each row into a fresh holder, so every item is read and not just the ones a
            // laid-out list would show. The raw Adapter cast allows bindViewHolder on a
            // wildcard-typed adapter.
            RecyclerView.ViewHolder holder = history.getAdapter().createViewHolder(history, 0);
            ((RecyclerView.Adapter) history.getAdapter()).bindViewHolder(holder, i);
            // The category matches anywhere in the row's type text. The date is the first line of
            // the row's result text.
            if (text(holder.itemView, R.id.text).contains(category)) dates.add(text(holder.itemView, R.id.result).split("\n")[0]);
        }
        latestDialog().dismiss();
        return dates;
    }

    @Test
    public void calendarShowsPanelsAndMarksHitDates() throws Exception {
        ResultActivity results = open(0, PickType.pick3, "midday");
        // Passing null waits for the first list; later calls pass the previous adapter, so they
        // return only once a different one is in place.
        RecyclerView.Adapter<?> list = waitForNewList(results, null);
        List<String> box_dates = historyDates(results, "Box");
        SystemsCalendarActivity together = calendarOf(results);
        assertEquals("TOGETHER / Florida", together.getSupportActionBar().getTitle());
        assertEquals("(PICK 3)  (MIDDAY) (35 DRAWS)", together.getSupportActionBar().getSubtitle());
        View box_panel = together.findViewById(R.id.stat_1_view);
        assertEquals(View.VISIBLE, box_panel.getVisibility());
        assertEquals("Box", text(box_panel, R.id.sub_heading));
        // The panel's count follows the number of matching rows, with the plural dropped for one:
        // four rows give "Appeared 4 times", one gives "Appeared 1 time".
        assertEquals("Appeared " + box_dates.size() + " time" + (box_dates.size() == 1 ? "" : "s"), text(box_panel, R.id.total_appeared));
        // Today's cell is marked grey.
        assertEquals(Color.GRAY, (int) mark(together, Calendar.getInstance()));
        assertFalse(box_dates.isEmpty());
        for (String date : box_dates) {
            assertEquals(date, Color.parseColor("#330055"), (int) mark(together, day(date)));
        }
        Calendar before = day(box_dates.get(box_dates.size() - 1));
        // Sixty days before the last listed hit, the calendar must show no mark.
        before.add(Calendar.DATE, -60);
        assertNull(mark(together, before));

        ((Spinner) results.findViewById(R.id.systems)).setSelection(1);
        list = waitForNewList(results, list);
        List<String> full_dates = historyDates(results, "Full");
        SystemsCalendarActivity green = calendarOf(results);
        assertEquals("GREENMILLS / Florida", green.getSupportActionBar().getTitle());
        assertEquals("Full system", text(green.findViewById(R.id.stat_3_view), R.id.templateTitle));
        assertTrue(text(green.findViewById(R.id.stat_3_view), R.id.totalAppearedLong).startsWith("Appeared "));
        assertFalse(full_dates.isEmpty());
        for (String date : full_dates) {
            assertEquals(date, Color.parseColor("#006400"), (int) mark(green, day(date)));
        }
        ((Spinner) green.findViewById(R.id.draw_type)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, green.findViewById(R.id.stat_4_view).getVisibility());
        assertEquals(View.GONE, green.findViewById(R.id.stat_3_view).getVisibility());
        assertEquals("Straight", text(green.findViewById(R.id.stat_4_view), R.id.templateTitle));

        ((Spinner) results.findViewById(R.id.systems)).setSelection(4);
        waitForNewList(results, list);
        List<String> grey_dates = historyDates(results, "Full");
        SystemsCalendarActivity tg = calendarOf(results);
        assertEquals("TG / Florida", tg.getSupportActionBar().getTitle());
        assertEquals("Full system", text(tg.findViewById(R.id.stat_1_view), R.id.templateTitle));
        assertEquals("Grey numbers", text(tg.findViewById(R.id.stat_3_view), R.id.templateTitle));
        for (String date : grey_dates) {
            assertEquals(date, Color.parseColor("#0000CD"), (int) mark(tg, day(date)));
        }
    }
}
