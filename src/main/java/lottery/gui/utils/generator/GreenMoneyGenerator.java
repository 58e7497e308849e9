/*
 * The constructor ranks the digits of all the given draws once and keeps the box combinations of
 * the top six. The getters then score those combinations against the same draws on each call. For
 * Pick 3, six digits give C(6,3)=20 combinations, so each third holds 7; for Pick 4 there are 15,
 * and each third holds 5.
 */
package lottery.gui.utils.generator;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawCounter;

/**
 * Greenmills: the box combinations of the 6 best-ranked digits of the window; gold the hottest
 * third of them, green the coldest third.
 */
public class GreenMoneyGenerator {

    ArrayList<String> draws;
    ArrayList<Integer> digit_rank;
    ArrayList<String> full_numbers;

    public GreenMoneyGenerator(Context context, ArrayList<String> draws, ArrayList<String> dates, PickType pick_type) {
        this.draws = draws;
        // The rank always lists all ten digits, so subList(0, 6) and the 6th and 7th ranks exist
        // even when draws is empty.
        digit_rank = DrawCounter.getDigitRank(draws);
        full_numbers = DrawCounter.getBoxCombinations(digit_rank.subList(0, 6), pick_type);
    }

    public ArrayList<String> getFullNumbers() {
        return full_numbers;
    }

    public ArrayList<String> getGreenNumbers() {
        return DrawCounter.getColdestThird(full_numbers, draws);
    }

    public ArrayList<String> getGoldNumbers() {
        return DrawCounter.getHottestThird(full_numbers, draws);
    }

    public String getGroupTwoTopRanks() {
        return DrawCounter.getGroupTwoTopRanks(digit_rank);
    }
}
