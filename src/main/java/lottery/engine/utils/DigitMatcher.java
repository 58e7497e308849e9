package lottery.engine.utils;

/**
 * Compares the digits of two numbers, and tells the kind of a single number.
 */
public class DigitMatcher {

    String first_number;
    String second_number;

    public DigitMatcher(String first_number, String second_number) {
        this.first_number = first_number;
        this.second_number = second_number;
    }

    /**
     * The size of the multiset intersection of the two numbers' digits: "112" and "121" share 3,
     * "123" and "345" share 1.
     */
    public int getNumberOfCommonDigits() {
        int[] first_counts = countDigits(first_number);
        int[] second_counts = countDigits(second_number);
        int common = 0;
        for (int digit = 0; digit < 10; digit++) {
            common += Math.min(first_counts[digit], second_counts[digit]);
        }
        return common;
    }

    /** All digits differ (123, 1234). */
    public static boolean isSingles(String number) {
        return getHighestCount(number) <= 1;
    }

    /** Exactly one digit twice, the rest once (112, 1213). */
    public static boolean isDoubles(String number) {
        int[] counts = countDigits(number);
        int pairs = 0;
        for (int count : counts) {
            if (count == 2) pairs++;
        }
        return pairs == 1 && getHighestCount(number) == 2;
    }

    /** One digit three times (111, 1211). */
    public static boolean isTriples(String number) {
        return getHighestCount(number) == 3;
    }

    /** One digit four times (1111). */
    public static boolean isQuadruple(String number) {
        return getHighestCount(number) == 4;
    }

    /** The digits strictly climb (135, 2468). */
    public static boolean isLowToHigh(String number) {
        for (int i = 1; i < number.length(); i++) {
            if (number.charAt(i) <= number.charAt(i - 1)) return false;
        }
        return true;
    }

    /** The digits strictly fall (531, 8642). */
    public static boolean isHighToLow(String number) {
        for (int i = 1; i < number.length(); i++) {
            if (number.charAt(i) >= number.charAt(i - 1)) return false;
        }
        return true;
    }

    private static int getHighestCount(String number) {
        int highest = 0;
        for (int count : countDigits(number)) {
            highest = Math.max(highest, count);
        }
        return highest;
    }

    private static int[] countDigits(String number) {
        int[] counts = new int[10];
        for (int i = 0; i < number.length(); i++) {
            counts[number.charAt(i) - '0']++;
        }
        return counts;
    }
}
