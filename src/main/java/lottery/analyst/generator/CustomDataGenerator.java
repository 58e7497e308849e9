/*
 * Builds one LotteryData prediction record by pooling candidate numbers from every system listed
 * in a Filter. A caller may first hand over a list of LotteryData through setCustomNumbers. After
 * that, generateCustomNumbers reads the entry at window_index and reuses each system's stored
 * list, running that system's generator only when the list is null. The pooled numbers are
 * filtered by FilterHelper, joined with commas and stored together with the first past draw and
 * its date. Both methods share the custom_numbers field, so setCustomNumbers must run before
 * generateCustomNumbers for stored lists to be reused.
 */
package lottery.analyst.generator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lottery.analyst.helper.FilterHelper;
import lottery.analyst.model.Filter;
import lottery.analyst.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

public class CustomDataGenerator {

    /**
     * Used only by the GreenMoney and Platinum generators; the other systems are generated without
     * it.
     */
    Context context;

    /**
     * Stays null until setCustomNumbers is called, and while it is null every selected system is
     * generated from the past draws.
     */
    List<LotteryData> custom_numbers;

    public CustomDataGenerator(Context context) {
        this.context = context;
    }

    public void setCustomNumbers(ArrayList<LotteryData> numbers) {
        // Copies the caller's list, so later adding or removing entries there does not shift
        // window_index lookups. The LotteryData elements themselves are shared, not copied.
        custom_numbers = new ArrayList<>(numbers);
    }

