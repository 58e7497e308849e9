/*
 * Checks DigitMatcher's common-digit count and its number-kind tests on small hand-picked numbers.
 * It also checks FilterHelper.filterPredictions against each Filter setting, comparing the
 * surviving predictions in their order. The filter helper wraps its arguments in a new ArrayList
 * before passing them in.
 */
package lottery.engine.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.analyst.helper.FilterHelper;
import lottery.analyst.model.Filter;

/**
 * The digit rules of DigitMatcher, and the filter rules built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitRulesTest {

    @Test
    public void commonDigitsAreTheSharedMultiset() {
        // Each digit counts as often as it appears in both numbers. For 1122 and 2213, 1 is shared
        // once and 2 twice, giving 3.
        assertEquals(3, new DigitMatcher("112", "121").getNumberOfCommonDigits());
        assertEquals(1, new DigitMatcher("123", "345").getNumberOfCommonDigits());
        assertEquals(3, new DigitMatcher("1122", "2213").getNumberOfCommonDigits());
        assertEquals(0, new DigitMatcher("000", "123").getNumberOfCommonDigits());
        assertArrayEquals(new String[]{"0", "4", "2"}, new DigitCounter("042").convertToArray());
        // getPrural gives no suffix for 1 and "s" for 0.
        assertEquals("", Utils.getPrural(1));
        assertEquals("s", Utils.getPrural(0));
    }

    @Test
    public void numberKinds() {
        assertTrue(DigitMatcher.isSingles("123") && DigitMatcher.isSingles("1234"));
        assertFalse(DigitMatcher.isSingles("112"));
        // A number counts as doubles with exactly one digit repeated exactly twice: 1122 has two
        // pairs and 111 has a triple, so both fail.
        assertTrue(DigitMatcher.isDoubles("112") && DigitMatcher.isDoubles("1213"));
        assertFalse(DigitMatcher.isDoubles("1122") || DigitMatcher.isDoubles("111") || DigitMatcher.isDoubles("123"));
        assertTrue(DigitMatcher.isTriples("111") && DigitMatcher.isTriples("1211"));
        assertFalse(DigitMatcher.isTriples("1111") || DigitMatcher.isTriples("112"));
        assertTrue(DigitMatcher.isQuadruple("1111"));
        assertFalse(DigitMatcher.isQuadruple("1112"));
        // Both orders must be strict, so a repeated digit as in 113 or 553 fails.
        assertTrue(DigitMatcher.isLowToHigh("135") && DigitMatcher.isLowToHigh("2468"));
        assertFalse(DigitMatcher.isLowToHigh("113") || DigitMatcher.isLowToHigh("531"));
        assertTrue(DigitMatcher.isHighToLow("531") && DigitMatcher.isHighToLow("8642"));
        assertFalse(DigitMatcher.isHighToLow("553") || DigitMatcher.isHighToLow("135"));
    }

    @Test
    public void filterRemovesStartsEndsAndContains() {
        Filter filter = new Filter();
        filter.STARTS_WITH.add("1");
        filter.ENDS_WITH.add("3");
        filter.CONTAINS.add("7");
        // 123 fails on start and end, 145 on its start, 523 on its end and 678 because it contains
        // 7. The rest keep their order.
        assertEquals(Arrays.asList("912", "456"), filter(filter, "123", "145", "523", "678", "912", "456"));
    }

    @Test
    public void filterRemovesEachKind() {
        Filter filter = new Filter();
        filter.remove_singles = true;
        assertEquals(Arrays.asList("112", "111"), filter(filter, "123", "112", "111"));
        filter = new Filter();
        filter.remove_doubles = true;
        assertEquals(Arrays.asList("123", "111"), filter(filter, "123", "112", "111"));
        filter = new Filter();
        filter.remove_triples = true;
        assertEquals(Arrays.asList("123", "112"), filter(filter, "123", "112", "111"));
        filter = new Filter();
        filter.remove_quadruples = true;
        assertEquals(Arrays.asList("1112", "1234"), filter(filter, "1111", "1112", "1234"));
        filter = new Filter();
        filter.remove_low_to_high = true;
        // Only 135 is removed: 113 repeats a digit, so it is not low to high.
        assertEquals(Arrays.asList("531", "113"), filter(filter, "135", "531", "113"));
        filter = new Filter();
        filter.remove_high_to_low = true;
        assertEquals(Arrays.asList("135", "113"), filter(filter, "135", "531", "113"));
        filter = new Filter();
        filter.remove_duplicates = true;
        // Only exact repeats go, and the first copy stays, so 321 survives beside 123.
        assertEquals(Arrays.asList("123", "456", "321"), filter(filter, "123", "456", "123", "321"));
    }

    @Test
    public void filterReplacesEveryOccurrence() {
        Filter filter = new Filter();
        filter.REPLACE.add("12");
        filter.WITH.add("34");
        // Every occurrence is replaced: 1212 becomes 3434, and 123 becomes 343.
        assertEquals(Arrays.asList("343", "3434", "456"), filter(filter, "123", "1212", "456"));
    }

    private static ArrayList<String> filter(Filter filter, String... predictions) {
        return FilterHelper.filterPredictions(new ArrayList<>(Arrays.asList(predictions)), filter);
    }
}
