/*
 * Shows a statistics dialog that the user cannot cancel, titled with the number of draws it
 * covers, and fills up to four panel views in R.layout.view_system_statistics. The caller picks
 * the setter that matches the system type; the setter stores the list reversed and records
 * draw_size, and only then is showStats called. showStats shows the dialog so its panels exist,
 * then routes on system_type to one show*Stats method. Each show method reveals the panels it uses
 * and gives each panel, with a label, to its own statistics generator. The static reverse helpers
 * at the end are also used by SystemHistory.
 */
package lottery.analyst.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import lottery.analyst.R;
import lottery.analyst.generator.GreenMoneyStatisticsGenerator;
import lottery.analyst.generator.LotteryDataStatisticsGenerator;
import lottery.analyst.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.Utils;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

public class SystemStatistics
{
    int state_id;
    ArrayList<String> system_numbers;
    ArrayList<String> system_dates;

    Context context;
    PickType pickType;
    DrawTime drawTime;
    Tracker.Type system_type;

    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<LotteryData> data;
    ArrayList<GreenMoney> greenMonies;

    /**
     * These are looked up again from the dialog on every show*Stats call, so they always refer to
     * the dialog currently being filled.
     */
    private View stat_1_view,stat_2_view,stat_3_view,stat_4_view;


    /**
     * Set by each setter to the size of the list it got. It stays 0 until a setter runs, and 0
     * makes the title plain "Wins".
     */
    int draw_size = 0;


    public SystemStatistics(Context context, PickType pickType, DrawTime drawTime, int state_id, Tracker.Type system_type, ArrayList<String> system_numbers, ArrayList<String> system_dates)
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
     * The title is built before the dialog, so the setters must run first for draw_size to show in
     * it.
     */
    public void showStats()
    {
        String wins;

        // Example: after setLotteryData gets 12 entries, the title is "Wins (In 12 draw" followed
        // by Utils.getPrural(12) and ")". With no setter called, or an empty list, it is just
        // "Wins".
        if(draw_size != 0)
        {
            wins = "Wins (In "+draw_size+" draw"+ Utils.getPrural(draw_size)+")";
        }
        else
        {
            wins = "Wins";
        }


        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(wins)
                .setView(R.layout.view_system_statistics).setCancelable(false).setPositiveButton(R.string.cancel,null).create();

        // The buttons exist only once the dialog is shown, so the positive button's handler is set
        // in onShow and dismisses the dialog directly.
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

        // Must come before the dispatch, because the show methods call findViewById on the dialog,
        // whose layout is inflated when it is shown.
        dialog.show();

        // An enum value matches at most one of these separate checks, so at most one show method
        // fills panels. A type outside the list shows the dialog with no panels filled.
        if(system_type == Tracker.Type.GreenMoney)
        {
            showGreenMoneyStats(dialog);
        }

        if(system_type == Tracker.Type.PlatinumCash)
        {
            showPlatinumCashStats(dialog);
        }

        if(system_type == Tracker.Type.Tynic)
        {
            showTynicStats(dialog);
        }

        if(system_type == Tracker.Type.Money4Life)
        {
            showMoneyStats(dialog);
        }

        if(system_type == Tracker.Type.Consecutive)
        {
            showConsecutiveStats(dialog);
        }


        if(system_type == Tracker.Type.Paid4Life)
        {
            showPaidStats(dialog);
        }

        if(system_type == Tracker.Type.VpSystem)
        {
            showVpStats(dialog);
        }

        if(system_type == Tracker.Type.VpDoubles)
        {
            showVpDoublesStats(dialog);
        }

        if(system_type == Tracker.Type.Combo)
        {
            showComboStats(dialog);
        }

        if(system_type == Tracker.Type.Rundown)
        {
            showRundownStats(dialog);
        }

        if(system_type == Tracker.Type.Custom)
        {
            showCustomStats(dialog);
        }
    }

    /**
     * draw_size is read from the argument, not from the reversed copy; both have the same size. A
     * null argument throws inside reversePlatinumCash before draw_size changes.
     */
    public void setPlatinumCashes(ArrayList<PlatinumCash> platinum_cashes)
    {
        this.platinum_cashes =  reversePlatinumCash(platinum_cashes);
        draw_size = platinum_cashes.size();
    }

    /**
     * Same pattern as setPlatinumCashes, for the Green Money list.
     */
    public void setGreenMonies(ArrayList<GreenMoney> greenMonies)
    {
        this.greenMonies = reverseGreenMoney(greenMonies);
        draw_size = greenMonies.size();
    }

    /**
     * Same pattern as setPlatinumCashes, for the LotteryData list that every other type reads.
     */
    public void setLotteryData(ArrayList<LotteryData> data)
    {
        this.data = reverseLotteryData(data);
        draw_size = data.size();
    }

