package lottery.gui.utils.lock;

/**
 * The passcode check of the home screen: each digit of a passcode maps to its letter in alpha, and
 * the letters must spell the stored key, ass.
 */
public class Unlocker {

    public static final String[] alpha = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};

    /**
     * The owner's key is not part of this source. This placeholder is no letter of alpha, so no
     * passcode maps to it.
     */
    public static final String[] ass = {"-"};
}