    // For each selected system, stored custom numbers are used when present; otherwise they are generated.
    public LotteryData generateCustomNumbers(int window_index, List<String> pastDraws, List<String> pastDrawsDates, PickType runPickType, Filter filter) {

        // Pools the numbers of all selected systems in the fixed order of the checks below.
        // Numbers that repeat across systems stay in the pool until the filter step.
        ArrayList<String> predictions = new ArrayList<>();

        // Index 0 of each list becomes DRAW_RESULT and DRAW_DATE. An empty list throws
        // IndexOutOfBoundsException here, before any system runs.
        String pastDraw = pastDraws.get(0);
        String pastDrawDate = pastDrawsDates.get(0);

        LotteryData predictionData = new LotteryData();

        // Membership is tested with contains, so the order of SYSTEMS does not change the output
        // order, and a system listed twice is still processed once.
        ArrayList<Tracker.Type> TYPES = filter.SYSTEMS;

        if (TYPES.contains(Tracker.Type.Consecutive)) {

            ArrayList<String> consecutive = null;

            if (custom_numbers != null) {
                // When custom numbers are set, window_index must be a valid index into them,
                // or get() throws.
                consecutive = custom_numbers.get(window_index).CONSECUTIVE_SYSTEM_NUMBERS;

                if (consecutive != null) {
                    predictions.addAll(consecutive);
                    if (predictionData.CONSECUTIVE_SYSTEM_NUMBERS == null) {
                        predictionData.CONSECUTIVE_SYSTEM_NUMBERS = consecutive;
                    }
                }
            }

            // Covers both the case with no custom list and a custom entry whose list for this
            // system is null. For example, an entry with CONSECUTIVE_SYSTEM_NUMBERS null but
            // GREEN_SYSTEM_NUMBERS set gets consecutive numbers generated while its green numbers
            // are reused.
            if (consecutive == null) {
                consecutive = LotteryDataGenerator.generateConsecutiveNumbers(runPickType);
                predictions.addAll(consecutive);
                if (predictionData.CONSECUTIVE_SYSTEM_NUMBERS == null) {
                    predictionData.CONSECUTIVE_SYSTEM_NUMBERS = consecutive;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.GreenMoney)) {

            ArrayList<String> greenMoneyNumbers = null;

            if (custom_numbers != null) {
                greenMoneyNumbers = custom_numbers.get(window_index).GREEN_SYSTEM_NUMBERS;

                if (greenMoneyNumbers != null) {
                    predictions.addAll(greenMoneyNumbers);
                    if (predictionData.GREEN_SYSTEM_NUMBERS == null) {
                        predictionData.GREEN_SYSTEM_NUMBERS = greenMoneyNumbers;
                    }
                }
            }

            if (greenMoneyNumbers == null) {
                // The generator receives fresh copies of both lists, not the caller's list
                // objects.
                greenMoneyNumbers = new GreenMoneyGenerator(context, new ArrayList<>(pastDraws), new ArrayList<>(pastDrawsDates), runPickType).getFullNumbers();
                predictions.addAll(greenMoneyNumbers);
                if (predictionData.GREEN_SYSTEM_NUMBERS == null) {
                    predictionData.GREEN_SYSTEM_NUMBERS = greenMoneyNumbers;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.PlatinumCash)) {

            ArrayList<String> platinumCashNumbers = null;

            if (custom_numbers != null) {
                // The stored list is assigned by reference, so predictionData and the custom entry
                // share the same list object.
                platinumCashNumbers = custom_numbers.get(window_index).PLATINUM_SYSTEM_NUMBER;

                if (platinumCashNumbers != null) {
                    predictions.addAll(platinumCashNumbers);
                    if (predictionData.PLATINUM_SYSTEM_NUMBER == null) {
                        predictionData.PLATINUM_SYSTEM_NUMBER = platinumCashNumbers;
                    }
                }
            }

            if (platinumCashNumbers == null) {
                platinumCashNumbers = new PlatinumGenerator(context, new ArrayList<>(pastDraws), new ArrayList<>(pastDrawsDates), runPickType).getFullNumbers();
                predictions.addAll(platinumCashNumbers);
                if (predictionData.PLATINUM_SYSTEM_NUMBER == null) {
                    predictionData.PLATINUM_SYSTEM_NUMBER = platinumCashNumbers;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.VpSystem)) {

            ArrayList<String> VP_SYSTEM_NUMBERS = null;

            if (custom_numbers != null) {
                VP_SYSTEM_NUMBERS = custom_numbers.get(window_index).VP_SYSTEM_NUMBERS;

                if (VP_SYSTEM_NUMBERS != null) {
                    predictions.addAll(VP_SYSTEM_NUMBERS);
                    if (predictionData.VP_SYSTEM_NUMBERS == null) {
                        predictionData.VP_SYSTEM_NUMBERS = VP_SYSTEM_NUMBERS;
                    }
                }
            }

            if (VP_SYSTEM_NUMBERS == null) {
                // Only the first Limit.skip.getNoOfDays() draws are passed, as a view backed by
                // pastDraws. If pastDraws is shorter than that, subList throws
                // IndexOutOfBoundsException.
                VpNumberGenerator vpNumberGenerator = new VpNumberGenerator(pastDraws.subList(0, Limit.skip.getNoOfDays()), runPickType);
                VP_SYSTEM_NUMBERS = vpNumberGenerator.generateVpNumbers();
                predictions.addAll(VP_SYSTEM_NUMBERS);
                if (predictionData.VP_SYSTEM_NUMBERS == null) {
                    predictionData.VP_SYSTEM_NUMBERS = VP_SYSTEM_NUMBERS;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.Money4Life)) {

            ArrayList<String> moneyNumbers = null;

            if (custom_numbers != null) {
                moneyNumbers = custom_numbers.get(window_index).MONEY_SYSTEM_NUMBERS;

                if (moneyNumbers != null) {
                    predictions.addAll(moneyNumbers);
                    if (predictionData.MONEY_SYSTEM_NUMBERS == null) {
                        predictionData.MONEY_SYSTEM_NUMBERS = moneyNumbers;
                    }
                }
            }

            if (moneyNumbers == null) {
                // Unlike VP and Tynic, Money4Life receives the whole pastDraws list rather than
                // the first skip-window slice.
                moneyNumbers = LotteryDataGenerator.getMoney4Life(pastDraws, runPickType);
                predictions.addAll(moneyNumbers);
                if (predictionData.MONEY_SYSTEM_NUMBERS == null) {
                    predictionData.MONEY_SYSTEM_NUMBERS = moneyNumbers;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.Tynic)) {

            ArrayList<String> TYNIC_NUMBERS = null;

            if (custom_numbers != null) {
                TYNIC_NUMBERS = custom_numbers.get(window_index).TYNIC_SYSTEM_NUMBERS;

                if (TYNIC_NUMBERS != null) {
                    predictions.addAll(TYNIC_NUMBERS);
                    if (predictionData.TYNIC_SYSTEM_NUMBERS == null) {
                        predictionData.TYNIC_SYSTEM_NUMBERS = TYNIC_NUMBERS;
                    }
                }
            }

            if (TYNIC_NUMBERS == null) {
                // Uses the same skip-window slice as the VP system, so it carries the same
                // minimum-length requirement on pastDraws.
                TynicNumberGenerator tynicNumberGenerator = new TynicNumberGenerator(pastDraws.subList(0, Limit.skip.getNoOfDays()), runPickType);
                TYNIC_NUMBERS = tynicNumberGenerator.generateTynicNumbers();
                predictions.addAll(TYNIC_NUMBERS);
                if (predictionData.TYNIC_SYSTEM_NUMBERS == null) {
                    predictionData.TYNIC_SYSTEM_NUMBERS = TYNIC_NUMBERS;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.Paid4Life)) {

            ArrayList<String> paidNumbers = null;

            if (custom_numbers != null) {
                paidNumbers = custom_numbers.get(window_index).PAID_SYSTEM_NUMBERS;

                if (paidNumbers != null) {
                    predictions.addAll(paidNumbers);
                    if (predictionData.PAID_SYSTEM_NUMBERS == null) {
                        predictionData.PAID_SYSTEM_NUMBERS = paidNumbers;
                    }
                }
            }

            if (paidNumbers == null) {
                // Receives the full pastDraws history, like Money4Life.
                paidNumbers = LotteryDataGenerator.getPaid4Life(pastDraws, runPickType);
                predictions.addAll(paidNumbers);
                if (predictionData.PAID_SYSTEM_NUMBERS == null) {
                    predictionData.PAID_SYSTEM_NUMBERS = paidNumbers;
                }
            }
        }

        if (TYPES.contains(Tracker.Type.Rundown)) {

            ArrayList<String> rundownNumbers = null;

            if (custom_numbers != null) {
                rundownNumbers = custom_numbers.get(window_index).RUNDOWN_SYSTEM_NUMBERS;

                if (rundownNumbers != null) {
                    predictions.addAll(rundownNumbers);
                    if (predictionData.RUNDOWN_SYSTEM_NUMBERS == null) {
                        predictionData.RUNDOWN_SYSTEM_NUMBERS = rundownNumbers;
                    }
                }
            }

            if (rundownNumbers == null) {
                // Also uses the full history. Since this is the last check, rundown numbers always
                // end the pooled list when Rundown is selected.
                rundownNumbers = LotteryDataGenerator.generateRundownNumbers(pastDraws, runPickType);
                predictions.addAll(rundownNumbers);
                if (predictionData.RUNDOWN_SYSTEM_NUMBERS == null) {
                    predictionData.RUNDOWN_SYSTEM_NUMBERS = rundownNumbers;
                }
            }
        }

        // Filtering is applied only to the pooled list. The per-system fields set above keep their
        // unfiltered lists, while FULL_NUMBERS holds what survives the filter.
        List<String> numbers = FilterHelper.filterPredictions(predictions, filter);

        // For example, ["123", "456"] becomes "123,456". An empty filtered list yields an empty
        // string.
        String full_numbers = TextUtils.join(",", numbers);

        predictionData.DRAW_DATE = pastDrawDate;
        predictionData.DRAW_RESULT = pastDraw;
        predictionData.FULL_NUMBERS = full_numbers;
        // Joining an empty list always produces an empty string, so RED_NUMBERS is never populated
        // by this method.
        predictionData.RED_NUMBERS = TextUtils.join(",", new ArrayList<>());
        // PAST_DRAWS stores the entire history passed in, including draws beyond the skip window
        // used by VP and Tynic. Its entries line up by position with PAST_DRAWS_DATES.
        predictionData.PAST_DRAWS = TextUtils.join(",", pastDraws);
        predictionData.PAST_DRAWS_DATES = TextUtils.join(",", pastDrawsDates);

        return predictionData;
    }
}
