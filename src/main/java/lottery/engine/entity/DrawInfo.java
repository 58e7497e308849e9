package lottery.engine.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A state whose daily Pick 3 and Pick 4 draws the app serves. The state_id of the screens is the
 * index in DRAWS.
 */
public class DrawInfo {

    public static final List<DrawInfo> DRAWS = Arrays.asList(
            new DrawInfo("Florida", "FL"),
            new DrawInfo("Georgia", "GA"),
            new DrawInfo("Illinois", "IL"),
            new DrawInfo("Maryland", "MD"),
            new DrawInfo("Michigan", "MI"),
            new DrawInfo("New Jersey", "NJ"),
            new DrawInfo("Ohio", "OH"),
            new DrawInfo("Pennsylvania", "PA"),
            new DrawInfo("Virginia", "VA"));

    private final String state_name;
    private final String state_code;

    public DrawInfo(String state_name, String state_code) {
        this.state_name = state_name;
        this.state_code = state_code;
    }

    public String getStateName() {
        return state_name;
    }

    /**
     * The code the results site files the state's draws under.
     */
    public String getStateCode() {
        return state_code;
    }

    public static String[] getStateNames() {
        List<String> names = new ArrayList<>();
        for (DrawInfo draw_info : DRAWS) {
            names.add(draw_info.getStateName());
        }
        return names.toArray(new String[0]);
    }
}
