package lottery.gui.activity;

/**
 * Holds the key the billing library is opened with. The owner's key is not part of this source.
 */
public class BillingActivity {
    public static final String USER_ID = "YOUR_LICENSE_KEY";
}
