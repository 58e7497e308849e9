package lottery.analyst.model;

import java.util.ArrayList;

/**
 * One prediction of a system: the full numbers with the red ones among them, comma-joined, for the
 * draw after DRAW_DATE. The HISTORY_* fields hold a hit of the win history, and the *_SYSTEM_*
 * lists the numbers each system gave to a custom prediction.
 */
public class LotteryData {
    public String DRAW_DATE;
    public String DRAW_RESULT;
    public String FULL_NUMBERS;
    public String RED_NUMBERS;
    public String PAST_DRAWS;
    public String PAST_DRAWS_DATES;
    public String HISTORY_NUMBER;
    public String HISTORY_DATE;
    public String HISTORY_TYPE;
    public ArrayList<String> CONSECUTIVE_SYSTEM_NUMBERS;
    public ArrayList<String> GREEN_SYSTEM_NUMBERS;
    public ArrayList<String> PLATINUM_SYSTEM_NUMBER;
    public ArrayList<String> VP_SYSTEM_NUMBERS;
    public ArrayList<String> MONEY_SYSTEM_NUMBERS;
    public ArrayList<String> TYNIC_SYSTEM_NUMBERS;
    public ArrayList<String> PAID_SYSTEM_NUMBERS;
    public ArrayList<String> RUNDOWN_SYSTEM_NUMBERS;
}
