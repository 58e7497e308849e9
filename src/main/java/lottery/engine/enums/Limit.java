package lottery.engine.enums;

/**
 * A number of draws: how many are fetched, or how many recent draws a generator looks at.
 */
public enum Limit {
    two_years(730),
    skip(30);

    private final int no_of_days;

    Limit(int no_of_days) {
        this.no_of_days = no_of_days;
    }

    public int getNoOfDays() {
        return no_of_days;
    }
}
