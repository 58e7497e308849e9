/*
 * Keeps a context and a message and, on each show call, hands both to DialogUtility, which
 * displays the message.
 */
package lottery.gui.view;

import android.content.Context;

import lottery.gui.utils.DialogUtility;

/**
 * A dialog that shows a help message.
 */
public class HelpDialog {

    Context context;
    String message;

    public HelpDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        DialogUtility.showDialog(context, message);
    }
}
