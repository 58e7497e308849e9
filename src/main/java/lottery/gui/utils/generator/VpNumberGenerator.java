/*
 * Takes the last N + 2 entries of the rank, the least drawn digits: indices 5-9 for Pick 3 and 4-9
 * for Pick 4, giving 10 or 15 numbers.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawCounter;

/**
 * Cold Star: the box combinations of the N + 2 worst-ranked digits of the recent draws.
 */
public class VpNumberGenerator {

    List<String> recent_draws;
    PickType pick_type;

    public VpNumberGenerator(List<String> recent_draws, PickType pick_type) {
        this.recent_draws = recent_draws;
        this.pick_type = pick_type;
    }

    public ArrayList<String> generateVpNumbers() {
        ArrayList<Integer> digit_rank = DrawCounter.getDigitRank(recent_draws);
        // Ties rank the smaller digit first, so among equally rare digits the larger ones are
        // chosen; with no draws Pick 3 uses the digits 5-9.
        return DrawCounter.getBoxCombinations(digit_rank.subList(10 - (pick_type.getNoOfPicks() + 2), 10), pick_type);
    }
}
