// Stand-in for the lottery results website the app loads past draws from: a small HTTP server on
// 127.0.0.1 that serves the draws of its data files as HTML pages.
//
// GET /{CODE}/{pick3|pick4}/{midday|evening}?limit=N lists the draws of the data file
// {data_dir}/{CODE}_{pick3|pick4}_{midday|evening}.txt, newest first, at most N (all without a
// limit), as rows <tr class="draw"><td class="date">Mon, Jan 05, 2026</td><td class="number">042</td></tr>.
// A choice with no data file gets an empty table; any other path is 404.
// Data file: one draw a line, newest first, "yyyy-MM-dd DIGITS".
package resultsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultsSite {

    private static final Pattern PAGE = Pattern.compile("/([A-Z]+)/(pick3|pick4)/(midday|evening)");
    private static final Pattern LIMIT = Pattern.compile("(?:^|&)limit=(\\d+)(?:&|$)");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEE, MMM dd, yyyy", Locale.ENGLISH);

    /** Starts the site on 127.0.0.1:port (0 picks a free port) and returns the running server. */
    public static HttpServer start(int port, File data_dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data_dir);
            } catch (RuntimeException | IOException e) {
                send(exchange, 500, "<html><body>Server error</body></html>");
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data_dir = new File(args.length > 1 ? args[1] : "stubs/results");
        start(port, data_dir);
        System.out.println("Results site on http://127.0.0.1:" + port + "/ serving " + data_dir);
    }

    private static void handle(HttpExchange exchange, File data_dir) throws IOException {
        Matcher page = PAGE.matcher(exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !page.matches()) {
            send(exchange, 404, "<html><body>Not found</body></html>");
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        Matcher limit_match = query == null ? null : LIMIT.matcher(query);
        long limit = limit_match != null && limit_match.find() ? Long.parseLong(limit_match.group(1)) : Long.MAX_VALUE;
        String name = page.group(1) + " " + page.group(2) + " " + page.group(3);

        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(name).append(" draws</title></head><body>\n<h1>").append(name).append(" draws</h1>\n")
                .append("<table class=\"draws\">\n<tr><th>Date</th><th>Number</th></tr>\n");
        File data = new File(data_dir, page.group(1) + "_" + page.group(2) + "_" + page.group(3) + ".txt");
        if (data.isFile()) {
            long count = 0;
            for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length != 2 || count >= limit) {
                    continue;
                }
                html.append("<tr class=\"draw\"><td class=\"date\">").append(LocalDate.parse(parts[0]).format(DATE))
                        .append("</td><td class=\"number\">").append(parts[1]).append("</td></tr>\n");
                count++;
            }
        }
        send(exchange, 200, html.append("</table>\n</body></html>\n").toString());
    }

    private static void send(HttpExchange exchange, int code, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
