/*
 * Runs a filter dialog over prediction results: it validates the dialog's checkboxes and digit
 * fields, builds a Filter, hands it to the activity and saves it to preferences. It then shows a
 * row of coloured HTML tags summarising the saved choices. Preference keys live in static TAG_
 * fields that updateTags rewrites with the current pick type's name, so each pick type keeps its
 * own saved options. Because those keys are static, every instance shares them, and tags are read
 * from whatever type last opened the dialog. The static filterPredictions applies a Filter to a
 * list of prediction strings.
 */
package lottery.analyst.helper;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.analyst.R;
import lottery.analyst.ResultActivity;
import lottery.analyst.model.Filter;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.PreferenceUtility;
import lottery.gui.utils.DialogUtility;

/**
 * One instance serves one ResultActivity and one tag container; the dialog itself is rebuilt on
 * every showFilterDialog call.
 */
public class FilterHelper {

    /**
     * Supplies the context, the current pick_type and the activateFilter/deactivateFilter
     * callbacks.
     */
    ResultActivity activity;
    /**
     * Container whose systems_tag, remove_all_that_tags, replace_with_tags and remove_all_tags
     * views are filled by renderFilterData.
     */
    LinearLayout view;
    /**
     * Null until showFilterDialog runs; generateFilter and restoreFilterOptions return early while
     * it is null.
     */
    AlertDialog filter_dialog;
    /**
     * Bare defaults only; updateTags replaces each key with a pick-type-suffixed one before any
     * read or write from the dialog.
     */
    public static String TAG_SYSTEMS = "TAG_SYSTEMS";
    public static String TAG_STARTS_WITH = "TAG_STARTS_WITH";
    public static String TAG_ENDS_WITH = "TAG_ENDS_WITH";
    public static String TAG_CONTAINS = "TAG_CONTAINS";
    public static String TAG_REPLACE = "TAG_REPLACE";
    public static String TAG_WITH = "TAG_WITH";
    public static String TAG_REMOVE_SINGLES = "TAG_REMOVE_SINGLES";
    public static String TAG_REMOVE_DOUBLES = "TAG_REMOVE_DOUBLES";
    public static String TAG_REMOVE_TRIPLES = "TAG_REMOVE_TRIPLES";
    public static String TAG_REMOVE_QUADRUPLES = "TAG_REMOVE_QUADRUPLES";
    public static String TAG_REMOVE_DUPLICATES = "TAG_REMOVE_DUPLICATES";
    public static String TAG_REMOVE_LOW_TO_HIGH = "TAG_REMOVE_LOW_TO_HIGH";
    public static String TAG_REMOVE_HIGH_TO_LOW = "TAG_REMOVE_HIGH_TO_LOW";

    /**
     * Only stores references; no view or dialog work happens until showFilterDialog.
     */
    public FilterHelper(ResultActivity activity, LinearLayout view){
        this.activity = activity;
        this.view = view;
    }

