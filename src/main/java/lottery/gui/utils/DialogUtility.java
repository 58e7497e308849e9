/*
 * Both overloads build and show an AlertDialog at once. The OK button has no listener, so tapping
 * it only dismisses the dialog.
 */
package lottery.gui.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import lottery.analyst.R;

/**
 * A plain message dialog with an OK button.
 */
public class DialogUtility {

    /**
     * The context must be one that can show a window, such as an Activity; show() returns without
     * waiting for the user.
     */
    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showDialog(Context context, String message) {
        showDialog(context, null, message);
    }
}
