/*
 * Each method fetches the default shared preferences for the given context and reads or writes one
 * key. The writes use apply(), so the value is visible to readers at once while the save to disk
 * happens without blocking the caller.
 */
package lottery.engine.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes values of the app's default SharedPreferences.
 */
public class PreferenceUtility {

    public static void saveStringPrefrence(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns default_value when the key has never been saved.
     */
    public static String getStringPrefrence(Context context, String key, String default_value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, default_value);
    }

    public static void saveBooleanPrefrence(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPrefrence(Context context, String key, boolean default_value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, default_value);
    }
}