    /**
     * The steps run in a fixed order: the dialog is shown first so findViewById can reach the
     * inflated layout. Keys are then switched to the current pick type, input rules are applied,
     * and saved values are loaded last so they fill fields that are already length-limited.
     */
    public void showFilterDialog(){
        filter_dialog = new AlertDialog.Builder(activity)
                                .setView(R.layout.dialog_filter)
                                .setCancelable(true).create();
        filter_dialog.show();
        updateTags();
        setRules();
        restoreFilterOptions();
        // The options block is made visible in a posted runnable, so it appears only after the
        // scroll view's pending layout pass has run on the UI thread.
        final ScrollView scroll = filter_dialog.findViewById(R.id.scroll);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                final LinearLayout scrollTarget = filter_dialog.findViewById(R.id.options);
                scrollTarget.setVisibility(View.VISIBLE);
            }
        });
        // Cancel closes the dialog without touching the active filter or the saved preferences.
        final TextView cancel = filter_dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                // Hiding the pressed label for 50 ms gives a short visual blink; the action runs
                // inside the delayed runnable, after the label is shown again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        filter_dialog.dismiss();
                    }
                }, 50);
            }
        });
        // Clear does not reset the fields directly; it opens a confirmation prompt, and only a yes
        // answer clears anything.
        TextView clear = filter_dialog.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        clearFilterDialog();
                    }
                }, 50);
            }
        });
        // Apply validates and applies inside generateFilter; on any validation error the dialog
        // stays open with the user's input intact.
        TextView apply = filter_dialog.findViewById(R.id.filter);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        generateFilter();
                    }
                }, 50);
            }
        });
    }

    /**
     * Reads the dialog into a new Filter, checking in this order: systems, starts-with, ends-with,
     * contains, then replace/with. The first failing check shows an info dialog and returns, so
     * nothing is applied or saved. Each text field holds at most one value, so the Filter's lists
     * end up with zero or one entry.
     */
    private void generateFilter(){
        if(filter_dialog==null)return;
        Filter filter = new Filter();
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.together)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.Consecutive);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.green_mills)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.GreenMoney);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.dream)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.Money4Life);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.shine)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.Paid4Life);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.tg)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.PlatinumCash);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.ultra_pick)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.Tynic);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.cold_star)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.VpSystem);
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.rundown)).isChecked())
            filter.SYSTEMS.add(Tracker.Type.Rundown);
        // At least one system must be ticked; with none, the method stops here and the removal
        // checkboxes are not read.
        if(filter.SYSTEMS.size()<=0){
            DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_select_system));
            return;
        }
        // The text is trimmed before checking, so input made only of spaces counts as empty and
        // adds no starts-with rule.
        String starts_with = ((EditText)filter_dialog.findViewById(R.id.starts_with)).getText().toString().trim();
        if(!starts_with.isEmpty()){
            if(!isNumeric(starts_with)){
                DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_invalid_start_with));
                return;
            }
            filter.STARTS_WITH.add(starts_with);
        }
        String ends_with = ((EditText)filter_dialog.findViewById(R.id.ends_with)).getText().toString().trim();
        if(!ends_with.isEmpty()){
            if(!isNumeric(ends_with)){
                DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_invalid_end_with));
                return;
            }
            filter.ENDS_WITH.add(ends_with);
        }
        String contains = ((EditText)filter_dialog.findViewById(R.id.contains)).getText().toString().trim();
        if(!contains.isEmpty()){
            if(!isNumeric(contains)){
                DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_invalid_contain));
                return;
            }
            filter.CONTAINS.add(contains);
        }
        String replace = ((EditText)filter_dialog.findViewById(R.id.replace)).getText().toString().trim();
        String with = ((EditText)filter_dialog.findViewById(R.id.with)).getText().toString().trim();
        // Lengths must match even when one side is empty. For example, replace "12" with "" fails
        // here, while both fields empty (0 == 0) pass and the block below is skipped.
        if(replace.length()!=with.length()){
            DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_invalid_replace_with));
            return;
        }
        // After the length check, either both fields are filled or both are empty, so the two
        // lists are always added to together. filterPredictions relies on this when it reads index
        // 0 of each.
        if(!replace.isEmpty() && !with.isEmpty()){
            if(!isNumeric(replace)){
                DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_invalid_replace));
                return;
            }
            if(!isNumeric(with)){
                DialogUtility.showDialog(activity, activity.getString(R.string.info), activity.getString(R.string.prompt_invalid_with));
                return;
            }
            filter.REPLACE.add(replace);
            filter.WITH.add(with);
        }
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.singles)).isChecked())
            filter.remove_singles = true;
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.doubles)).isChecked())
            filter.remove_doubles = true;
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.triples)).isChecked())
            filter.remove_triples = true;
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.quadruples)).isChecked())
            filter.remove_quadruples = true;
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.duplicates)).isChecked())
            filter.remove_duplicates = true;
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.low_to_high)).isChecked())
            filter.remove_low_to_high = true;
        if(((AppCompatCheckBox)filter_dialog.findViewById(R.id.high_to_low)).isChecked())
            filter.remove_high_to_low = true;
        // The options are saved before renderFilterData runs because the tags are drawn from
        // preferences, not from this Filter object.
        activity.activateFilter(filter);
        cacheFilterOptions(filter);
        if(filter_dialog!=null) filter_dialog.dismiss();
        renderFilterData(view);
    }

    /**
     * Appends the pick type name to every key. For a type whose getName() returns N, TAG_SYSTEMS
     * becomes "TAG_SYSTEMS_N". Calling it again for the same type yields the same keys, because
     * each value is rebuilt from the literal prefix and not from the current field.
     */
    private void updateTags(){
        //For game type
        TAG_SYSTEMS = "TAG_SYSTEMS_"+activity.pick_type.getName();
        TAG_STARTS_WITH = "TAG_STARTS_WITH_"+activity.pick_type.getName();
        TAG_ENDS_WITH = "TAG_ENDS_WITH_"+activity.pick_type.getName();
        TAG_CONTAINS = "TAG_CONTAINS_"+activity.pick_type.getName();
        TAG_REPLACE = "TAG_REPLACE_"+activity.pick_type.getName();
        TAG_WITH = "TAG_WITH_"+activity.pick_type.getName();
        TAG_REMOVE_SINGLES = "TAG_REMOVE_SINGLES_"+activity.pick_type.getName();
        TAG_REMOVE_DOUBLES = "TAG_REMOVE_DOUBLES_"+activity.pick_type.getName();
        TAG_REMOVE_TRIPLES = "TAG_REMOVE_TRIPLES_"+activity.pick_type.getName();
        TAG_REMOVE_QUADRUPLES = "TAG_REMOVE_QUADRUPLES_"+activity.pick_type.getName();
        TAG_REMOVE_DUPLICATES = "TAG_REMOVE_DUPLICATES_"+activity.pick_type.getName();
        TAG_REMOVE_LOW_TO_HIGH = "TAG_REMOVE_LOW_TO_HIGH_"+activity.pick_type.getName();
        TAG_REMOVE_HIGH_TO_LOW = "TAG_REMOVE_HIGH_TO_LOW_"+activity.pick_type.getName();
    }

    /**
     * Checks each element of the array DigitCounter builds from the string. Any element that is
     * not one of the strings "0" to "9" makes the result false; the loop keeps running but the
     * answer cannot turn back to true.
     */
    public static boolean isNumeric(String strNum) {
        ArrayList<String> digits = new ArrayList<>();
        digits.add("0"); digits.add("1"); digits.add("2"); digits.add("3");digits.add("4");
        digits.add("5"); digits.add("6"); digits.add("7"); digits.add("8"); digits.add("9");
        String[] strDigits = (new DigitCounter(strNum)).convertToArray();
        boolean valid = true;
        for(String digit: strDigits){
            if(!digits.contains(digit))valid = false;
        }
        return valid;
    }

    /**
     * Limits the field to as many characters as the pick type has picks, and asks for the numeric
     * keyboard. Pasted text can still reach generateFilter, which is why it runs isNumeric anyway.
     */
    private void setEditTextRules(EditText editText){
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(activity.pick_type.getNoOfPicks())});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Applies the per-pick-type field rules and checkbox layout; pick types other than pick3 and
     * pick4 keep the layout file's defaults.
     */
    private void setRules(){
        setEditTextRules(filter_dialog.findViewById(R.id.starts_with));
        setEditTextRules(filter_dialog.findViewById(R.id.ends_with));
        setEditTextRules(filter_dialog.findViewById(R.id.contains));
        setEditTextRules(filter_dialog.findViewById(R.id.replace));
        setEditTextRules(filter_dialog.findViewById(R.id.with));
        // A pick3 result has only three digits, so the quadruples option is hidden.
        if(activity.pick_type == PickType.pick3){
            filter_dialog.findViewById(R.id.quadruples).setVisibility(View.GONE);
        }
        // For pick4, the hardcoded checkbox labels are replaced with four-digit examples, and
        // quadruples is made visible again.
        if(activity.pick_type == PickType.pick4){
            ((AppCompatCheckBox)filter_dialog.findViewById(R.id.singles)).setText("Singles\n(1234, 2341, 4312)");
            ((AppCompatCheckBox)filter_dialog.findViewById(R.id.doubles)).setText("Doubles\n(2201 2021, 0221)");
            ((AppCompatCheckBox)filter_dialog.findViewById(R.id.triples)).setText("Triples\n(1110, 5550, 7770)");
            ((AppCompatCheckBox)filter_dialog.findViewById(R.id.duplicates)).setText("Duplicates (9467, 9467)");
            ((AppCompatCheckBox)filter_dialog.findViewById(R.id.low_to_high)).setText("Low to highs (1357, 2468)");
            ((AppCompatCheckBox)filter_dialog.findViewById(R.id.high_to_low)).setText("High to lows (9753, 8642)");
            filter_dialog.findViewById(R.id.quadruples).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation before clearing. Yes calls clearFilter; the filter dialog itself stays
     * open until then.
     */
    public void clearFilterDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(activity,R.style.dialog);
        alert.setTitle(activity.getString(R.string.info));
        alert.setMessage(activity.getString(R.string.prompt_discard_filter));
        alert.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                clearFilter();
            }
        });
        alert.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // No closes only this prompt, leaving the filter dialog, active filter and saved
                // options unchanged.
                if(dialog!=null)dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Closes the filter dialog, turns the filter off on the activity, overwrites the saved options
     * with an empty Filter so the next dialog opens blank, and renders the now empty tags.
     */
    private void clearFilter(){
        if(filter_dialog!=null) filter_dialog.dismiss();
        activity.deactivateFilter();
        deleteFilterOptions();
        renderFilterData(view);
    }

    /**
     * Writes every option under the current pick type's keys. List fields are comma-joined, which
     * restoreFilterOptions and renderFilterData split again. An empty list is stored as an empty
     * string rather than removed, so those readers check for empty as well as null.
     */
    private void cacheFilterOptions(Filter filter){
        //Save all the values in preferences
        String strSystems = TextUtils.join(",", filter.SYSTEMS);
        PreferenceUtility.saveStringPrefrence(activity,TAG_SYSTEMS,strSystems);
        String strStartsWith = TextUtils.join(",", filter.STARTS_WITH);
        PreferenceUtility.saveStringPrefrence(activity,TAG_STARTS_WITH,strStartsWith);
        String strEndsWith = TextUtils.join(",", filter.ENDS_WITH);
        PreferenceUtility.saveStringPrefrence(activity,TAG_ENDS_WITH,strEndsWith);
        String strContains = TextUtils.join(",", filter.CONTAINS);
        PreferenceUtility.saveStringPrefrence(activity,TAG_CONTAINS,strContains);
        String strReplace = TextUtils.join(",", filter.REPLACE);
        PreferenceUtility.saveStringPrefrence(activity,TAG_REPLACE,strReplace);
        String strWith = TextUtils.join(",", filter.WITH);
        PreferenceUtility.saveStringPrefrence(activity,TAG_WITH,strWith);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_SINGLES,filter.remove_singles);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_DOUBLES,filter.remove_doubles);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_TRIPLES,filter.remove_triples);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_QUADRUPLES,filter.remove_quadruples);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_DUPLICATES,filter.remove_duplicates);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_LOW_TO_HIGH,filter.remove_low_to_high);
        PreferenceUtility.saveBooleanPrefrence(activity,TAG_REMOVE_HIGH_TO_LOW,filter.remove_high_to_low);
    }

    /**
     * Clears by overwriting: a fresh Filter is saved under the same keys, instead of the keys
     * being deleted.
     */
    private void deleteFilterOptions(){
        cacheFilterOptions(new Filter());
    }

    /**
     * Fills the dialog from the saved options for the current pick type. It only ever checks boxes
     * or sets text and never unchecks, which works because the dialog is newly inflated on each
     * call.
     */
    private void restoreFilterOptions(){
        if(filter_dialog==null)return;
        String strSystems = PreferenceUtility.getStringPrefrence(activity,TAG_SYSTEMS,null);
        // A cleared entry is an empty string, which splits to a single "" that matches no system
        // name, so no box gets checked.
        ArrayList<String> arrSystems = strSystems!=null? new ArrayList<String>(Arrays.asList(strSystems.split("\\s*,\\s*"))):new ArrayList<String>();
        for(String arr: arrSystems){
            if(arr.equalsIgnoreCase(Tracker.Type.Consecutive.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.together)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.GreenMoney.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.green_mills)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.Money4Life.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.dream)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.Paid4Life.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.shine)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.PlatinumCash.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.tg)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.Tynic.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.ultra_pick)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.VpSystem.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.cold_star)).setChecked(true);
            if(arr.equalsIgnoreCase(Tracker.Type.Rundown.name()))
                ((AppCompatCheckBox)filter_dialog.findViewById(R.id.rundown)).setChecked(true);
        }
        String strStartsWith = PreferenceUtility.getStringPrefrence(activity,TAG_STARTS_WITH,null);
        // Only index 0 is used because generateFilter saves at most one value per field. A cleared
        // entry sets the field to empty text.
        if(strStartsWith!=null){
            ArrayList<String> arrStartsWith = new ArrayList<String>(Arrays.asList(strStartsWith.split("\\s*,\\s*")));
            ((EditText)filter_dialog.findViewById(R.id.starts_with)).setText(arrStartsWith.get(0));
        }
        String strEndsWith = PreferenceUtility.getStringPrefrence(activity,TAG_ENDS_WITH,null);
        if(strEndsWith!=null){
            ArrayList<String> arrEndsWith = new ArrayList<String>(Arrays.asList(strEndsWith.split("\\s*,\\s*")));
            ((EditText)filter_dialog.findViewById(R.id.ends_with)).setText(arrEndsWith.get(0));
        }
        String strContains = PreferenceUtility.getStringPrefrence(activity,TAG_CONTAINS,null);
        if(strContains!=null){
            ArrayList<String> arrContains = new ArrayList<String>(Arrays.asList(strContains.split("\\s*,\\s*")));
            ((EditText)filter_dialog.findViewById(R.id.contains)).setText(arrContains.get(0));
        }
        String strReplace = PreferenceUtility.getStringPrefrence(activity,TAG_REPLACE,null);
        if(strReplace!=null){
            ArrayList<String> arrReplace = new ArrayList<String>(Arrays.asList(strReplace.split("\\s*,\\s*")));
            ((EditText)filter_dialog.findViewById(R.id.replace)).setText(arrReplace.get(0));
        }
        String strWith = PreferenceUtility.getStringPrefrence(activity,TAG_WITH,null);
        if(strWith!=null){
            ArrayList<String> arrWith = new ArrayList<String>(Arrays.asList(strWith.split("\\s*,\\s*")));
            ((EditText)filter_dialog.findViewById(R.id.with)).setText(arrWith.get(0));
        }
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.singles)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_SINGLES,false));
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.doubles)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_DOUBLES,false));
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.triples)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_TRIPLES,false));
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.quadruples)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_QUADRUPLES,false));
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.duplicates)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_DUPLICATES,false));
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.low_to_high)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_LOW_TO_HIGH,false));
        ((AppCompatCheckBox)filter_dialog.findViewById(R.id.high_to_low)).setChecked(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_HIGH_TO_LOW,false));
    }

    /**
     * Keeps each prediction that no enabled rule rejects, then applies replace/with to what is
     * kept. Starts-with, ends-with and contains remove matches rather than keep them. For example,
     * with predictions ["123","312","123"], starts-with "3", replace "1" with "7" and duplicates
     * removal on: "123" is kept as "723", "312" is dropped, and the second "123" maps to "723",
     * which is already present, so the result is ["723"].
     */
    public static ArrayList<String> filterPredictions(ArrayList<String> predictions, Filter filter){
        ArrayList<String> filterred_predictions = new ArrayList<>();
        for(String predict : predictions){
            //Filter
            boolean continue_for = true;
            if(filter.STARTS_WITH.size()>0){
                if(predict.startsWith(filter.STARTS_WITH.get(0))) continue_for = false;
            }
            if(filter.ENDS_WITH.size()>0){
                if(predict.endsWith(filter.ENDS_WITH.get(0))) continue_for = false;
            }
            if(filter.CONTAINS.size()>0){
                if(predict.contains(filter.CONTAINS.get(0))) continue_for = false;
            }
            if(filter.remove_singles){
                if(DigitMatcher.isSingles(predict)) continue_for = false;
            }
            if(filter.remove_doubles){
                if(DigitMatcher.isDoubles(predict)) continue_for = false;
            }
            if(filter.remove_triples){
                if(DigitMatcher.isTriples(predict)) continue_for = false;
            }
            if(filter.remove_quadruples){
                if(DigitMatcher.isQuadruple(predict)) continue_for = false;
            }
            if(filter.remove_duplicates){
                // The kept list holds replaced values, so predict is compared as it would be kept.
                String kept = (filter.REPLACE.size()>0 && filter.WITH.size()>0) ? predict.replace(filter.REPLACE.get(0), filter.WITH.get(0)) : predict;
                if(filterred_predictions.contains(kept)) continue_for = false;
            }
            if(filter.remove_low_to_high){
                if(DigitMatcher.isLowToHigh(predict)) continue_for = false;
            }
            if(filter.remove_high_to_low){
                if(DigitMatcher.isHighToLow(predict)) continue_for = false;
            }
            // Replacement happens after all checks, so the start, end, contains and digit-pattern
            // rules all see the original prediction, not the replaced one.
            if(continue_for){
                if(filter.REPLACE.size()>0 && filter.WITH.size()>0){
                    String replace = filter.REPLACE.get(0);
                    String with = filter.WITH.get(0);
                    // String.replace changes every occurrence, not just the first. For example,
                    // "1121" with replace "1" and with "7" becomes "7727".
                    if(predict.contains(replace)){
                        predict = predict.replace(replace, with);
                    }
                }
                filterred_predictions.add(predict);
            }
        }
        return filterred_predictions;
    }

    /**
     * Rebuilds the summary tags from preferences alone. It is called after apply and after clear,
     * and shows only the groups that have something saved under the current keys.
     */
    public void renderFilterData(LinearLayout view){
        // All four groups are hidden first, so a group that was shown earlier disappears once its
        // options are cleared.
        view.findViewById(R.id.systems_tag).setVisibility(View.GONE);
        view.findViewById(R.id.remove_all_that_tags).setVisibility(View.GONE);
        view.findViewById(R.id.replace_with_tags).setVisibility(View.GONE);
        view.findViewById(R.id.remove_all_tags).setVisibility(View.GONE);
        String strSystems = PreferenceUtility.getStringPrefrence(activity,TAG_SYSTEMS,null);
        ArrayList<String> arrSystems = strSystems!=null? new ArrayList<String>(Arrays.asList(strSystems.split("\\s*,\\s*"))):new ArrayList<String>();
        ArrayList<String> arrSystemsTag = new ArrayList<>();
        for(String arr: arrSystems){
            if(arr.equalsIgnoreCase(Tracker.Type.Consecutive.name()))
                arrSystemsTag.add("Together");
            if(arr.equalsIgnoreCase(Tracker.Type.GreenMoney.name()))
                arrSystemsTag.add("Greenmills");
            if(arr.equalsIgnoreCase(Tracker.Type.Money4Life.name()))
                arrSystemsTag.add("Dream");
            if(arr.equalsIgnoreCase(Tracker.Type.Paid4Life.name()))
                arrSystemsTag.add("Shine");
            if(arr.equalsIgnoreCase(Tracker.Type.PlatinumCash.name()))
                arrSystemsTag.add("TG");
            if(arr.equalsIgnoreCase(Tracker.Type.Tynic.name()))
                arrSystemsTag.add("Ultra Pick");
            if(arr.equalsIgnoreCase(Tracker.Type.VpSystem.name()))
                arrSystemsTag.add("Cold Star");
            if(arr.equalsIgnoreCase(Tracker.Type.Rundown.name()))
                arrSystemsTag.add("Rundown");
        }
        // Unknown system names add no tag, so an empty saved list keeps the systems group hidden.
        if(arrSystemsTag.size()>0)
            paintData(view.findViewById(R.id.systems_tag), arrSystemsTag, "#d11141");

        // The "Remove all that" label is a heading, not an option, so the group is painted only
        // when the list grows past one entry.
        ArrayList<String> arrRemoveAllThatTag = new ArrayList<>();
        arrRemoveAllThatTag.add("Remove all that");
        String strStartsWith = PreferenceUtility.getStringPrefrence(activity,TAG_STARTS_WITH,null);
        if(strStartsWith!=null && !strStartsWith.isEmpty()){
            arrRemoveAllThatTag.add("Starts with");
        }
        String strEndsWith = PreferenceUtility.getStringPrefrence(activity,TAG_ENDS_WITH,null);
        if(strEndsWith!=null && !strEndsWith.isEmpty()){
            arrRemoveAllThatTag.add("Ends with");
        }
        String strContains = PreferenceUtility.getStringPrefrence(activity,TAG_CONTAINS,null);
        if(strContains!=null && !strContains.isEmpty()){
            arrRemoveAllThatTag.add("Contains");
        }
        // More than one entry means at least one of starts-with, ends-with or contains is saved.
        if(arrRemoveAllThatTag.size()>1){
            paintData(view.findViewById(R.id.remove_all_that_tags), arrRemoveAllThatTag,"#005073");
        }

        // This group has no heading, so a single entry is enough to show it.
        ArrayList<String> arrWithTags = new ArrayList<>();
        String strReplace = PreferenceUtility.getStringPrefrence(activity,TAG_REPLACE,null);
        if(strReplace!=null && !strReplace.isEmpty()){
            arrWithTags.add("Replace");
        }
        String strWith = PreferenceUtility.getStringPrefrence(activity,TAG_WITH,null);
        if(strWith!=null && !strWith.isEmpty()){
            arrWithTags.add("With");
        }
        if(arrWithTags.size()>0){
            paintData(view.findViewById(R.id.replace_with_tags), arrWithTags,"#004444");
        }
        // Same pattern as above: a heading plus one tag for each removal flag saved as true, shown
        // only when at least one flag adds a tag.
        ArrayList<String> arrRemoveAllTags = new ArrayList<>();
        arrRemoveAllTags.add("Remove all");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_SINGLES,false))
            arrRemoveAllTags.add("Singles");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_DOUBLES,false))
            arrRemoveAllTags.add("Doubles");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_TRIPLES,false))
            arrRemoveAllTags.add("Triples");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_QUADRUPLES,false))
            arrRemoveAllTags.add("Quadruples");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_DUPLICATES,false))
            arrRemoveAllTags.add("Duplicates");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_LOW_TO_HIGH,false))
            arrRemoveAllTags.add("Low to high");
        if(PreferenceUtility.getBooleanPrefrence(activity,TAG_REMOVE_HIGH_TO_LOW,false))
            arrRemoveAllTags.add("High to low");
        if(arrRemoveAllTags.size()>1)
            paintData(view.findViewById(R.id.remove_all_tags), arrRemoveAllTags,"#372e29");
    }

    /**
     * Joins one HTML span per entry, each with a leading space, and parses the result into the
     * text view. The view is made visible only here, so callers decide visibility by whether they
     * call this at all.
     */
    public void paintData(TextView view, ArrayList<String> arrData,String color){
        String dataToPaint = "";
        for(String data : arrData){
            dataToPaint+=" "+paintText(data,color);
        }
        // Any non-empty list gives non-empty markup, so an empty list leaves the view's text and
        // visibility as they were.
        if(!dataToPaint.isEmpty()){
            view.setText(Html.fromHtml(dataToPaint, Html.FROM_HTML_MODE_LEGACY));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps a word in a span with the given background colour and two non-breaking spaces on each
     * side. For example, ("TG", "#d11141") gives "<span style='background-color:
     * #d11141;'>&nbsp;&nbsp;TG&nbsp;&nbsp;</span>".
     */
    public static String paintText(String strWord, String color){
        String strHtml =  "<span style='background-color: "+color+";'>&nbsp;&nbsp;"+strWord+"&nbsp;&nbsp;</span>";
        return strHtml;
    }
}
