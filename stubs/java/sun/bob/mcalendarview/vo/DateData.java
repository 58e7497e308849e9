// Stand-in for the mCalendarView library (sun.bob.mcalendarview): a calendar date (month 1-12)
// with the style it is marked with, if any.
package sun.bob.mcalendarview.vo;

import sun.bob.mcalendarview.MarkStyle;

public class DateData {

    private final int year;
    private final int month;
    private final int day;
    private MarkStyle mark_style;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateData setMarkStyle(MarkStyle mark_style) {
        this.mark_style = mark_style;
        return this;
    }

    public MarkStyle getMarkStyle() {
        return mark_style;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
