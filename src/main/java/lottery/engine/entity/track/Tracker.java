package lottery.engine.entity.track;

public class Tracker {

    /**
     * The prediction systems; Custom is the list a filter builds from the others.
     */
    public enum Type {
        Consecutive, GreenMoney, Money4Life, Paid4Life, PlatinumCash, Tynic, VpSystem, VpDoubles, Combo, Rundown, Custom
    }
}
