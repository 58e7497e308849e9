/*
 * Each call ranks the recent draws again. N + 2 is 5 for Pick 3 and 6 for Pick 4, giving C(5,3)=10
 * or C(6,4)=15 numbers of distinct digits in ascending order.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawCounter;

/**
 * Ultra Pick: the box combinations of the N + 2 best-ranked digits of the recent draws.
 */
public class TynicNumberGenerator {

    List<String> recent_draws;
    PickType pick_type;

    public TynicNumberGenerator(List<String> recent_draws, PickType pick_type) {
        this.recent_draws = recent_draws;
        this.pick_type = pick_type;
    }

    public ArrayList<String> generateTynicNumbers() {
        // Ties in count go to the smaller digit, so with no draws Pick 3 uses the digits 0-4.
        ArrayList<Integer> digit_rank = DrawCounter.getDigitRank(recent_draws);
        return DrawCounter.getBoxCombinations(digit_rank.subList(0, pick_type.getNoOfPicks() + 2), pick_type);
    }
}
