/*
 * Runs the systems generators on a fixed 33-draw Pick 3 window and compares each result, joined
 * with commas, with the values worked out in the class comment. check also confirms that every
 * LotteryData carries the newest draw with its date and the whole window with its dates. Further
 * tests cover the list forms used for custom systems, the GreenMoney and Platinum generators, Pick
 * 4 digit sets, and PlatinumCash hit statistics on a three-draw window.
 */
package lottery.analyst.generator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.model.LotteryData;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

/**
 * The ten systems (systems.md) on a hand-built Pick 3 window of 33 draws, newest first; the first
 * 30 are the recent draws. Worked out by hand:
 * digit counts of the window 1:20 2:14 9:13 3:12 5:9 0:8 8:8 4:6 7:5 6:4, so the rank is
 * 1 2 9 3 5 0 8 4 7 6; of the recent draws (no 999, 999, 898) 1:20 2:14 3:12 5:9 0:8 4:6 8:6 9:6
 * 7:5 6:4. Box hits: 112:6, 012:4 (120 twice, 012 twice), 334:4, 123:3, 556:3, 089:3, 789:2,
 * 999:2, 889:1, and 1 each for 258, 019, 456, 345, 777.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemsTest {

    /**
     * The counts expand to 33 draws, newest first. The last three, 999, 999 and 898, are the ones
     * left out of the recent 30.
     */
    static final ArrayList<String> DRAWS = window("258", "123x2", "120", "901", "123", "456", "345", "120",
            "777", "112x6", "334x4", "556x3", "890x3", "012x2", "789x2", "999x2", "898");
    /**
     * Dates d0 to d32 line up by index with DRAWS, so d0 goes with the newest draw, 258.
     */
    static final ArrayList<String> DATES = new ArrayList<>();
    static {
        for (int i = 0; i < DRAWS.size(); i++) DATES.add("d" + i);
    }
    static final PickType P3 = PickType.pick3;

    @Test
    public void lotteryDataSystems() {
        // Each check compares the full numbers first and then the red numbers.
        check(LotteryDataGenerator.generateConsecutiveNumbers(DRAWS, DATES, P3),
                "012,123,234,345,456,567,678,789,890,901", "012,123,789,890");
        // the mirrors of 258 123 123 120 901 123 456 345 120 777
        check(LotteryDataGenerator.generateMoneyNumbers(DRAWS, DATES, P3),
                "703,678,675,456,901,890,222", "456,901,890");
        // Follows the box-hit order from the class comment: the ten most-hit numbers, with the red
        // ones being the first four.
        check(LotteryDataGenerator.generatePaidNumbers(DRAWS, DATES, P3),
                "112,012,334,123,556,089,789,999,258,019", "112,012,334,123");
        // recent best 5: 1 2 3 5 0; worst 5: 4 8 9 7 6
        check(LotteryDataGenerator.generateTynicNumbers(DRAWS, DATES, P3),
                "012,013,015,023,025,035,123,125,135,235", "012,013,015,123");
        // The worst five, sorted as 4 6 7 8 9, give ten ascending triples, from 467 up to 789.
        check(LotteryDataGenerator.generateVpNumbers(DRAWS, DATES, P3),
                "467,468,469,478,479,489,678,679,689,789", "467,468,469,789");
        check(LotteryDataGenerator.generateVpDoubleNumbers(DRAWS, DATES, P3),
                "446,447,448,449,466,477,488,499,667,668,669,677,688,699,778,779,788,799,889,899",
                "446,447,448,449,466,477,889");
        // The six orderings of the newest draw, 258, with no red numbers.
        check(LotteryDataGenerator.generateComboNumbers(null, DRAWS, DATES, P3), "258,285,528,582,825,852", "");
        // Each step adds 1 to every digit modulo 10: 258, then 369, then 470, where 9 wraps to 0,
        // and so on for ten numbers.
        check(LotteryDataGenerator.generateRundownNumbers(DRAWS, DATES, P3),
                "258,369,470,581,692,703,814,925,036,147", "");
    }

    @Test
    public void listFormsForCustom() {
        assertEquals("012,123,234,345,456,567,678,789,890,901", join(LotteryDataGenerator.generateConsecutiveNumbers(P3)));
        // For Pick 4 the runs wrap past 9: 7890, 8901 and 9012.
        assertEquals("0123,1234,2345,3456,4567,5678,6789,7890,8901,9012",
                join(LotteryDataGenerator.generateConsecutiveNumbers(PickType.pick4)));
        assertEquals("703,678,675,456,901,890,222", join(LotteryDataGenerator.getMoney4Life(DRAWS, P3)));
        assertEquals("112,012,334,123,556,089,789,999,258,019", join(LotteryDataGenerator.getPaid4Life(DRAWS, P3)));
        assertEquals("258,369,470,581,692,703,814,925,036,147", join(LotteryDataGenerator.generateRundownNumbers(DRAWS, P3)));
        // Only the newest draw, 1121, is arranged; its digits 1,1,1,2 have four distinct orders,
        // listed ascending.
        assertEquals("1112,1121,1211,2111", LotteryDataGenerator.generateComboNumbers(null,
                window("1121", "7310"), window("d0", "d1"), PickType.pick4).FULL_NUMBERS);
    }

    @Test
    public void greenmillsAndTg() {
        // best 6 digits of the window: 0 1 2 3 5 9; ranked 6th and 7th: 0 and 8
        GreenMoneyGenerator green = new GreenMoneyGenerator(null, DRAWS, DATES, P3);
        // The six best digits taken three at a time give C(6,3) = 20 numbers.
        assertEquals("012,013,015,019,023,025,029,035,039,059,123,125,129,135,139,159,235,239,259,359",
                join(green.getFullNumbers()));
        assertEquals("012,013,015,019,023,025,123", join(green.getGoldNumbers()));
        assertEquals("013,015,023,025,029,035,039", join(green.getGreenNumbers()));
        // From the rank 1 2 9 3 5 0 8, the sixth digit is 0 and the seventh is 8.
        assertEquals("0,8", green.getGroupTwoTopRanks());

        // top two by position: 1 (11) and 3 (5); 1 (8) and 9 (6); 2 (8) and 0 (5, tied with 9)
        PlatinumGenerator tg = new PlatinumGenerator(null, DRAWS, DATES, P3);
        // Two digits for each of three positions give 2 × 2 × 2 = 8 numbers: first 1 or 3, second
        // 1 or 9, third 2 or 0.
        assertEquals("110,112,190,192,310,312,390,392", join(tg.getFullNumbers()));
        assertEquals("110,192,310", join(tg.getGreyNumbers()));
        assertEquals("0,8", tg.getGroupTwoTopRanks());
    }

    @Test
    public void pick4RecentDigits() {
        // 0 occurs 30 times, 1 to 6 15 times each, 7 to 9 never
        List<String> recent = window("1234x15", "5600x15");
        // For Pick 4, six digits are taken four at a time, C(6,4) = 15. The ties among 1 to 6
        // resolve to 1 to 5 for the best set and to 4 to 6 for the worst, after 7, 8 and 9.
        assertEquals("0123,0124,0125,0134,0135,0145,0234,0235,0245,0345,1234,1235,1245,1345,2345",
                join(new TynicNumberGenerator(recent, PickType.pick4).generateTynicNumbers()));
        assertEquals("4567,4568,4569,4578,4579,4589,4678,4679,4689,4789,5678,5679,5689,5789,6789",
                join(new VpNumberGenerator(recent, PickType.pick4).generateVpNumbers()));
    }

    @Test
    public void platinumCashStatistics() {
        ArrayList<String> numbers = window("123", "456", "789");
        ArrayList<String> dates = window("D3", "D2", "D1");
        // each entry is judged against the draw after its date
        ArrayList<PlatinumCash> history = new ArrayList<>(Arrays.asList(
                platinumCash("D2", "321,555,123", "321"),
                platinumCash("D1", "654,111", "111"),
                platinumCash("D3", "123", "123")));

        // The D2 entry meets 123 of D3 and gives the first two rows. The D1 entry's 654 matches
        // 456 of D2 in any order and gives the third. The D3 entry has no later draw, so it adds
        // none.
        ArrayList<PlatinumCash> grey = new PlatinumCashStatisticsGenerator(null, "", numbers, dates, history, P3, null).getGreyHistory();
        assertEquals(3, grey.size());
        assertHit(grey.get(0), "123", "D3", "Full - Grey");
        assertHit(grey.get(1), "123", "D3", "Full - Straight");
        assertHit(grey.get(2), "456", "D2", "Full");

        // box hits at indices 0, 0 and 1: avg 365 / 3 = 121, last 1, due 120
        PlatinumCashStatisticsGenerator full = new PlatinumCashStatisticsGenerator(null, "Full system", numbers, dates, history, P3, null);
        full.setFullSystemStatistics();
        // Three box hits: 321 and 123 against 123, and 654 against 456.
        assertEquals("Appeared 3 times", full.totalAppearedLongStr);
        assertEquals("Last 1 draw ago", full.lastAppearedLongStr);
        assertEquals("Due in 120 draws", full.dueLongStr);
        assertEquals("Longest gap 1 draw", full.longestGapLongStr);

        // hits at 1 then 0: no gap, however often the statistics run on one generator
        PlatinumCashStatisticsGenerator again = new PlatinumCashStatisticsGenerator(null, "Full system", numbers, dates,
                new ArrayList<>(Arrays.asList(platinumCash("D1", "654", "654"), platinumCash("D2", "321", "321"))), P3, null);
        again.setFullSystemStatistics();
        // A second run on the same generator must not add to what the first run found.
        again.setFullSystemStatistics();
        assertEquals("Longest gap 0 draws", again.longestGapLongStr);
    }

    private static void check(LotteryData data, String full_numbers, String red_numbers) {
        assertEquals(full_numbers, data.FULL_NUMBERS);
        assertEquals(red_numbers, data.RED_NUMBERS);
        assertEquals("d0", data.DRAW_DATE);
        assertEquals("258", data.DRAW_RESULT);
        assertEquals(String.join(",", DRAWS), data.PAST_DRAWS);
        assertEquals(String.join(",", DATES), data.PAST_DRAWS_DATES);
    }

    private static void assertHit(PlatinumCash hit, String number, String date, String type) {
        assertEquals(number, hit.GREEN_MONEY_HISTORY_NUMBER);
        assertEquals(date, hit.GREEN_MONEY_HISTORY_DATE);
        assertEquals(type, hit.GREEN_MONEY_HISTORY_TYPE);
    }

    private static PlatinumCash platinumCash(String date, String full_numbers, String grey_numbers) {
        PlatinumCash platinum_cash = new PlatinumCash();
        platinum_cash.DRAW_DATE = date;
        platinum_cash.FULL_NUMBERS = full_numbers;
        platinum_cash.GREEN_NUMBERS = grey_numbers;
        return platinum_cash;
    }

    /** "123x2" stands for two draws of 123. */
    private static ArrayList<String> window(String... parts) {
        ArrayList<String> draws = new ArrayList<>();
        for (String part : parts) {
            String[] number_count = part.split("x");
            int count = number_count.length > 1 ? Integer.parseInt(number_count[1]) : 1;
            for (int i = 0; i < count; i++) draws.add(number_count[0]);
        }
        return draws;
    }

    private static String join(List<String> numbers) {
        return String.join(",", numbers);
    }
}
