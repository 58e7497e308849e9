package lottery.engine.model;

/**
 * One TG (Platinum Cash) prediction: the full numbers with the grey ones among them, kept in
 * GREEN_NUMBERS, for the draw after DRAW_DATE. The GREEN_MONEY_HISTORY_* fields hold a hit of the
 * win history. Number lists are comma-joined.
 */
public class PlatinumCash {
    public int GREEN_MONEY_ID;
    public int STATE_ID;
    public String DRAW_DATE;
    public String DRAW_RESULT;
    public String GREEN_NUMBERS;
    public String FULL_NUMBERS;
    public String GROUP_TWO_TOP_RANKS;
    public String PAST_DRAWS;
    public String PAST_DRAWS_DATES;
    public String GREEN_MONEY_HISTORY_NUMBER;
    public String GREEN_MONEY_HISTORY_DATE;
    public String GREEN_MONEY_HISTORY_TYPE;
}
