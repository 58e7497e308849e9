/*
 * The constructor looks up the state by index, builds the page address and starts a background
 * Loader at once, so callers receive results only through the callback. Loader runs fetch and then
 * parse off the main thread, filling its own two lists. It then reports, on the main thread,
 * beforeLoading, progress text, and finally either afterLoading or onNetworkError. Only an
 * IOException from the request counts as a network error.
 */
package lottery.engine.utils.drawresult;

import android.content.Context;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lottery.analyst.R;
import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;

/**
 * Loads the past draws of a state's Pick 3 or Pick 4, midday or evening, from the lottery results
 * site (its base address is the string resource results_site_url). Loading starts as soon as the
 * parser is made; the callback hears of it on the main thread.
 *
 * The page at {base}{stateCode}/{pick3|pick4}/{midday|evening}?limit={n} lists the draws newest
 * first as table rows: tr.draw with td.date ("Mon, Jan 05, 2026") and td.number ("042").
 */
public class HtmlParser {

    public interface DataLoaderCallback {
        void beforeLoading();

        /** Both lists newest first; empty when the site has no draws for the choice. */
        void afterLoading(List<String> numbers, List<String> dates);

        void onNetworkError();

        void publishProgress(String value);
    }

    private static final int TIMEOUT_MS = 5000;

    private final DrawInfo draw_info;
    private final PickType pick_type;
    private final DrawTime draw_time;
    private final Limit limit;
    private final DataLoaderCallback callback;
    private final String base_url;

    public HtmlParser(int state_id, PickType pick_type, DrawTime draw_time, Limit limit, DataLoaderCallback callback, Context context) {
        // state_id must be 0 to 8, the indices of DRAWS; any other value makes get() throw before
        // loading starts.
        this.draw_info = DrawInfo.DRAWS.get(state_id);
        this.pick_type = pick_type;
        this.draw_time = draw_time;
        this.limit = limit;
        this.callback = callback;
        String base = context.getString(R.string.results_site_url);
        // A base without a trailing slash gets one, so pageUrl can append the state code directly.
        this.base_url = base.endsWith("/") ? base : base + "/";
        // The thread pool executor lets several loaders run side by side instead of queuing on
        // AsyncTask's serial default. The fields are all set above because Loader reads them as
        // soon as it starts, and onPreExecute runs on the thread that calls this constructor.
        new Loader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public DrawInfo getDrawInfo() {
        return draw_info;
    }

    public PickType getPickType() {
        return pick_type;
    }

    private String pageUrl() {
        // For Ohio, pick4, evening and two_years this gives {base}OH/pick4/evening?limit=730; the
        // path uses the enum names, not PickType.getName().
        return base_url + draw_info.getStateCode() + "/" + pick_type.name() + "/" + draw_time.name()
                + "?limit=" + limit.getNoOfDays();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading are each capped at five seconds; a timeout throws an IOException,
        // which Loader reports as a network error.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // Any status outside 200-299 becomes an IOException, so the caller never parses an
            // error page.
            if (code < 200 || code >= 300) {
                throw new IOException("The results site answered HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs whether reading succeeded or threw, so the connection is always released.
            connection.disconnect();
        }
    }

    /** Reads the draw rows of a page, newest first, keeping those whose number has the pick's digits. */
    private void parse(String html, List<String> numbers, List<String> dates) {
        Document document = Jsoup.parse(html);
        // For pick3 the pattern is \d{3}; matches() needs the whole trimmed text to match, so
        // "042" is kept while "04" and "0421" are skipped.
        String pattern = "\\d{" + pick_type.getNoOfPicks() + "}";
        for (Element row : document.select("tr.draw")) {
            // The limit serves as both the page query and a cap: skip keeps at most 30 numbers and
            // two_years at most 730.
            if (numbers.size() >= limit.getNoOfDays()) {
                break;
            }
            String date = row.select("td.date").text().trim();
            String number = row.select("td.number").text().trim();
            // A row is added to both lists or to neither, so numbers.get(i) and dates.get(i)
            // always describe the same draw.
            if (!date.isEmpty() && number.matches(pattern)) {
                numbers.add(number);
                dates.add(date);
            }
        }
    }

    private class Loader extends AsyncTask<Void, String, Boolean> {

        /**
         * Both lists are filled in doInBackground and handed to the callback in onPostExecute.
         */
        private final List<String> numbers = new ArrayList<>();
        private final List<String> dates = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            callback.beforeLoading();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // This calls AsyncTask's own publishProgress, which passes the text to
            // onProgressUpdate on the main thread.
            publishProgress("\nLoading draws...");
            try {
                parse(fetch(pageUrl()), numbers, dates);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each call above passes a single value, so only the first one is forwarded.
            callback.publishProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            // loaded is true whenever the page was fetched, even if no row matched, so an empty
            // page yields afterLoading with empty lists.
            if (loaded) {
                callback.afterLoading(numbers, dates);
            } else {
                callback.onNetworkError();
            }
        }
    }
}
