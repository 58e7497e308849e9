package lottery.engine.model;

/**
 * One Greenmills (Green Money) prediction: a Platinum Cash entry whose GREEN_NUMBERS are the green
 * ones, with the gold numbers beside them.
 */
public class GreenMoney extends PlatinumCash {
    public String GOLD_NUMBERS;
}
