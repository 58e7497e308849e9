package lottery.gui.utils.generator;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import lottery.analyst.generator.GreenMoneyStatisticsGenerator;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;

/**
 * The TG (Platinum Cash) statistics: the Green Money ones, run on the Platinum Cash history with
 * its grey numbers (kept in GREEN_NUMBERS) in the place of the green ones and no gold numbers.
 */
public class PlatinumCashStatisticsGenerator extends GreenMoneyStatisticsGenerator {

    public PlatinumCashStatisticsGenerator(
            Context context,
            String title,
            ArrayList<String> system_numbers,
            ArrayList<String> system_dates,
            ArrayList<PlatinumCash> platinum_cash_history,
            PickType pickType,
            View view) {
        super(context, title, system_numbers, system_dates, toGreenMonies(platinum_cash_history), pickType, view);
    }

    /**
     * The statistics of the grey numbers.
     */
    public void setPlatinumCashStatistics() {
        setGreenMoneyStatistics();
    }

    /**
     * The hits of the history, as getGreenHistory finds them, with "Grey" for "Green" in the type.
     */
    public ArrayList<PlatinumCash> getGreyHistory() {
        ArrayList<PlatinumCash> grey_history = new ArrayList<>();
        for (GreenMoney green_money : getGreenHistory()) {
            green_money.GREEN_MONEY_HISTORY_TYPE = green_money.GREEN_MONEY_HISTORY_TYPE.replace("Green", "Grey");
            grey_history.add(green_money);
        }
        return grey_history;
    }

    /**
     * Each entry as a GreenMoney with the same date, full and grey numbers, and no gold numbers
     * ("", since the statistics split GOLD_NUMBERS).
     */
    private static ArrayList<GreenMoney> toGreenMonies(ArrayList<PlatinumCash> platinum_cash_history) {
        ArrayList<GreenMoney> green_monies = new ArrayList<>();
        for (PlatinumCash platinum_cash : platinum_cash_history) {
            GreenMoney green_money = new GreenMoney();
            green_money.DRAW_DATE = platinum_cash.DRAW_DATE;
            green_money.FULL_NUMBERS = platinum_cash.FULL_NUMBERS;
            green_money.GREEN_NUMBERS = platinum_cash.GREEN_NUMBERS;
            green_money.GOLD_NUMBERS = "";
            green_monies.add(green_money);
        }
        return green_monies;
    }
}
