/*
 * Computes hit statistics over a list of draw records, checking the numbers listed with each
 * record against the DRAW_RESULT of the record after it. The three stats methods differ only in
 * the hit test (box, straight or red). Each one fills the shared longest_gaps list with the index
 * of every hit, then writes the count, average spacing, distance of the last hit from the end of
 * the list, a due figure and the longest gap into the public string fields. When a view was
 * supplied, those strings, the last hit's result and date, and a green or red highlight go into it
 * as well. getHistory repeats the same pairwise walk and returns one labelled record per matching
 * number.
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
import lottery.analyst.model.LotteryData;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;

public class LotteryDataStatisticsGenerator {

    Context context = null;
    String title = null;
    ArrayList<String> system_numbers = new ArrayList<>();
    ArrayList<String> system_dates = new ArrayList<>();
    PickType pickType = null;
    View view = null;
    /**
     * Comma-split FULL_NUMBERS of each record, index-aligned with data and filled once by the
     * constructor.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<>();
    /**
     * Draw records in list order; index j+1 is treated as the draw that follows index j, and
     * distances such as lastAppeared are counted back from the end of this list.
     */
    ArrayList<LotteryData> data = new ArrayList<>();
    /**
     * Holds the index (j + 1) of every hit found by the last stats method run; each one clears it
     * first.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    /**
     * Distance from the end of data to the most recent hit, set by each stats method. It is -1
     * when there was no hit, otherwise between 1 and data.size() - 1, because hits are recorded at
     * indices 1 to size - 1.
     */
    public int lastAppeared = 0;
    public int longestGap = 0;
    /**
     * Display strings rebuilt by each stats method; all but totalAppearedLongStr read "N/A" when
     * that method found no hits, while totalAppearedLongStr always gives the count.
     */
    public String lastAppearedLongStr = "N/A";
    public String longestGapLongStr = "N/A";
    public String totalAppearedLongStr = "N/A";
    public String averageLongStr = "N/A";
    public String dueLongStr = "N/A";

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in the next
     * stats run. context is used only to look up colours, and view may be null to compute the
     * strings without touching any UI.
     */
    public LotteryDataStatisticsGenerator(Context context, String title, ArrayList<LotteryData> data, PickType pickType, View view) {

        this.title = title;
        this.context = context;
        this.data = data;
        this.pickType = pickType;
        this.view = view;

        full_numbers.clear();

        for (int i = 0; i < data.size(); i++) {
            LotteryData item = data.get(i);
            // Splits on commas with optional whitespace on either side, so "123 , 456,789" gives
            // ["123", "456", "789"].
            full_numbers.add(Arrays.asList(item.FULL_NUMBERS.split("\\s*,\\s*")));
        }

    }

    /**
     * Box hit: a number listed with record j shares at least getNoOfPicks() digits with record
     * j+1's result but is not the exact result. One entry is added per matching number, so a
     * single draw can be counted more than once, which raises the total and lowers the average.
     */
    public void setBoxStats () {

        longest_gaps.clear();
        ArrayList<String> box_numbers = new ArrayList<>();

        int no_of_picks = pickType.getNoOfPicks();

        for(int j=0; j < data.size(); j++) {

            // The last record has no following draw to compare against, so it is skipped; with
            // fewer than two records no hit can be found.
            if(j != (data.size() - 1)){
                List<String> fullNumbers = Arrays.asList(data.get(j).FULL_NUMBERS.split("\\s*,\\s*"));
                String drawResult = data.get(j + 1).DRAW_RESULT;
                for (int i = 0; i < fullNumbers.size(); i++) {
                    String num = fullNumbers.get(i);
                    DigitMatcher dm = new DigitMatcher(num,drawResult);
                    if (dm.getNumberOfCommonDigits() >= no_of_picks) {  // only if the number of matches are described ones
                        if(!num.equalsIgnoreCase(drawResult) ) { // don't add the draw result if its appeared as straigth number
                            box_numbers.add(drawResult);
                            // j + 1 is the index of the draw that matched. Because j only grows,
                            // the indices stay in ascending order, which the last-appeared
                            // distance and getLongestGap rely on.
                            longest_gaps.add(j + 1);
                        }
                    }
                }
            }
        }

        // below blocks deals with the statistic computation for UI

        int total_appeared = box_numbers.size();
        int due_in=0;
        lastAppeared = -1;
        int avg = 0;


        if(total_appeared > 0){
            // Uses the newest recorded hit: with 10 records and a last hit at index 7,
            // lastAppeared is 10 - 7 = 3.
            lastAppeared = data.size() - longest_gaps.get((longest_gaps.size()-1));
        }

        totalAppearedLongStr = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        averageLongStr = "N/A";

        if(total_appeared!=0) {
            // Average spacing is total records divided by hits, rounded: 10 records and 3 hits
            // give round(3.33) = 3.
            avg = (int) Math.round(((double) data.size()) / ((double) total_appeared));
            averageLongStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }

        dueLongStr = "N/A";
        if(total_appeared!=0) {
            // A negative value means the last hit is further back than the average spacing. For
            // example, avg 3 and lastAppeared 5 give -2, shown as "Past due 2 …", while avg 3 and
            // lastAppeared 3 give 0, shown as "Due in 0 …".
            due_in = avg - lastAppeared;
            if(due_in < 0) {
                dueLongStr = "Past due " + Math.abs(due_in) + " draw" + Utils.getPrural(Math.abs(due_in));
            }else
                dueLongStr = "Due in " + Math.abs(due_in) + " draw" + Utils.getPrural(due_in);
        }

        lastAppearedLongStr = "N/A";
        if(total_appeared!=0) {

            if(lastAppeared == -1){
                lastAppearedLongStr = "N/A";
            }else{
                lastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
            }

        }

        longestGapLongStr = "N/A";
        if(total_appeared!=0) {
            // getLongestGap works from the longest_gaps filled by the loop above, so this call
            // must stay after that loop.
            int longestGap = getLongestGap(box_numbers);
            if(longestGap != -1){
                longestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
            }
        }


        // With no view, only the public fields are updated.
        if(view!=null) {
            ((TextView) view.findViewById(R.id.sub_heading)).setText(title);
            ((TextView) view.findViewById(R.id.total_appeared)).setText(totalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due_in)).setText(dueLongStr);
            ((TextView) view.findViewById(R.id.last_appeared)).setText(lastAppearedLongStr);
            ((TextView) view.findViewById(R.id.avg)).setText(averageLongStr);
            ((TextView) view.findViewById(R.id.longest_gap)).setText(longestGapLongStr);

            if(lastAppeared != -1) {
                // size - lastAppeared gives back the index of the last hit, e.g. 10 - 3 = 7, so
                // the result and date shown are those of the draw that matched.
                String last_appeared_num = data.get(data.size() - lastAppeared).DRAW_RESULT;
                // substring(5) drops the first five characters of DRAW_DATE and throws if the date
                // is shorter than five characters.
                Spanned sp = Html.fromHtml("Last # Appeared: <b>" + last_appeared_num + "</b>, " + data.get(data.size() - lastAppeared).DRAW_DATE.substring(5));
                ((TextView) view.findViewById(R.id.last_appeared_num)).setText((sp == null) ? "" : sp);
                view.findViewById(R.id.last_appeared_num).setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the line's space in the layout, so the other fields do not shift
                // when there is no hit.
                view.findViewById(R.id.last_appeared_num).setVisibility(View.INVISIBLE);
            }


            boolean is_due = false;

            // Only a strictly positive due value counts as due. A due value of 0, a past-due
            // value, and the no-hit case (where due_in stays 0) all get the red highlight.
            if((due_in>0)){
                is_due = true;
            }

            view.findViewById(R.id.draw_points).setBackgroundColor(context.getResources().getColor((is_due)?R.color.highlightGreen:R.color.highlightRed));

        }

    }

    /**
     * Straight hit: a number listed with record j equals record j+1's result, ignoring case. The
     * statistics and view updates that follow are the same as in setBoxStats.
     */
    public void setStraightStats () {

        longest_gaps.clear();
        ArrayList<String> app_numbers = new ArrayList<>();

        pickType.getNoOfPicks();

        for(int j=0; j < data.size(); j++) {

            if(j != (data.size() - 1)){
                List<String> fullNumbers = Arrays.asList(data.get(j).FULL_NUMBERS.split("\\s*,\\s*"));
                String drawDate = data.get(j + 1).DRAW_DATE;
                String drawResult = data.get(j + 1).DRAW_RESULT;
                for (int i = 0; i < fullNumbers.size(); i++) {
                    String num = fullNumbers.get(i);
                    if (num.equalsIgnoreCase(drawResult)) {  // only if the number is exactly the next draw result
                        app_numbers.add(drawResult);
                        // Same index bookkeeping as the box loop; a number repeated in
                        // FULL_NUMBERS adds one hit per copy.
                        longest_gaps.add(j + 1);
                    }
                }
            }
        }

        // below blocks deals with the statistic computation for UI

        int total_appeared = app_numbers.size();
        int due_in=0;
        lastAppeared = -1;
        int avg = 0;


        if(total_appeared > 0){
            lastAppeared = data.size() - longest_gaps.get((longest_gaps.size()-1));
        }

        totalAppearedLongStr = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        averageLongStr = "N/A";

        if(total_appeared!=0) {
            avg = (int) Math.round(((double) data.size()) / ((double) total_appeared));
            averageLongStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }

        dueLongStr = "N/A";
        if(total_appeared!=0) {
            due_in = avg - lastAppeared;
            if(due_in < 0) {
                dueLongStr = "Past due " + Math.abs(due_in) + " draw" + Utils.getPrural(Math.abs(due_in));
            }else
                dueLongStr = "Due in " + Math.abs(due_in) + " draw" + Utils.getPrural(due_in);
        }

        lastAppearedLongStr = "N/A";
        if(total_appeared!=0) {

            if(lastAppeared == -1){
                lastAppearedLongStr = "N/A";
            }else{
                lastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
            }

        }

        longestGapLongStr = "N/A";
        if(total_appeared!=0) {
            int longestGap = getLongestGap(app_numbers);
            if(longestGap != -1){
                longestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
            }
        }

        if(view!=null) {
            ((TextView) view.findViewById(R.id.sub_heading)).setText(title);
            ((TextView) view.findViewById(R.id.total_appeared)).setText(totalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due_in)).setText(dueLongStr);
            ((TextView) view.findViewById(R.id.last_appeared)).setText(lastAppearedLongStr);
            ((TextView) view.findViewById(R.id.avg)).setText(averageLongStr);
            ((TextView) view.findViewById(R.id.longest_gap)).setText(longestGapLongStr);

            if(lastAppeared != -1) {
                String last_appeared_num = data.get(data.size() - lastAppeared).DRAW_RESULT;
                Spanned sp = Html.fromHtml("Last # Appeared: <b>" + last_appeared_num + "</b>, " + data.get(data.size() - lastAppeared).DRAW_DATE.substring(5));
                ((TextView) view.findViewById(R.id.last_appeared_num)).setText((sp == null) ? "" : sp);
                view.findViewById(R.id.last_appeared_num).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.last_appeared_num).setVisibility(View.INVISIBLE);
            }


            boolean is_due = false;

            if((due_in>0)){
                is_due = true;
            }

            view.findViewById(R.id.draw_points).setBackgroundColor(context.getResources().getColor((is_due)?R.color.highlightGreen:R.color.highlightRed));

        }

    }

    /**
     * Red hit: a number from record j's RED_NUMBERS passes the pairing test below, then matches
     * record j+1's result either exactly or in at least getNoOfPicks() digits. Unlike setBoxStats,
     * exact matches are counted too.
     */
    public void setRedStats () {

        longest_gaps.clear();
        ArrayList<String> app_numbers = new ArrayList<>();

        for(int j=0; j < data.size(); j++) {

            if(j != (data.size() - 1)){
                String drawDate = data.get(j).DRAW_DATE;
                List<String> redNumberList = Arrays.asList(data.get(j).RED_NUMBERS.split("\\s*,\\s*"));
                // Two splits of the same string, so the inner loop pairs each red number with
                // every red number of its own record, itself included.
                List<String> redNumberList1 = Arrays.asList(data.get(j).RED_NUMBERS.split("\\s*,\\s*"));
                String drawResult = data.get(j + 1).DRAW_RESULT;
                for (int i = 0; i < redNumberList.size(); i++) {
                    String num = redNumberList.get(i);
                    boolean is_common = false;
                    // The loop does not stop at the first pairing found; is_common only records
                    // whether any pairing reached the digit count.
                    for(String second_num:redNumberList1){
                        DigitMatcher dm1 = new DigitMatcher(num,second_num);
                        if(dm1.getNumberOfCommonDigits() == pickType.getNoOfPicks()){ // if common digits matches the limit
                            is_common = true;
                        }
                    }
                    if(is_common) {
                        int no_of_picks = pickType.getNoOfPicks();
                        DigitMatcher dm = new DigitMatcher(num, drawResult);
                        // An exact result counts even when the digit comparison falls short of
                        // no_of_picks.
                        if ((num.equalsIgnoreCase(drawResult) || dm.getNumberOfCommonDigits() >= no_of_picks)) {
                            app_numbers.add(drawResult);
                            longest_gaps.add(j + 1);
                        }
                    }
                }
            }
        }

        // below blocks deals with the statistic computation for UI

        int total_appeared = app_numbers.size();
        int due_in=0;
        lastAppeared = -1;
        int avg = 0;


        if(total_appeared > 0){
            lastAppeared = data.size() - longest_gaps.get((longest_gaps.size()-1));
        }

        totalAppearedLongStr = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        averageLongStr = "N/A";

        if(total_appeared!=0) {
            avg = (int) Math.round(((double) data.size()) / ((double) total_appeared));
            averageLongStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }

        dueLongStr = "N/A";
        if(total_appeared!=0) {
            due_in = avg - lastAppeared;
            if(due_in < 0) {
                dueLongStr = "Past due " + Math.abs(due_in) + " draw" + Utils.getPrural(Math.abs(due_in));
            }else
                dueLongStr = "Due in " + Math.abs(due_in) + " draw" + Utils.getPrural(due_in);
        }

        lastAppearedLongStr = "N/A";
        if(total_appeared!=0) {

            if(lastAppeared == -1){
                lastAppearedLongStr = "N/A";
            }else{
                lastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
            }

        }

        longestGapLongStr = "N/A";
        if(total_appeared!=0) {
            int longestGap = getLongestGap(app_numbers);
            if(longestGap != -1){
                longestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
            }
        }


        if(view!=null) {
            ((TextView) view.findViewById(R.id.sub_heading)).setText(title);
            ((TextView) view.findViewById(R.id.total_appeared)).setText(totalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due_in)).setText(dueLongStr);
            ((TextView) view.findViewById(R.id.last_appeared)).setText(lastAppearedLongStr);
            ((TextView) view.findViewById(R.id.avg)).setText(averageLongStr);
            ((TextView) view.findViewById(R.id.longest_gap)).setText(longestGapLongStr);

            if(lastAppeared != -1) {
                String last_appeared_num = data.get(data.size() - lastAppeared).DRAW_RESULT;
                Spanned sp = Html.fromHtml("Last # Appeared: <b>" + last_appeared_num + "</b>, " + data.get(data.size() - lastAppeared).DRAW_DATE.substring(5));
                ((TextView) view.findViewById(R.id.last_appeared_num)).setText((sp == null) ? "" : sp);
                view.findViewById(R.id.last_appeared_num).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.last_appeared_num).setVisibility(View.INVISIBLE);
            }


            boolean is_due = false;

            if((due_in>0)){
                is_due = true;
            }

            view.findViewById(R.id.draw_points).setBackgroundColor(context.getResources().getColor((is_due)?R.color.highlightGreen:R.color.highlightRed));

        }

    }

    /**
     * Builds a list of past matches across all three tests without touching the shared statistics
     * state. Each number listed with record j yields at most one entry, dated with record j+1's
     * draw.
     */
    public ArrayList<LotteryData> getHistory() {

        ArrayList<LotteryData> history = new ArrayList<>();

        for(int j=0; j < data.size(); j++) {

            // The last record has no next draw, so it contributes no history.
            if(j != (data.size() - 1)){
                List<String> fullNumbers = Arrays.asList(data.get(j).FULL_NUMBERS.split("\\s*,\\s*"));
                List<String> redNumbers = Arrays.asList(data.get(j).RED_NUMBERS.split("\\s*,\\s*"));
                String drawDate = data.get(j + 1).DRAW_DATE;
                String drawResult = data.get(j + 1).DRAW_RESULT;
                for (int i = 0; i < fullNumbers.size(); i++) {
                    String num = fullNumbers.get(i);

                    DigitMatcher dm = new DigitMatcher(num,drawResult);

                    int no_of_picks = pickType.getNoOfPicks();

                    // A fresh record is made for each candidate number and kept only if one of the
                    // tests below fills it.
                    LotteryData lotteryData = new LotteryData();
                    if (dm.getNumberOfCommonDigits() >= no_of_picks) {
                        lotteryData.HISTORY_NUMBER = drawResult;
                        lotteryData.HISTORY_DATE = drawDate;
                        lotteryData.HISTORY_TYPE = "Box";
                    }

                    // Runs after the box test, so an exact match replaces the "Box" label with
                    // "Straight".
                    if (num.equalsIgnoreCase(drawResult)) {
                        lotteryData.HISTORY_NUMBER = drawResult;
                        lotteryData.HISTORY_DATE = drawDate;
                        lotteryData.HISTORY_TYPE = "Straight";
                    }

                    // Unlike setRedStats, the candidate here comes from FULL_NUMBERS and is paired
                    // against record j's RED_NUMBERS.
                    boolean is_common = false;
                    for(String second_num:redNumbers){
                        DigitMatcher dm1 = new DigitMatcher(num,second_num);
                        if(dm1.getNumberOfCommonDigits() == no_of_picks){ // if common digits matches the limit
                            is_common = true;
                        }
                    }

                    if ((is_common)) {
                        // This is the same exact-or-box match that set a label above, so a red hit
                        // is appended to the existing label, giving for example "Straight - Red".
                        if((num.equalsIgnoreCase(drawResult)) || (dm.getNumberOfCommonDigits() >= no_of_picks)) {
                            lotteryData.HISTORY_NUMBER = drawResult;
                            lotteryData.HISTORY_DATE = drawDate;
                            if (lotteryData.HISTORY_TYPE == null) {
                                lotteryData.HISTORY_TYPE = "Red";
                            } else {
                                lotteryData.HISTORY_TYPE = lotteryData.HISTORY_TYPE + " - " + "Red";
                            }
                        }
                    }

                    // Number, date and type are set together by the tests above, so this keeps
                    // only the numbers that passed at least one test.
                    if(lotteryData.HISTORY_NUMBER != null && lotteryData.HISTORY_DATE != null){
                        if(lotteryData.HISTORY_TYPE != null) {
                            history.add(lotteryData);
                        }
                    }

                }
            }
        }

        return history;

    }

    /**
     * Largest difference between consecutive entries of longest_gaps, the hit indices stored by
     * whichever stats method ran last.
     */
    public int getLongestGap (ArrayList<String> data) {

        int max_gap = 0;

        // Stops one short so that i + 1 stays in range; with zero or one hit the loop does not run
        // and 0 is returned. For hits at [2, 2, 5, 9] the gaps are 0, 3 and 4, so the result is 4.
        // The stretch before the first hit and after the last hit is not counted.
        for (int i=0;i<this.longest_gaps.size()-1;i++){
            int gap = this.longest_gaps.get(i+1) - this.longest_gaps.get(i);
            if(gap > max_gap){
                max_gap = gap;
            }
        }

        return max_gap;
    }

}
