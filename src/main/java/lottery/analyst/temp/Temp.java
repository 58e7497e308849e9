/*
 * One shared instance, made on the first call to instance(), carries a filter flag and three lists
 * that one screen fills and a later screen in the same process reads.
 */
package lottery.analyst.temp;

import java.util.ArrayList;

import lottery.analyst.model.LotteryData;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;

/**
 * Hands lists from one screen to the next within the process.
 */
public class Temp {
    /**
     * Stays null until instance() first runs, and from then on always refers to the same object.
     */
    private static Temp instance;

    public boolean filter_mode = false;
    public ArrayList<GreenMoney> green_monies;
    public ArrayList<PlatinumCash> platinum_cashes;
    public ArrayList<LotteryData> data;

    public static Temp instance() {
        if (instance == null) {
            instance = new Temp();
        }
        return instance;
    }
}
