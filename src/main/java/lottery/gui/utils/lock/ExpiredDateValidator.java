package lottery.gui.utils.lock;

import android.content.Context;

import java.util.UUID;

import lottery.engine.utils.PreferenceUtility;

/**
 * The key check of the key build: a valid key stores the time it is valid until. No key is valid
 * in this source, so none is ever stored and the validity stays expired.
 */
public class ExpiredDateValidator {

    private static final String KEY_VALID_UNTIL = "valid_until";
    private static final String KEY_APP_ID = "app_id";

    Context context;

    public ExpiredDateValidator(Context context) {
        this.context = context;
    }

    public boolean isValidityExpired() {
        String valid_until = PreferenceUtility.getStringPrefrence(context, KEY_VALID_UNTIL, null);
        return valid_until == null || Long.parseLong(valid_until) < System.currentTimeMillis();
    }

    /**
     * The id of this install, made on first use and kept, that the owner issues keys for.
     */
    public String getAppId() {
        String app_id = PreferenceUtility.getStringPrefrence(context, KEY_APP_ID, null);
        if (app_id == null) {
            app_id = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            PreferenceUtility.saveStringPrefrence(context, KEY_APP_ID, app_id);
        }
        return app_id;
    }
}
