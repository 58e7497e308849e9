package lottery.analyst;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import resultsite.ResultsSite;

/**
 * What the app tests share: the results site stand-in on the address the app's setting names, the
 * billing stand-in's paid state (which only test code sets), and waiting on the main looper.
 */
class TestSupport {

    static HttpServer site;

    static void startSite() throws IOException {
        if (site == null) {
            site = ResultsSite.start(8765, new File("stubs/results"));
        }
    }

    static void stopSite() {
        if (site != null) {
            site.stop(0);
            site = null;
        }
    }

    /**
     * Makes a subscribe to the product succeed; with owned, the product is owned already.
     */
    @SuppressWarnings("unchecked")
    static void pay(String product_id, boolean owned) throws Exception {
        ((Map<String, SkuDetails>) billingField("PAID")).put(product_id, new SkuDetails("Monthly plan", "All systems unlocked", "$10.00"));
        if (owned) {
            ((Set<String>) billingField("OWNED")).add(product_id);
        }
    }

    static void unpay() throws Exception {
        ((Map<?, ?>) billingField("PAID")).clear();
        ((Set<?>) billingField("OWNED")).clear();
    }

    private static Object billingField(String name) throws Exception {
        Field field = BillingProcessor.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view: the app's buttons act 50 ms after the tap.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(10);
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
