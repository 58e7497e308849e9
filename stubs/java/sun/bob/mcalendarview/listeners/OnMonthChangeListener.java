// Stand-in for the mCalendarView library (sun.bob.mcalendarview): told when the calendar shows
// another month (month 1-12).
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthChangeListener {

    public abstract void onMonthChange(int year, int month);
}
