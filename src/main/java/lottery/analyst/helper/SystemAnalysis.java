/*
 * Builds and shows one text dialog for each analyze call; the overloads only choose which fields
 * and subset names to pass, so all comparison logic is in showAnalysis. Each full number of the
 * older entry is classed as a straight or box hit against the newer entry's result. Then each
 * named subset reports which of its members were among those hits.
 */
package lottery.analyst.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.model.LotteryData;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.utils.DialogUtility;

/**
 * Shows how an entry's predictions did against the draw that followed it: the newer entry's draw
 * result and date. A number hits straight when it equals the result, and box when it holds the
 * result's digits in another order.
 */
public class SystemAnalysis {

    /**
     * pickType sets how many common digits a box hit needs.
     */
    Context context;
    PickType pickType;
    DrawTime drawTime;
    int state_id;

    public SystemAnalysis(Context context, PickType pickType, DrawTime drawTime, int state_id) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
    }

    public void analyze(GreenMoney newer, GreenMoney older) {
        showAnalysis(newer.DRAW_DATE, newer.DRAW_RESULT, older.DRAW_DATE, older.FULL_NUMBERS,
                "Green numbers", older.GREEN_NUMBERS, "Gold numbers", older.GOLD_NUMBERS);
    }

    /**
     * The PlatinumCash subset is read from GREEN_NUMBERS but labelled "Grey numbers" in the
     * dialog.
     */
    public void analyze(PlatinumCash newer, PlatinumCash older) {
        showAnalysis(newer.DRAW_DATE, newer.DRAW_RESULT, older.DRAW_DATE, older.FULL_NUMBERS,
                "Grey numbers", older.GREEN_NUMBERS);
    }

    public void analyze(LotteryData newer, LotteryData older) {
        showAnalysis(newer.DRAW_DATE, newer.DRAW_RESULT, older.DRAW_DATE, older.FULL_NUMBERS,
                "Red numbers", older.RED_NUMBERS);
    }

    /**
     * @param subsets pairs of a name and the comma-joined numbers of a highlighted subset
     */
    private void showAnalysis(String draw_date, String draw_result, String prediction_date, String full_numbers, String... subsets) {
        // Both lists keep the order of the full numbers.
        ArrayList<String> straight = new ArrayList<>();
        ArrayList<String> box = new ArrayList<>();
        for (String number : split(full_numbers)) {
            if (number.equals(draw_result)) {
                straight.add(number);
            } else if (isBox(number, draw_result)) {
                box.add(number);
            }
        }

        String message = "Predictions of " + prediction_date + " against the draw of " + draw_date + ": " + draw_result + "\n\n";
        if (straight.isEmpty() && box.isEmpty()) {
            message += "None of the predictions hit.";
        } else {
            message += "Straight: " + join(straight) + "\nBox: " + join(box);
        }
        // Steps over name and numbers pairs. With four arguments i takes 0 and 2, and a trailing
        // unpaired name is ignored.
        for (int i = 0; i + 1 < subsets.length; i += 2) {
            ArrayList<String> hits = new ArrayList<>();
            for (String number : split(subsets[i + 1])) {
                // A subset number counts only if it also hit among the full numbers; one missing
                // from the full numbers never counts.
                if (straight.contains(number) || box.contains(number)) {
                    hits.add(number);
                }
            }
            message += "\n" + subsets[i] + " that hit: " + join(hits);
        }

        DialogUtility.showDialog(context, "Analysis", message);
    }

    private boolean isBox(String number, String draw_result) {
        // For Pick 3 a number needs at least 3 digits in common with the result, as counted by
        // DigitMatcher.
        return new DigitMatcher(number, draw_result).getNumberOfCommonDigits() >= pickType.getNoOfPicks();
    }

    private static List<String> split(String numbers) {
        // Null or empty gives an empty list rather than [""], so an empty subset reports "none".
        return numbers == null || numbers.isEmpty() ? new ArrayList<String>() : Arrays.asList(numbers.split("\\s*,\\s*"));
    }

    private static String join(List<String> numbers) {
        return numbers.isEmpty() ? "none" : TextUtils.join(", ", numbers);
    }
}
