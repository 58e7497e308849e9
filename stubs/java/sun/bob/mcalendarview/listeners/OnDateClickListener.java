// Stand-in for the mCalendarView library (sun.bob.mcalendarview): told when a day of the shown
// month is tapped.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public abstract class OnDateClickListener {

    public abstract void onDateClick(View view, DateData date);
}
