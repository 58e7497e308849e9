package lottery.engine.utils;

import android.content.Context;

/**
 * Keeps the application context for the engine.
 */
public class Holder {

    public static Context context;

    public void initializeHolder(Context context) {
        Holder.context = context;
    }
}
