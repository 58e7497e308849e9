package lottery.gui.utils.generator;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawCounter;

/**
 * TG (Platinum Cash): every number built from the 2 most frequent digits of each position over
 * the window; grey the coldest third of them.
 */
public class PlatinumGenerator {

    ArrayList<String> draws;
    ArrayList<String> full_numbers;

    public PlatinumGenerator(Context context, ArrayList<String> draws, ArrayList<String> dates, PickType pick_type) {
        this.draws = draws;
        full_numbers = new ArrayList<>();
        full_numbers.add("");
        for (int position = 0; position < pick_type.getNoOfPicks(); position++) {
            List<Integer> top_two = new ArrayList<>(DrawCounter.getPositionRank(draws, position).subList(0, 2));
            Collections.sort(top_two);
            ArrayList<String> numbers = new ArrayList<>();
            for (String prefix : full_numbers) {
                for (int digit : top_two) {
                    numbers.add(prefix + digit);
                }
            }
            full_numbers = numbers;
        }
    }

    /**
     * The numbers in ascending order: 2 digits per position give 8 for Pick 3, 16 for Pick 4.
     */
    public ArrayList<String> getFullNumbers() {
        return full_numbers;
    }

    public ArrayList<String> getGreyNumbers() {
        return DrawCounter.getColdestThird(full_numbers, draws);
    }

    public String getGroupTwoTopRanks() {
        return DrawCounter.getGroupTwoTopRanks(DrawCounter.getDigitRank(draws));
    }
}
