/*
 * Stand-in for the BlueX ad server, which cannot be had here. A small HTTP server on 127.0.0.1 at
 * a port the system picks: POST /ad answers the ad that bluex-ads.json keeps under the request's
 * codeId (with a fresh "id"), or 204 for an unknown code id; POST /win records the win notice.
 */
package bluex.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {

    private final HttpServer server;
    private final JSONObject ads;
    private final List<JSONObject> wins = new CopyOnWriteArrayList<>();
    private final AtomicInteger served = new AtomicInteger();

    private AdServer(JSONObject ads) throws IOException {
        this.ads = ads;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            try {
                String codeId = readJson(exchange).optString("codeId");
                JSONObject ad = ads.optJSONObject(codeId);
                if (ad == null) {
                    answer(exchange, 204, null);
                } else {
                    JSONObject copy = new JSONObject(ad.toString()).put("id", codeId + "-" + served.incrementAndGet());
                    answer(exchange, 200, copy.toString());
                }
            } catch (JSONException ex) {
                answer(exchange, 400, null);
            }
        });
        server.createContext("/win", exchange -> {
            try {
                wins.add(readJson(exchange));
                answer(exchange, 200, "{}");
            } catch (JSONException ex) {
                answer(exchange, 400, null);
            }
        });
        server.start();
    }

    public static AdServer start() throws IOException, JSONException {
        try (InputStream in = AdServer.class.getResourceAsStream("/bluex-ads.json")) {
            return new AdServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The win notices received so far, each as the JSON the SDK sent.
     */
    public List<JSONObject> wins() {
        return wins;
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject readJson(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
