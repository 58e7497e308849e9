/*
 * Shows a "Win History" dialog that the user cannot cancel, with a RecyclerView listing past
 * results for one tracked system. The caller builds it with the system's type, pick and draw
 * settings, numbers and dates. It then calls the setter that matches the type, and only after that
 * showHistory. showHistory shows the dialog first, then routes on system_type to one show*History
 * method, which asks a statistics generator for the history rows and binds them through an
 * adapter. Green Money and Platinum Cash use their own generators and adapters, which also receive
 * system_numbers and system_dates; every other type goes through LotteryDataStatisticsGenerator
 * over the data list.
 */
package lottery.analyst.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lottery.analyst.R;
import lottery.analyst.adapters.GreenMoneyHistoryAdapter;
import lottery.analyst.adapters.LotteryDataHistoryAdapter;
import lottery.analyst.adapters.PlatinumCashHistoryAdapter;
import lottery.analyst.generator.GreenMoneyStatisticsGenerator;
import lottery.analyst.generator.LotteryDataStatisticsGenerator;
import lottery.analyst.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

public class SystemHistory
{

    int state_id;
    /**
     * Only the Green Money and Platinum Cash generators receive these two lists; the LotteryData
     * path never reads them.
     */
    ArrayList<String> system_numbers;
    ArrayList<String> system_dates;

    Context context;
    PickType pickType;
    DrawTime drawTime;
    Tracker.Type system_type;

    /**
     * Each list is held in the reverse of the order the caller passed, because the setters reverse
     * on store. Only the list that matches system_type needs setting before showHistory; a show
     * method whose list was never set passes null to its generator.
     */
    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<LotteryData> data;
    ArrayList<GreenMoney> greenMonies;


    /**
     * Stores the given references as they are; the number and date lists are not copied.
     */
    public SystemHistory(Context context, PickType pickType, DrawTime drawTime, int state_id, Tracker.Type system_type, ArrayList<String> system_numbers, ArrayList<String> system_dates)
    {
        this.context = context;

        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;

        this.system_type = system_type;

        this.system_numbers = system_numbers;
        this.system_dates = system_dates;

    }

