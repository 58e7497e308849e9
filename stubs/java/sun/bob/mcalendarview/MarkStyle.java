// Stand-in for the mCalendarView library (sun.bob.mcalendarview): how a marked date is drawn.
// Every style is drawn the same way here: the day cell gets the mark's colour as its background.
package sun.bob.mcalendarview;

public class MarkStyle {

    private final int color;

    public MarkStyle(int style, int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
