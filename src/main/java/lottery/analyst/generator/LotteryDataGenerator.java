package lottery.analyst.generator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import lottery.analyst.model.LotteryData;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawCounter;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

/**
 * Builds the LotteryData of the systems that have no generator class of their own, and of Ultra
 * Pick and Cold Star, for one window of draws (newest first). The window's first draw and date are
 * the entry's; the red numbers are the hottest third of the full numbers over the window (none for
 * Combo and Rundown). Rules: systems.md.
 */
public class LotteryDataGenerator {

    /** Together: the ten numbers whose digits climb by one, wrapping 9 to 0. */
    public static LotteryData generateConsecutiveNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        ArrayList<String> numbers = generateConsecutiveNumbers(pick_type);
        return createLotteryData(draws, dates, numbers, DrawCounter.getHottestThird(numbers, draws));
    }

    /** Dream: the mirror of each of the 10 newest draws. */
    public static LotteryData generateMoneyNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        ArrayList<String> numbers = getMoney4Life(draws, pick_type);
        return createLotteryData(draws, dates, numbers, DrawCounter.getHottestThird(numbers, draws));
    }

    /** Shine: the 10 boxes with the most box hits. */
    public static LotteryData generatePaidNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        ArrayList<String> numbers = getPaid4Life(draws, pick_type);
        return createLotteryData(draws, dates, numbers, DrawCounter.getHottestThird(numbers, draws));
    }

    /** Ultra Pick: see TynicNumberGenerator. */
    public static LotteryData generateTynicNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        ArrayList<String> numbers = new TynicNumberGenerator(draws.subList(0, Limit.skip.getNoOfDays()), pick_type).generateTynicNumbers();
        return createLotteryData(draws, dates, numbers, DrawCounter.getHottestThird(numbers, draws));
    }

    /** Cold Star: see VpNumberGenerator. */
    public static LotteryData generateVpNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        ArrayList<String> numbers = new VpNumberGenerator(draws.subList(0, Limit.skip.getNoOfDays()), pick_type).generateVpNumbers();
        return createLotteryData(draws, dates, numbers, DrawCounter.getHottestThird(numbers, draws));
    }

    /**
     * Cold Star Doubles: the boxes with exactly one repeated digit, all digits from the 5
     * worst-ranked digits of the recent draws.
     */
    public static LotteryData generateVpDoubleNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        ArrayList<Integer> digit_rank = DrawCounter.getDigitRank(draws.subList(0, Limit.skip.getNoOfDays()));
        ArrayList<String> numbers = DrawCounter.getDoubleBoxes(digit_rank.subList(5, 10), pick_type);
        return createLotteryData(draws, dates, numbers, DrawCounter.getHottestThird(numbers, draws));
    }

    /** Combo: every distinct order of the newest draw's digits, ascending. */
    public static LotteryData generateComboNumbers(Context context, List<String> draws, List<String> dates, PickType pick_type) {
        TreeSet<String> orders = new TreeSet<>();
        addOrders("", draws.get(0), orders);
        return createLotteryData(draws, dates, new ArrayList<>(orders), new ArrayList<String>());
    }

    /** Rundown: the newest draw with k added to each digit mod 10, k = 0 … 9. */
    public static LotteryData generateRundownNumbers(List<String> draws, List<String> dates, PickType pick_type) {
        return createLotteryData(draws, dates, generateRundownNumbers(draws, pick_type), new ArrayList<String>());
    }

    /**
     * 012 … 890, 901 for Pick 3; 0123 … 9012 for Pick 4.
     */
    public static ArrayList<String> generateConsecutiveNumbers(PickType pick_type) {
        ArrayList<String> numbers = new ArrayList<>();
        for (int start = 0; start < 10; start++) {
            String number = "";
            for (int i = 0; i < pick_type.getNoOfPicks(); i++) {
                number += (start + i) % 10;
            }
            numbers.add(number);
        }
        return numbers;
    }

    /**
     * The mirror (each digit + 5 mod 10) of each of the 10 newest draws, repeats dropped.
     */
    public static ArrayList<String> getMoney4Life(List<String> draws, PickType pick_type) {
        ArrayList<String> numbers = new ArrayList<>();
        for (String draw : draws.subList(0, 10)) {
            String mirror = addToDigits(draw, 5);
            if (!numbers.contains(mirror)) numbers.add(mirror);
        }
        return numbers;
    }

    /**
     * The 10 boxes with the most box hits in the draws, most first; ties to the more recent. Fewer
     * distinct boxes give them all.
     */
    public static ArrayList<String> getPaid4Life(List<String> draws, PickType pick_type) {
        final LinkedHashMap<String, Integer> box_hits = DrawCounter.getBoxHits(draws);
        ArrayList<String> boxes = new ArrayList<>(box_hits.keySet());
        // Boxes come most recent first and the sort is stable, so ties stay with the more recent.
        boxes.sort((a, b) -> box_hits.get(b) - box_hits.get(a));
        return new ArrayList<>(boxes.subList(0, Math.min(10, boxes.size())));
    }

    /**
     * The newest draw with k added to each digit mod 10, k = 0 … 9.
     */
    public static ArrayList<String> generateRundownNumbers(List<String> draws, PickType pick_type) {
        ArrayList<String> numbers = new ArrayList<>();
        for (int k = 0; k < 10; k++) {
            numbers.add(addToDigits(draws.get(0), k));
        }
        return numbers;
    }

    private static LotteryData createLotteryData(List<String> draws, List<String> dates, ArrayList<String> full_numbers, ArrayList<String> red_numbers) {
        LotteryData lottery_data = new LotteryData();
        lottery_data.DRAW_DATE = dates.get(0);
        lottery_data.DRAW_RESULT = draws.get(0);
        lottery_data.FULL_NUMBERS = TextUtils.join(",", full_numbers);
        lottery_data.RED_NUMBERS = TextUtils.join(",", red_numbers);
        lottery_data.PAST_DRAWS = TextUtils.join(",", draws);
        lottery_data.PAST_DRAWS_DATES = TextUtils.join(",", dates);
        return lottery_data;
    }

    private static String addToDigits(String number, int k) {
        String result = "";
        for (int i = 0; i < number.length(); i++) {
            result += (number.charAt(i) - '0' + k) % 10;
        }
        return result;
    }

    private static void addOrders(String prefix, String rest, TreeSet<String> orders) {
        if (rest.isEmpty()) {
            orders.add(prefix);
            return;
        }
        for (int i = 0; i < rest.length(); i++) {
            addOrders(prefix + rest.charAt(i), rest.substring(0, i) + rest.substring(i + 1), orders);
        }
    }
}
