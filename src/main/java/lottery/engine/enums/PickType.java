package lottery.engine.enums;

/**
 * The game: Pick 3 draws three digits, Pick 4 draws four.
 */
public enum PickType {
    pick3(3, "Pick3"),
    pick4(4, "Pick4");

    private final int no_of_picks;
    private final String name;

    PickType(int no_of_picks, String name) {
        this.no_of_picks = no_of_picks;
        this.name = name;
    }

    public int getNoOfPicks() {
        return no_of_picks;
    }

    public String getName() {
        return name;
    }
}
