// Stand-in for the mCalendarView library (sun.bob.mcalendarview): a small month view. A header
// ("<", "December 2026", ">"), a row of weekday initials, then the days of the month in rows of
// seven cells, Sunday first. A marked day's cell has the mark's colour as background and white text.
package sun.bob.mcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Builds the month view from plain views: a header with previous and next buttons around the month
 * title, a row of weekday initials, then six rows of seven day cells, Sunday first. The shown year
 * and month (1-12), the marks keyed by year, month and day, and the two listeners are shared
 * state. render() rewrites every cell from that state and hides the rows that hold no day. A month
 * step, a clear, or a mark in the shown month calls render() again, so a mark set for another
 * month shows once that month is shown.
 */
public class MCalendarView extends LinearLayout {

    private static final String[] WEEKDAYS = {"S", "M", "T", "W", "T", "F", "S"};

    private final TextView title;
    private final LinearLayout[] rows = new LinearLayout[6];
    private final TextView[] cells = new TextView[42];
    private final Map<String, DateData> marks = new HashMap<>();
    private int year;
    private int month;
    private OnMonthChangeListener month_listener;
    private OnDateClickListener date_listener;

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;

        LinearLayout header = row();
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> moveMonth(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);

        LinearLayout weekdays = row();
        for (String weekday : WEEKDAYS) {
            weekdays.addView(cell(weekday));
        }
        for (int r = 0; r < rows.length; r++) {
            rows[r] = row();
            for (int c = 0; c < 7; c++) {
                cells[r * 7 + c] = cell("");
                rows[r].addView(cells[r * 7 + c]);
            }
        }
        render();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        month_listener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        date_listener = listener;
    }

    public void markDate(DateData date) {
        marks.put(key(date.getYear(), date.getMonth(), date.getDay()), date);
        if (date.getYear() == year && date.getMonth() == month) {
            render();
        }
    }

    public void clearMarkedDates() {
        marks.clear();
        render();
    }

    private void moveMonth(int step) {
        Calendar shown = new GregorianCalendar(year, month - 1 + step, 1);
        year = shown.get(Calendar.YEAR);
        month = shown.get(Calendar.MONTH) + 1;
        render();
        if (month_listener != null) {
            month_listener.onMonthChange(year, month);
        }
    }

    /** Shows the days of the current month with their marks; rows with no day are hidden. */
    private void render() {
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(first.getTime()));
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        final int shown_year = year;
        final int shown_month = month;
        for (int i = 0; i < cells.length; i++) {
            final TextView cell = cells[i];
            final int day = i - offset + 1;
            boolean in_month = day >= 1 && day <= days;
            DateData mark = in_month ? marks.get(key(year, month, day)) : null;
            cell.setText(in_month ? String.valueOf(day) : "");
            if (mark != null && mark.getMarkStyle() != null) {
                cell.setBackgroundColor(mark.getMarkStyle().getColor());
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(Color.BLACK);
            }
            cell.setOnClickListener(in_month ? v -> {
                if (date_listener != null) {
                    date_listener.onDateClick(v, new DateData(shown_year, shown_month, day));
                }
            } : null);
            cell.setClickable(in_month);
        }
        for (int r = 0; r < rows.length; r++) {
            rows[r].setVisibility(r * 7 < offset + days ? VISIBLE : GONE);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private static String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }
}
