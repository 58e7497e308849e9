package lottery.engine.utils;

/**
 * Splits a string into its characters.
 */
public class DigitCounter {

    String number;

    public DigitCounter(String number) {
        this.number = number;
    }

    /**
     * The characters of the string as one-character strings: "042" gives ["0", "4", "2"], "" gives
     * an empty array.
     */
    public String[] convertToArray() {
        String[] digits = new String[number.length()];
        for (int i = 0; i < number.length(); i++) {
            digits[i] = String.valueOf(number.charAt(i));
        }
        return digits;
    }
}
