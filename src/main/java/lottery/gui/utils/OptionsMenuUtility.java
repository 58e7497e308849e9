package lottery.gui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import lottery.analyst.R;

/**
 * The entries of the home menu that leave the app: share, rate, more apps and the privacy policy.
 */
public class OptionsMenuUtility {

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
    }

    public static void rateUs(Activity activity) {
        openStore(activity, "details?id=" + activity.getPackageName());
    }

    public static void moreApps(Activity activity) {
        openStore(activity, "search?q=pub:" + Uri.encode(activity.getString(R.string.app_name)));
    }

    public static void showPrivacyPolicy(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the store app at the given page, or the store's web site where no store app is
     * installed.
     */
    private static void openStore(Activity activity, String page) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
