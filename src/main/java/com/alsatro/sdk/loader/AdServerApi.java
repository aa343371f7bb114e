/*
 * Each call builds a JSON body and sends it through one shared post helper, which reads the server
 * address from ConfigManager, appends the path and turns the HTTP status into a body, null or an
 * exception. requestAd parses the answer, while notifyWin ignores it. Both block until the server
 * answers or a timeout fires.
 */
package com.alsatro.sdk.loader;

import com.alsatro.sdk.common.config.BXConfig;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.manager.ConfigManager;
import com.alsatro.sdk.setup.SdkConfigurator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The ad server's two calls, made off the main thread: POST /ad asks for an ad of one format for
 * a code id (200 with the ad, 204 when there is none), POST /win reports a won bid.
 */
public class AdServerApi {

    /**
     * Returns the served ad, or null when the server has no ad for the code id.
     */
    public static JSONObject requestAd(String codeId, String format) throws IOException, JSONException {
        BXConfig config = SdkConfigurator.getConfig();
        // The body carries the slot, the format, the SDK version, the device facts gathered at
        // init and the three privacy flags.
        JSONObject body = new JSONObject()
                .put("codeId", codeId)
                .put("format", format)
                .put("sdkVersion", ConfigManager.getInstance().getSdkVersion())
                .put("device", PlatformSdk.device().getInfo())
                .put("isAdult", config.isAdult())
                .put("ccpaConsent", config.isCCPAConsent())
                .put("gdprConsent", config.isGDPRConsent());
        String answer = post("/ad", body);
        // A 204 from post becomes null here, which AdLoader reports as CODE_NO_AD.
        return answer == null ? null : new JSONObject(answer);
    }

    public static void notifyWin(String adId, String codeId, double price) throws IOException, JSONException {
        post("/win", new JSONObject().put("adId", adId).put("codeId", codeId).put("price", price));
    }

    private static String post(String path, JSONObject body) throws IOException {
        String server = ConfigManager.getInstance().getAdServer();
        // Without the manifest entry the call fails as an IOException before any connection is
        // opened.
        if (server == null) {
            throw new IOException("no ad server set in the manifest meta-data " + ConfigManager.AD_SERVER_KEY);
        }
        // The path is appended as is, so a configured address ending in a slash gives a double
        // slash before the path.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            // Connecting and reading are each capped at 5000 ms; a slower server fails as an
            // IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status sends the written body and waits for the answer.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NO_CONTENT) {
                return null;
            }
            // Any status other than 200 or 204, such as 500, is thrown as an IOException.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("ad server answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every path, including the 204 return and thrown errors.
            connection.disconnect();
        }
    }
}
