/*
 * Brings up the results site on port 8765, serving files from stubs/results, and then launches
 * HomeActivity under Robolectric. Next it lets the main looper run its queued work, walks the
 * activity's views and every dialog still showing, and prints each visible text. It reports the
 * next activity the home screen asked to start, then renders the screen with its dialogs stacked
 * over it into target/screenshot.png. Everything is read only after the looper is idled, because
 * work posted during startup may not have run before that.
 */
package lottery.analyst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import resultsite.ResultsSite;

/**
 * Starts the app the way it runs here: the results site stand-in on this machine, then
 * HomeActivity under Robolectric. Prints what the screen shows and writes target/screenshot.png.
 * Run it with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ResultsSite.start(8765, new File("stubs/results"));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs all work posted to the main looper, so texts and dialogs posted during startup
        // exist before anything is printed or drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Screen: " + home.getClass().getSimpleName());
        printTexts(home.getWindow().getDecorView());
        // The shown-dialog list can hold dialogs that were shown and later closed, so only those
        // still showing are printed here and drawn below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== Dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        // A null intent means nothing was started. An intent with no component set is printed
        // whole instead of by class name.
        System.out.println("== Next activity started: " + (next == null ? "none" : next.getComponent() != null ? next.getComponent().getClassName() : next.toString()));

        View screen = home.getWindow().getDecorView();
        int dialogs_height = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialogs_height += dialog.getWindow().getDecorView().getHeight();
        }
        // The height is the larger of the screen and the stacked dialogs, so no dialog is cut off.
        // For example, a screen of 800 with dialogs of 500 and 500 gives a bitmap 1000 high.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), Math.max(screen.getHeight(), dialogs_height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The open dialogs are drawn one below the other over the screen, so that each shows.
        int top = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres each dialog horizontally: a screen 480 wide and a dialog 400 wide give
                // an offset of 40. The save and restore calls keep one dialog's translation from
                // carrying into the next.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, top);
                window.draw(canvas);
                canvas.restore();
                top += window.getHeight();
            }
        }
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    /**
     * A depth-first walk in child order. A view that is not VISIBLE ends the walk for its whole
     * subtree, even where its children are themselves visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