    /**
     * setCancelable(false) means back presses and outside touches do not close the dialog, so the
     * positive button is the way out.
     */
    public void showHistory()
    {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Win History")
                .setView(R.layout.view_system_history).setCancelable(false).setPositiveButton(R.string.cancel,null).create();

        // AlertDialog hands out its buttons only once the dialog has been shown, so the click
        // handler is attached in onShow; the handler dismisses the dialog itself.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
        });

        // The show methods look up R.id.rv inside the dialog, whose content view is inflated when
        // it is shown, so showing must come before the type dispatch.
        dialog.show();

        // These are separate checks, but an enum value equals at most one constant, so at most one
        // show method runs. A type matching none leaves the RecyclerView with no adapter and the
        // dialog empty.
        if(system_type == Tracker.Type.GreenMoney)
        {
            showGreenMoneyHistory(dialog);
        }

        if(system_type == Tracker.Type.PlatinumCash)
        {
            showPlatinumCashHistory(dialog);
        }

        if(system_type == Tracker.Type.Tynic)
        {
            showTynicHistory(dialog);
        }

        if(system_type == Tracker.Type.Money4Life)
        {
            showMoneyHistory(dialog);
        }

        if(system_type == Tracker.Type.Consecutive)
        {
            showConsecutiveHistory(dialog);
        }

        if(system_type == Tracker.Type.Paid4Life)
        {
            showPaidHistory(dialog);
        }

        if(system_type == Tracker.Type.VpSystem)
        {
            showVpHistory(dialog);
        }

        if(system_type == Tracker.Type.VpDoubles)
        {
            showVpDoublesHistory(dialog);
        }

        if(system_type == Tracker.Type.Combo)
        {
            showComboHistory(dialog);
        }

        if(system_type == Tracker.Type.Rundown)
        {
            showRundownHistory(dialog);
        }

        if(system_type == Tracker.Type.Custom)
        {
            showCustomHistory(dialog);
        }

    }

    /**
     * The list goes through SystemStatistics.reversePlatinumCash, which builds a new list, so the
     * caller's list keeps its order. For example, [a, b, c] is held as [c, b, a]. A null argument
     * throws inside the helper's size() call.
     */
    public void setPlatinumCashes(ArrayList<PlatinumCash> platinum_cashes)
    {
        this.platinum_cashes =  platinum_cashes;
        this.platinum_cashes = SystemStatistics.reversePlatinumCash(this.platinum_cashes);
    }

    /**
     * Same reversal as setPlatinumCashes, through reverseGreenMoney.
     */
    public void setGreenMonies(ArrayList<GreenMoney> greenMonies)
    {
        this.greenMonies = greenMonies;
        this.greenMonies = SystemStatistics.reverseGreenMoney(this.greenMonies);
    }

    /**
     * Same reversal as setPlatinumCashes, through reverseLotteryData. All the LotteryData-based
     * show methods read this list.
     */
    public void setLotteryData(ArrayList<LotteryData> data)
    {
        this.data = data;
        this.data = SystemStatistics.reverseLotteryData(this.data);
    }


    /**
     * The generator gets an empty label and a null target view here, since it only supplies rows.
     * Its getGreenHistory result is reversed once more before binding, so rows appear in the
     * opposite order from the one the generator returns.
     */
    public void showGreenMoneyHistory(AlertDialog dialog)
    {
        ArrayList<GreenMoney> data = new GreenMoneyStatisticsGenerator(context,"",system_numbers,system_dates,greenMonies,pickType,null).getGreenHistory();

        // R.id.rv comes from R.layout.view_system_history; findViewById gives null if the dialog
        // was not shown first, and setLayoutManager would then throw.
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // This tells RecyclerView that adapter content changes will not change its own size; the
        // rows come from one list bound once.
        rv.setHasFixedSize(true);
        GreenMoneyHistoryAdapter adapter = new GreenMoneyHistoryAdapter(context,SystemStatistics.reverseGreenMoney(data));
        rv.setAdapter(adapter);

    }

    /**
     * This mirrors showGreenMoneyHistory for the stored Platinum Cash list: rows come from
     * getGreyHistory and are reversed again before binding.
     */
    public void showPlatinumCashHistory(AlertDialog dialog)
    {
        ArrayList<PlatinumCash> data = new PlatinumCashStatisticsGenerator(context,"",system_numbers,system_dates,platinum_cashes,pickType,null).getGreyHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        PlatinumCashHistoryAdapter adapter = new PlatinumCashHistoryAdapter(context,SystemStatistics.reversePlatinumCash(data));
        rv.setAdapter(adapter);
    }

    /**
     * The generator gets only this.data and the pick type, with no system numbers or dates, an
     * empty label and a null view.
     */
    public void showTynicHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        // The generator's output is reversed before binding, on top of the reversal setLotteryData
        // applied when storing.
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * This and every other LotteryData-based type below build their rows the same way, through
     * getHistory over this.data.
     */
    public void showMoneyHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.Consecutive.
     */
    public void showConsecutiveHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.Paid4Life.
     */
    public void showPaidHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.VpSystem.
     */
    public void showVpHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.VpDoubles.
     */
    public void showVpDoublesHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.Combo.
     */
    public void showComboHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.Custom.
     */
    public void showCustomHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

    /**
     * Reached for Tracker.Type.Rundown, the last body here; if data was never set, the generator
     * receives null.
     */
    public void showRundownHistory(AlertDialog dialog)
    {
        ArrayList<LotteryData> data = new LotteryDataStatisticsGenerator(context,"",this.data,pickType,null).getHistory();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter adapter = new LotteryDataHistoryAdapter(context,SystemStatistics.reverseLotteryData(data));
        rv.setAdapter(adapter);
    }

}
