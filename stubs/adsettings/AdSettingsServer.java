package adsettings;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the maker's app-wise-ads settings server, which can't be had here: an HTTP server
 * on 127.0.0.1 that answers a form POST of package_name with {"data": [...]}, the entries that
 * ad-settings.json beside this file holds for that package (an empty list for an unknown one),
 * and a request without package_name with status 400.
 */
public final class AdSettingsServer {
    public static final String PATH = "/api/v1/app-wise-ads";
    public static final String DATA_FILE = "stubs/adsettings/ad-settings.json";

    private AdSettingsServer() {
    }

    /**
     * Starts the server on the given port (0 for a free one) and points the app's settings URL,
     * the system property avatarify.baseurl, at it.
     */
    public static HttpServer start(int port) throws IOException {
        JSONObject settings;
        try {
            settings = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            String packageName = null;
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], "UTF-8").equals("package_name")) {
                    packageName = URLDecoder.decode(keyValue[1], "UTF-8");
                }
            }
            int status = 200;
            String body;
            if (!"POST".equals(exchange.getRequestMethod()) || packageName == null || packageName.isEmpty()) {
                status = 400;
                body = "{\"error\":\"package_name is required\"}";
            } else {
                JSONArray data = settings.optJSONArray(packageName);
                body = "{\"data\":" + (data == null ? "[]" : data.toString()) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("avatarify.baseurl", "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        return server;
    }
}
