package lottery.analyst.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lottery.analyst.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.model.PlatinumCash;
import lottery.gui.utils.DialogUtility;

/**
 * Lets the user pick a date and scrolls the list to the entry of that draw date. The setter that
 * matches the system type must run before showDatePicker.
 */
public class SystemDateScroller {

    Context context;
    RecyclerView rv;
    Tracker.Type system_type;
    /**
     * The draw date of each entry, in the order of the list.
     */
    ArrayList<String> draw_dates = new ArrayList<>();

    public SystemDateScroller(Context context, RecyclerView rv, Tracker.Type system_type) {
        this.context = context;
        this.rv = rv;
        this.system_type = system_type;
    }

    /**
     * Also takes the Greenmills entries, which are Platinum Cash entries with gold numbers.
     */
    public void setPlatinumCashes(ArrayList<? extends PlatinumCash> platinum_cashes) {
        draw_dates.clear();
        for (PlatinumCash platinum_cash : platinum_cashes) {
            draw_dates.add(platinum_cash.DRAW_DATE);
        }
    }

    public void setGreenMonies(ArrayList<? extends PlatinumCash> green_monies) {
        setPlatinumCashes(green_monies);
    }

    public void setLotteryData(ArrayList<LotteryData> data) {
        draw_dates.clear();
        for (LotteryData lottery_data : data) {
            draw_dates.add(lottery_data.DRAW_DATE);
        }
    }

    public void showDatePicker() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, day);
                scrollToDate(new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH).format(picked.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void scrollToDate(String date) {
        int position = draw_dates.indexOf(date);
        if (position == -1) {
            DialogUtility.showDialog(context, "Info", "There is no draw on " + date.substring(date.indexOf(",") + 2) + " in this list.");
            return;
        }
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
