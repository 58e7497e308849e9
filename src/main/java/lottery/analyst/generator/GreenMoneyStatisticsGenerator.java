/*
 * Compares a history of draws, each holding a full list of numbers plus green and gold sub-lists,
 * against a parallel list of system numbers and dates. For each history entry, the code finds the
 * entry's date in system_dates and tests the entry's numbers against the system number one
 * position earlier. Each statistics method walks the history and records the system index of every
 * qualifying match in longest_gaps. From those indices it derives a count, a 365-based average, a
 * due value, the last index and the largest gap between indices, then writes them as text into the
 * given View and tints one layout when due is positive. The four statistics methods differ only in
 * which numbers qualify (gold members, green members, all numbers, or exact equals), and
 * getGreenHistory reuses the same walk to build labelled records. Each statistics method clears
 * and refills longest_gaps, so getLongestGap and getCameoutsIndexes reflect whichever method ran
 * last.
 */
package lottery.analyst.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.R;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;

/**
 * Parsed history lists share one position i: full_numbers, green_numbers, gold_numbers and both
 * date lists are all indexed together, so the constructor must finish before any statistics or
 * history method runs.
 */
public class GreenMoneyStatisticsGenerator {
    /**
     * Used only to look up the pg_green and default_background colours when painting the due
     * state.
     */
    Context context = null;
    String title = null;
    /**
     * Parallel to system_dates: one index gives a number and its date, and that same index is what
     * the result strings report as draws ago.
     */
    ArrayList<String> system_numbers = new ArrayList<String>();
    ArrayList<String> system_dates = new ArrayList<String>();
    /**
     * getNoOfPicks gives the minimum count of common digits, as reported by DigitMatcher, that a
     * number needs to count as a digit match.
     */
    PickType pickType = null;
    /**
     * lastAppeared, totalAppearedLongStr, averageLongStr, dueLongStr,
     * lastAppearedLongStr and longestGapLongStr are set only by setFullSystemStatistics. They
     * keep their initial values until it runs.
     */
    public int lastAppeared = 0;
    public String lastAppearedLongStr = "N/A";
    public int longestGap = 0;
    public String longestGapLongStr = "N/A";
    public String totalAppearedLongStr = "N/A";
    public String averageLongStr = "N/A";
    public String dueLongStr = "N/A";
    /**
     * Only setFullSystemStatistics checks this for null; the other three statistics methods call
     * findViewById on it directly.
     */
    View view = null;
    /**
     * Entry i is the comma-split FULL_NUMBERS of history entry i; green_numbers and gold_numbers
     * follow the same index.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<List<String>>();
    ArrayList<List<String>> green_numbers = new ArrayList<List<String>>();
    /**
     * Both date lists receive each entry's DRAW_DATE, so at any index they hold the same string.
     */
    ArrayList<String> green_number_dates = new ArrayList<String>();
    ArrayList<List<String>> gold_numbers = new ArrayList<List<String>>();
    ArrayList<String> gold_number_dates = new ArrayList<String>();
    /**
     * Holds the system_dates index of each match, in the order the matches are found. Every
     * statistics method clears it first, so it holds only the last call's indices.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    public GreenMoneyStatisticsGenerator(
            Context context,
            String templateTitle,
            ArrayList<String> system_numbers,
            ArrayList<String> system_dates,
            ArrayList<GreenMoney> green_money_history,
            PickType pickType,
            View v) {
        super();
        this.title = templateTitle;
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = v;

        full_numbers.clear();
        green_numbers.clear();
        green_number_dates.clear();
        // Each history entry adds exactly one element to every parsed list, which keeps them
        // aligned by index.
        for (int i = 0; i < green_money_history.size(); i++) {
            GreenMoney gm = green_money_history.get(i);
            {
                // The regex drops whitespace around commas, so "123, 456 ,789" becomes ["123",
                // "456", "789"]; Arrays.asList gives a fixed-size list, so its size cannot change
                // later.
                full_numbers.add(Arrays.asList(gm.FULL_NUMBERS.split("\\s*,\\s*")));
            }
            {
                green_numbers.add(Arrays.asList(gm.GREEN_NUMBERS.split("\\s*,\\s*")));
                green_number_dates.add(gm.DRAW_DATE);
            }
            {
                gold_numbers.add(Arrays.asList(gm.GOLD_NUMBERS.split("\\s*,\\s*")));
                gold_number_dates.add(gm.DRAW_DATE);
            }
        }
    }

    /**
     * Returns the longestGap field, not the result of getLongestGap(ArrayList); none of the
     * statistics methods assigns this field.
     */
    public int getLongestGap() {
        return longestGap;
    }


