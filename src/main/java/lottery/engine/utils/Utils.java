package lottery.engine.utils;

public class Utils {

    /**
     * The plural suffix for a count: "" for 1, else "s" ("1 draw", "0 draws", "2 draws").
     */
    public static String getPrural(int n) {
        return n == 1 ? "" : "s";
    }
}