    /**
     * Green Money is the one type that uses all four panels: green numbers, gold numbers, full
     * system and straight.
     */
    public void showGreenMoneyStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);
        stat_4_view = dialog.findViewById(R.id.stat_4_view);

        // Only the panels a type uses are made visible here; any others keep the visibility set in
        // the layout.
        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);
        stat_4_view.setVisibility(View.VISIBLE);

        // Each generator gets the same numbers, dates and reversed list but its own label and
        // panel, and its set method fills only that panel.
        new GreenMoneyStatisticsGenerator(context,"Green numbers",system_numbers,system_dates,greenMonies,pickType,stat_1_view).setGreenMoneyStatistics();
        new GreenMoneyStatisticsGenerator(context,"Gold numbers",system_numbers,system_dates,greenMonies,pickType,stat_2_view).setGoldStatistics();
        new GreenMoneyStatisticsGenerator(context,"Full system",system_numbers,system_dates,greenMonies,pickType,stat_3_view).setFullSystemStatistics();
        new GreenMoneyStatisticsGenerator(context,"Straight",system_numbers,system_dates,greenMonies,pickType,stat_4_view).setStraightStatistics();


    }

    /**
     * Platinum Cash uses three panels, for grey numbers, full system and straight.
     */
    public void showPlatinumCashStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new PlatinumCashStatisticsGenerator(context,"Grey numbers",system_numbers,system_dates,platinum_cashes,pickType,stat_1_view).setPlatinumCashStatistics();
        new PlatinumCashStatisticsGenerator(context,"Full system",system_numbers,system_dates,platinum_cashes,pickType,stat_2_view).setFullSystemStatistics();
        new PlatinumCashStatisticsGenerator(context,"Straight",system_numbers,system_dates,platinum_cashes,pickType,stat_3_view).setStraightStatistics();

    }

    /**
     * Tynic uses three panels, for box, straight and red numbers. Its generators get only the
     * reversed data list and the pick type, with no system numbers or dates.
     */
    public void showTynicStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context,"Red Numbers",data,pickType,stat_3_view).setRedStats();

    }

    /**
     * Same three panels and generators as showTynicStats, for Money4Life.
     */
    public void showMoneyStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context,"Red Numbers",data,pickType,stat_3_view).setRedStats();
    }

    /**
     * Same three panels and generators as showTynicStats, for Consecutive.
     */
    public void showConsecutiveStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context,"Red Numbers",data,pickType,stat_3_view).setRedStats();

    }

    /**
     * Same three panels and generators as showTynicStats, for Paid4Life.
     */
    public void showPaidStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context,"Red Numbers",data,pickType,stat_3_view).setRedStats();

    }

    /**
     * Same three panels and generators as showTynicStats, for VpSystem.
     */
    public void showVpStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context,"Red Numbers",data,pickType,stat_3_view).setRedStats();
    }

    /**
     * Same three panels and generators as showTynicStats, for VpDoubles.
     */
    public void showVpDoublesStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context,"Red Numbers",data,pickType,stat_3_view).setRedStats();
    }

    /**
     * Combo fills only the box and straight panels; the third panel is looked up but left as the
     * layout sets it.
     */
    public void showComboStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();

    }

    /**
     * Same two panels as showComboStats, for Custom.
     */
    public void showCustomStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();

    }

    /**
     * Same two panels as showComboStats, for Rundown.
     */
    public void showRundownStats(AlertDialog dialog)
    {
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);

        new LotteryDataStatisticsGenerator(context,"Box",data,pickType,stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context,"Straight",data,pickType,stat_2_view).setStraightStats();


    }

    /**
     * Returns a new list with arr's elements in reverse order and leaves arr unchanged. n starts
     * at the last index and falls as i rises, so for [a, b, c] it reads indexes 2, 1 and 0 and
     * returns [c, b, a]. An empty list gives an empty list, since n starts at -1 and the loop
     * never runs. A null argument throws NullPointerException at size(). The elements themselves
     * are shared, not copied.
     */
    public static ArrayList<GreenMoney> reverseGreenMoney(ArrayList<GreenMoney> arr)
    {
        ArrayList<GreenMoney> arrayList = new ArrayList<>();
        int n = arr.size()-1;

        for (int i = 0; i < arr.size(); i++)
        {
            arrayList.add(arr.get(n));
            n--;
        }

        return  arrayList;
    }

    /**
     * Same index walk as reverseGreenMoney, for PlatinumCash; SystemHistory also calls it, both
     * when storing and when binding rows.
     */
    public static ArrayList<PlatinumCash> reversePlatinumCash(ArrayList<PlatinumCash> arr)
    {
        ArrayList<PlatinumCash> arrayList = new ArrayList<>();
        int n = arr.size()-1;

        for (int i = 0; i < arr.size(); i++)
        {
            arrayList.add(arr.get(n));
            n--;
        }

        return  arrayList;
    }

    /**
     * Same index walk as reverseGreenMoney, for LotteryData; setLotteryData here and the
     * SystemHistory show methods rely on it.
     */
    public static ArrayList<LotteryData> reverseLotteryData(ArrayList<LotteryData> arr)
    {
        ArrayList<LotteryData> arrayList = new ArrayList<>();
        int n = arr.size()-1;

        for (int i = 0; i < arr.size(); i++)
        {
            arrayList.add(arr.get(n));
            n--;
        }

        return  arrayList;
    }

}