    /**
     * Gold statistics count only the gold members of each entry that share at least getNoOfPicks
     * digits with the preceding system number. The results go only to the view, in local strings;
     * the public fields are left untouched.
     */
    public void setGoldStatistics() {
        // Cleared first so the gap calculation and getCameoutsIndexes see only this call's
        // matches.
        longest_gaps.clear();
        ArrayList<String> found_numbers = new ArrayList<String>();
        int required_match = pickType.getNoOfPicks();
        for (int i = 0; i < full_numbers.size(); i++) {

            List<String> iteration_full_numbers = full_numbers.get(i);
            List<String> iteration_gold_numbers = gold_numbers.get(i);
            String iteration_date = gold_number_dates.get(i);

            //Search for this date in system dates
            int index = system_dates.indexOf(iteration_date);
            // indexOf gives -1 for an absent date and 0 for the first position, and neither has a
            // previous system entry. For example, a date found at 5 uses system entry 4, while a
            // date found at 0, or an absent date (-1 then -2), is skipped.
            if (index != 0) {
                //Subtract for past draw
                index--;
                //Get the system number of that Date
                if (index >= 0) {
                    // system_numbers must be at least as long as system_dates up to this index, or
                    // get throws.
                    String system_number = system_numbers.get(index);

                    //Here check for only gold numbers
                    for (int k = 0; k < iteration_full_numbers.size(); k++) {
                        String number = iteration_full_numbers.get(k);
                        // A number is tested only when it also appears, ignoring case, in this
                        // entry's gold list.
                        if (isAGoldNumber(number, iteration_gold_numbers)) {

                            //Now search for digit match from system number of that date
                            DigitMatcher dm = new DigitMatcher(system_number, number);
                            int systemDigit = dm.getNumberOfCommonDigits();

                            // One entry can add several matches with the same index, one for each
                            // qualifying number, which raises the count and puts a gap of 0
                            // between them.
                            if (systemDigit >= required_match) {
                                found_numbers.add(number);
                                longest_gaps.add(index);
                            }
                        }
                    }
                }
            }
        }
        //Calculate the cameout of number appeared in the history
        int last_cameout_index = -1;
        if(found_numbers.size() >0 ){
            // Takes the index of the last match in loop order, which depends on the order of the
            // history list and is not necessarily the smallest index.
            last_cameout_index = longest_gaps.get(longest_gaps.size()-1).intValue();
        }

        //Calculating Statistics
        int total_cameouts = found_numbers.size();
        String totalAppearedLongStr = "Appeared " + total_cameouts + " time" + Utils.getPrural(total_cameouts);
        int avg = 0;
        String averageLongStr = "N/A";
        if (total_cameouts != 0) {
            // Integer division over a fixed 365: 4 matches give 91, 7 give 52, and more than 365
            // give 0.
            avg = 365/total_cameouts;
            averageLongStr = "Avg " + (avg) + " draw" + Utils.getPrural(avg);
        }

        int due = 0;
        String dueLongStr = "N/A";
        if (total_cameouts != 0) {
            // Example: avg 91 with last index 100 gives -9, shown as Past due 9; last index 30
            // gives 61, shown as Due in 61.
            due = avg - last_cameout_index;
            if (due < 0) {
                int overdue = -due;
                dueLongStr = "Past due " + (overdue) + " draw" + Utils.getPrural(overdue);
            }else{
                dueLongStr = "Due in " + (due) + " draw" + Utils.getPrural(due);
            }
        }

        String lastAppearedLongStr = "N/A";
        if (total_cameouts != 0 && last_cameout_index != -1) {
            // The index itself is shown as the draw distance, so a match at system index 3 reads
            // Last 3 ... ago.
            lastAppearedLongStr = "Last " + (last_cameout_index) + " draw" + Utils.getPrural(last_cameout_index) + " ago";
        }

        String longestGapLongStr = "N/A";
        if (total_cameouts != 0) {
            // found_numbers is passed, but the gap comes only from longest_gaps as filled in this
            // call.
            int longest_gap = getLongestGap(found_numbers);
            if(longest_gap != -1){
                longestGapLongStr = "Longest gap " + longest_gap + " draw" + Utils.getPrural(longest_gap);
            }
        }

        //Show results
        ((TextView) view.findViewById(R.id.templateTitle)).setText(title);
        ((TextView) view.findViewById(R.id.totalAppearedLong)).setText(totalAppearedLongStr);
        ((TextView) view.findViewById(R.id.dueLong)).setText(dueLongStr);
        ((TextView) view.findViewById(R.id.lastAppearedLong)).setText(lastAppearedLongStr);
        ((TextView) view.findViewById(R.id.averageLong)).setText(averageLongStr);
        ((TextView) view.findViewById(R.id.longestGapLong)).setText(longestGapLongStr);
        if (last_cameout_index != -1) {
            Spanned htmlMatch = null;
            // Shows the system number in bold, followed by its date without the first five
            // characters; substring throws if the date is shorter than five characters.
            htmlMatch = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_cameout_index) + "</b>, " + system_dates.get(last_cameout_index).substring(5));
            ((TextView) view.findViewById(R.id.systemMatch)).setText(htmlMatch == null ? "" : htmlMatch);
            view.findViewById(R.id.systemMatch).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the row but keeps its space in the layout.
            view.findViewById(R.id.systemMatch).setVisibility(View.INVISIBLE);
        }

        // Only a strictly positive due paints pg_green; zero, negative, or no matches (due stays
        // 0) use default_background.
        boolean isDue = due > 0 ? true : false;
        view.findViewById(R.id.totalAppearedLongLayout)
                .setBackgroundColor(
                        isDue ? context.getResources().getColor(R.color.pg_green) : context.getResources().getColor(R.color.default_background));
    }

    /**
     * Same walk, statistics and display as setGoldStatistics, but a number qualifies by being in
     * the entry's green list.
     */
    public void setGreenMoneyStatistics() {
        longest_gaps.clear();
        ArrayList<String> found_numbers = new ArrayList<String>();
        int required_match = pickType.getNoOfPicks();
        for (int i = 0; i < full_numbers.size(); i++) {
            //Now select green money of that particular date
            List<String> iteration_full_numbers = full_numbers.get(i);
            List<String> iteration_green_numbers = green_numbers.get(i);
            // Green dates come from the same DRAW_DATE as the gold dates, so both methods look up
            // the same system position for an entry.
            String iteration_date = green_number_dates.get(i);

            //Search for this date in system dates
            int index = system_dates.indexOf(iteration_date);
            if (index != 0) {
                //Subtract for past draw
                index--;
                //Get the system number of that Date
                if (index >= 0) {
                    String system_number = system_numbers.get(index);

                    //Here check for only green numbers
                    for (int k = 0; k < iteration_full_numbers.size(); k++) {
                        String number = iteration_full_numbers.get(k);
                        // Only members of this entry's green list, compared ignoring case, go on
                        // to the digit test.
                        if (isAGreenNumber(number, iteration_green_numbers)) {

                            //Now search for digit match from system number of that date
                            DigitMatcher dm = new DigitMatcher(system_number, number);
                            int systemDigit = dm.getNumberOfCommonDigits();

                            if (systemDigit >= required_match) {
                                // The history number is collected here, while
                                // setFullSystemStatistics collects the system number; only the
                                // size and the stored indices feed the statistics.
                                found_numbers.add(number);
                                longest_gaps.add(index);
                            }
                        }
                    }
                }
            }
        }
        //Calculate the cameout of number appeared in the history
        int last_cameout_index = -1;
        if(found_numbers.size() >0 ){
            last_cameout_index = longest_gaps.get(longest_gaps.size()-1).intValue();
        }

        //Calculating Statistics
        int total_cameouts = found_numbers.size();
        String totalAppearedLongStr = "Appeared " + total_cameouts + " time" + Utils.getPrural(total_cameouts);
        int avg = 0;
        String averageLongStr = "N/A";
        if (total_cameouts != 0) {
            // Same 365-based average as in setGoldStatistics; for example, 5 matches give 73.
            avg = 365/total_cameouts;
            averageLongStr = "Avg " + (avg) + " draw" + Utils.getPrural(avg);
        }

        int due = 0;
        String dueLongStr = "N/A";
        if (total_cameouts != 0) {
            due = avg - last_cameout_index;
            if (due < 0) {
                int overdue = -due;
                dueLongStr = "Past due " + (overdue) + " draw" + Utils.getPrural(overdue);
            }else{
                dueLongStr = "Due in " + (due) + " draw" + Utils.getPrural(due);
            }
        }

        String lastAppearedLongStr = "N/A";
        if (total_cameouts != 0 && last_cameout_index != -1) {
            // Uses the index of the last match in loop order, as the gold method does.
            lastAppearedLongStr = "Last " + (last_cameout_index) + " draw" + Utils.getPrural(last_cameout_index) + " ago";
        }

        String longestGapLongStr = "N/A";
        if (total_cameouts != 0) {
            int longest_gap = getLongestGap(found_numbers);
            if(longest_gap != -1){
                longestGapLongStr = "Longest gap " + longest_gap + " draw" + Utils.getPrural(longest_gap);
            }
        }

        //Show results
        ((TextView) view.findViewById(R.id.templateTitle)).setText(title);
        ((TextView) view.findViewById(R.id.totalAppearedLong)).setText(totalAppearedLongStr);
        ((TextView) view.findViewById(R.id.dueLong)).setText(dueLongStr);
        ((TextView) view.findViewById(R.id.lastAppearedLong)).setText(lastAppearedLongStr);
        ((TextView) view.findViewById(R.id.averageLong)).setText(averageLongStr);
        ((TextView) view.findViewById(R.id.longestGapLong)).setText(longestGapLongStr);
        if (last_cameout_index != -1) {
            Spanned htmlMatch = null;
            // Same bold number and shortened date as the gold method, taken from the same index as
            // the last match.
            htmlMatch = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_cameout_index) + "</b>, " + system_dates.get(last_cameout_index).substring(5));
            ((TextView) view.findViewById(R.id.systemMatch)).setText(htmlMatch == null ? "" : htmlMatch);
            view.findViewById(R.id.systemMatch).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.systemMatch).setVisibility(View.INVISIBLE);
        }

        // A positive due turns the layout green; any other value resets it to the default colour.
        boolean isDue = due > 0 ? true : false;
        view.findViewById(R.id.totalAppearedLongLayout)
                .setBackgroundColor(
                        isDue ? context.getResources().getColor(R.color.pg_green) : context.getResources().getColor(R.color.default_background));
    }

    //Show statistics of system match of all of green history
    public void setFullSystemStatistics() {
        // Full-system statistics test every full number of every entry, with no green or gold
        // filter. The results are stored in the public fields, so callers can read them even when
        // the view is null.
        longest_gaps.clear();
        ArrayList<String> found_numbers = new ArrayList<String>();
        int required_match = pickType.getNoOfPicks();
        for (int i = 0; i < full_numbers.size(); i++) {
            List<String> iteration_full_numbers = full_numbers.get(i);
            String iteration_date = green_number_dates.get(i);
            //Search for this date in system dates
            int index = system_dates.indexOf(iteration_date);
            if (index != 0) {
                //Subtract for past draw
                index--;
                //Get the system number of that Date
                if (index >= 0) {
                    // The previous system entry is used, as in the other statistics methods.
                    String system_number = system_numbers.get(index);

                    for (int k = 0; k < iteration_full_numbers.size(); k++) {
                        String number = iteration_full_numbers.get(k);

                        //Now search for digit match from system number of that date
                        DigitMatcher dm = new DigitMatcher(system_number, number);
                        int systemDigit = dm.getNumberOfCommonDigits();

                        if (systemDigit >= required_match) {
                            // The system number is added, not the history number; each qualifying
                            // history number adds another copy, so one system draw can be counted
                            // several times.
                            found_numbers.add(system_number);
                            longest_gaps.add(index);
                        }
                    }
                }
            }
        }

        //Calculate the cameout of number appeared in the history
        lastAppeared = -1;
        // lastAppeared is set to -1 just before this, so with no matches the public field reads -1
        // rather than its initial 0.
        if(found_numbers.size() > 0) {
            lastAppeared = longest_gaps.get(longest_gaps.size() - 1).intValue();
        }

        //Calculating Statistics
        int total_cameouts = found_numbers.size();
        // Every public string is reassigned on each call, so text from an earlier run never
        // survives a run with no matches.
        totalAppearedLongStr = "Appeared " + total_cameouts + " time" + Utils.getPrural(total_cameouts);
        int avg = 0;
        averageLongStr = "N/A";
        if (total_cameouts != 0) {
            avg = 365/total_cameouts;
            averageLongStr = "Avg " + (avg) + " draw" + Utils.getPrural(avg);
        }

        int due = 0;
        dueLongStr = "N/A";
        if (total_cameouts != 0) {
            // Example: 3 matches give avg 121, and with lastAppeared 130 this gives -9, shown as
            // Past due 9.
            due = avg - lastAppeared;
            if (due < 0) {
                int overdue = -due;
                dueLongStr = "Past due " + (overdue) + " draw" + Utils.getPrural(overdue);
            }else{
                dueLongStr = "Due in " + (due) + " draw" + Utils.getPrural(due);
            }
        }

        lastAppearedLongStr = "N/A";
        if (total_cameouts != 0) {
            if(lastAppeared == -1){
                lastAppearedLongStr = "N/A";
            }else{
                lastAppearedLongStr = "Last " + (lastAppeared) + " draw" + Utils.getPrural(lastAppeared) + " ago";
            }
        }

        longestGapLongStr = "N/A";
        if (total_cameouts != 0) {
            // Same neighbour-difference gap over longest_gaps, which here may hold repeated
            // indices for one draw.
            int longest_gap = getLongestGap(found_numbers);
            if(longest_gap != -1){
                longestGapLongStr = "Longest gap " + longest_gap + " draw" + Utils.getPrural(longest_gap);
            }
        }

        //Show results
        if(view != null) {
            ((TextView) view.findViewById(R.id.templateTitle)).setText(title);
            ((TextView) view.findViewById(R.id.totalAppearedLong)).setText(totalAppearedLongStr);
            ((TextView) view.findViewById(R.id.dueLong)).setText(dueLongStr);
            ((TextView) view.findViewById(R.id.lastAppearedLong)).setText(lastAppearedLongStr);
            ((TextView) view.findViewById(R.id.averageLong)).setText(averageLongStr);
            ((TextView) view.findViewById(R.id.longestGapLong)).setText(longestGapLongStr);
            // All display steps sit inside the view null check, so with a null view the call only
            // fills the public fields and longest_gaps.
            if (lastAppeared != -1) {
                Spanned htmlMatch = null;
                htmlMatch = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>, " + system_dates.get(lastAppeared).substring(5));
                ((TextView) view.findViewById(R.id.systemMatch)).setText(htmlMatch == null ? "" : htmlMatch);
                view.findViewById(R.id.systemMatch).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.systemMatch).setVisibility(View.INVISIBLE);
            }

            // Same colour rule as the other methods: only a positive due is green.
            boolean isDue = due > 0 ? true : false;
            view.findViewById(R.id.totalAppearedLongLayout)
                    .setBackgroundColor(
                            isDue ? context.getResources().getColor(R.color.pg_green) : context.getResources().getColor(R.color.default_background));
        }
    }

    //Show statistics of straight matches of all of green history
    public void setStraightStatistics() {
        // Straight statistics need no digit count and no pick type: a number qualifies only when
        // it equals the system number ignoring case, so "0123" and "123" do not match.
        longest_gaps.clear();
        ArrayList<String> found_numbers = new ArrayList<String>();
        for (int i = 0; i < full_numbers.size(); i++) {
            List<String> iteration_full_numbers = full_numbers.get(i);
            String iteration_date = green_number_dates.get(i);

            //Search for this date in system dates
            int index = system_dates.indexOf(iteration_date);
            if (index != 0) {
                //Subtract for past draw
                index--;
                //Get the system number of that Date
                if (index >= 0) {
                    // The system number comes from one position before the entry's date, as
                    // elsewhere.
                    String system_number = system_numbers.get(index);

                    for (int k = 0; k < iteration_full_numbers.size(); k++) {
                        String number = iteration_full_numbers.get(k);

                        //Now search for Straight
                        if(system_number.equalsIgnoreCase(number)){
                            // Each full number equal to the system number adds one match at this
                            // index.
                            found_numbers.add(system_number);
                            longest_gaps.add(index);
                        }
                    }
                }
            }
        }
        //Calculate the cameout of number appeared in the history
        int last_cameout_index = -1;
        if(found_numbers.size() >0 ){
            last_cameout_index = longest_gaps.get(longest_gaps.size()-1).intValue();
        }

        //Calculating Statistics
        int total_cameouts = found_numbers.size();
        String totalAppearedLongStr = "Appeared " + total_cameouts + " time" + Utils.getPrural(total_cameouts);
        int avg = 0;
        String averageLongStr = "N/A";
        if (total_cameouts != 0) {
            avg = 365/total_cameouts;
            averageLongStr = "Avg " + (avg) + " draw" + Utils.getPrural(avg);
        }

        int due = 0;
        String dueLongStr = "N/A";
        if (total_cameouts != 0) {
            // With no straight matches, due keeps its initial 0, which leaves the layout at the
            // default colour.
            due = avg - last_cameout_index;
            if (due < 0) {
                int overdue = -due;
                dueLongStr = "Past due " + (overdue) + " draw" + Utils.getPrural(overdue);
            }else{
                dueLongStr = "Due in " + (due) + " draw" + Utils.getPrural(due);
            }
        }

        String lastAppearedLongStr = "N/A";
        if (total_cameouts != 0 && last_cameout_index != -1) {
            lastAppearedLongStr = "Last " + (last_cameout_index) + " draw" + Utils.getPrural(last_cameout_index) + " ago";
        }

        String longestGapLongStr = "N/A";
        if (total_cameouts != 0) {
            int longest_gap = getLongestGap(found_numbers);
            if(longest_gap != -1){
                longestGapLongStr = "Longest gap " + longest_gap + " draw" + Utils.getPrural(longest_gap);
            }
        }

        //Show results
        ((TextView) view.findViewById(R.id.templateTitle)).setText(title);
        ((TextView) view.findViewById(R.id.totalAppearedLong)).setText(totalAppearedLongStr);
        ((TextView) view.findViewById(R.id.dueLong)).setText(dueLongStr);
        ((TextView) view.findViewById(R.id.lastAppearedLong)).setText(lastAppearedLongStr);
        ((TextView) view.findViewById(R.id.averageLong)).setText(averageLongStr);
        ((TextView) view.findViewById(R.id.longestGapLong)).setText(longestGapLongStr);
        if (last_cameout_index != -1) {
            Spanned htmlMatch = null;
            // Same display of the last matched system number and its shortened date.
            htmlMatch = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_cameout_index) + "</b>, " + system_dates.get(last_cameout_index).substring(5));
            ((TextView) view.findViewById(R.id.systemMatch)).setText(htmlMatch == null ? "" : htmlMatch);
            view.findViewById(R.id.systemMatch).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.systemMatch).setVisibility(View.INVISIBLE);
        }

        boolean isDue = due > 0 ? true : false;
        // Only a strictly positive due turns the layout green.
        view.findViewById(R.id.totalAppearedLongLayout).setBackgroundColor(isDue?context.getResources().getColor(R.color.pg_green):context.getResources().getColor(R.color.default_background));
    }

    //Green Money History
    public ArrayList<GreenMoney> getGreenHistory(){

        // Builds a list of labelled GreenMoney records instead of display text, and changes
        // neither longest_gaps nor the view. Each record holds the preceding system number and
        // date for one qualifying full number.
        ArrayList<GreenMoney> greenFoundHistory = new ArrayList<GreenMoney>();
        // The same minimum digit count is used for the Full, Green and Gold checks.
        int required_match = pickType.getNoOfPicks();
        for(int i=0; i<full_numbers.size(); i++){
            List<String> iteration_full_numbers = full_numbers.get(i);
            List<String> iteration_green_numbers = green_numbers.get(i);
            List<String> iteration_gold_numbers = gold_numbers.get(i);
            String iteration_date = green_number_dates.get(i);

            //Search for this date in system dates
            int index = system_dates.indexOf(iteration_date);
            if(index != 0){
                //Subtract for past draw
                index--;
                //Get the system number of that Date
                if(index >= 0) {
                    String system_number = system_numbers.get(index);
                    // The date stored is the system date one position before the history date,
                    // matching the stored system number.
                    String system_date = system_dates.get(index);

                    for (int k = 0; k < iteration_full_numbers.size(); k++) {
                        String number = iteration_full_numbers.get(k);

                        //Now search for digit match from system number of that date
                        DigitMatcher dm = new DigitMatcher(system_number, number);
                        // A fresh record is made for each number, and it is kept only if one of
                        // the checks below sets its number.
                        GreenMoney greenMoney = new GreenMoney();

                        // Labels build up in a fixed order (Full, Green, Gold, Straight); for
                        // example, a green number with enough common digits gets "Full - Green",
                        // and one that is both green and gold gets "Full - Green - Gold".
                        if(dm.getNumberOfCommonDigits() >= required_match){
                            greenMoney.GREEN_MONEY_HISTORY_NUMBER = system_number;
                            greenMoney.GREEN_MONEY_HISTORY_DATE = system_date;
                            greenMoney.GREEN_MONEY_HISTORY_TYPE = "Full";
                        }

                        //Check for Green
                        if (isAGreenNumber(number, iteration_green_numbers)) {
                            // Green needs the same digit count as Full, so a green label follows
                            // "Full" whenever it is added.
                            if(dm.getNumberOfCommonDigits() >= required_match){
                                greenMoney.GREEN_MONEY_HISTORY_NUMBER = system_number;
                                greenMoney.GREEN_MONEY_HISTORY_DATE = system_date;
                                if(greenMoney.GREEN_MONEY_HISTORY_TYPE == null) {
                                    greenMoney.GREEN_MONEY_HISTORY_TYPE = "Green";
                                }else{
                                    greenMoney.GREEN_MONEY_HISTORY_TYPE += " - Green";
                                }
                            }
                        }

                        //Check for Gold
                        if (isAGoldNumber(number, iteration_gold_numbers)) {
                            // Gold uses the same digit test, appending after Full and any Green
                            // label.
                            if(dm.getNumberOfCommonDigits() >= required_match){
                                greenMoney.GREEN_MONEY_HISTORY_NUMBER = system_number;
                                greenMoney.GREEN_MONEY_HISTORY_DATE = system_date;
                                if(greenMoney.GREEN_MONEY_HISTORY_TYPE == null) {
                                    greenMoney.GREEN_MONEY_HISTORY_TYPE = "Gold";
                                }else{
                                    greenMoney.GREEN_MONEY_HISTORY_TYPE += " - Gold";
                                }
                            }
                        }

                        //Check for Straight
                        if(system_number.equalsIgnoreCase(number)){
                            // Straight needs case-insensitive equality and no digit count, so it
                            // can be the only label when the digit test fails.
                            greenMoney.GREEN_MONEY_HISTORY_NUMBER = system_number;
                            greenMoney.GREEN_MONEY_HISTORY_DATE = system_date;
                            if(greenMoney.GREEN_MONEY_HISTORY_TYPE == null) {
                                greenMoney.GREEN_MONEY_HISTORY_TYPE = "Straight";
                            }else{
                                greenMoney.GREEN_MONEY_HISTORY_TYPE += " - Straight";
                            }
                        }

                        // Only records whose number was set by at least one check are returned.
                        if(greenMoney.GREEN_MONEY_HISTORY_NUMBER != null){
                            greenFoundHistory.add(greenMoney);
                        }
                    }
                }
            }
        }

        return greenFoundHistory;
    }

    /**
     * Ignores its argument and scans longest_gaps in stored order, keeping the largest positive
     * difference between neighbours. It starts at 0, so fewer than two entries, or indices that
     * only fall, give 0; for example, [3, 10, 12] gives 7 and [12, 10, 3] gives 0.
     */
    public int getLongestGap(ArrayList<String> found_numbers) {
        int longest_gap = 0;
        // size()-1 is -1 for an empty list, so the loop does not run.
        for(int i=0; i < longest_gaps.size()-1; i++){
            int first_index = longest_gaps.get(i).intValue();
            int second_index = longest_gaps.get(i+1).intValue();
            int gap = second_index - first_index;
            if(gap > longest_gap){
                longest_gap = gap;
            }
        }
        return longest_gap;
    }

    /**
     * Returns the live list, so callers see the indices that later calls put in it.
     */
    public ArrayList<Integer> getCameoutsIndexes(){
        return this.longest_gaps;
    }
    /**
     * Returns the live outer list, whose inner lists are fixed-size lists made by Arrays.asList.
     */
    public ArrayList<List<String>> getGreenNumbers(){
        return this.green_numbers;
    }
    /**
     * Linear case-insensitive scan of the passed list, which shadows the field of the same name;
     * an empty list gives false.
     */
    private boolean isAGreenNumber(String number, List<String> green_numbers) {
        boolean isAGreenNumber = false;
        for(int i=0; i<green_numbers.size(); i++){
            String green_number = green_numbers.get(i);
            if(green_number.equalsIgnoreCase(number)){
                isAGreenNumber = true;
                break;
            }
        }
        return isAGreenNumber;
    }

    /**
     * Same scan as isAGreenNumber, applied to the passed gold list; it stops at the first equal
     * element.
     */
    private boolean isAGoldNumber(String number, List<String> gold_numbers) {
        boolean isAGoldNumber = false;
        for(int i=0; i<gold_numbers.size(); i++){
            String gold_number = gold_numbers.get(i);
            if(gold_number.equalsIgnoreCase(number)){
                isAGoldNumber = true;
                break;
            }
        }
        return isAGoldNumber;
    }
}
