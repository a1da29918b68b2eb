package io.belriza.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the BelriZa back-end: a small HTTP server on 127.0.0.1, on a port chosen at start,
 * that computes each answer from the request. Attribution comes from the deep link's campaign
 * parameter, retargeting parameters from the link's query, the test group from the device id and
 * the affiliate link from the back URL; events are counted by name. Every request is kept.
 */
public final class BackendStandIn {

    private final HttpServer server;
    private final List<JSONObject> requests = new ArrayList<>();
    private final Map<String, Integer> eventCounts = new ConcurrentHashMap<>();

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start();
        return backend;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The bodies received on a path, oldest first.
     */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (JSONObject request : requests) {
            if (request.optString("path").equals(path)) {
                bodies.add(request.optJSONObject("body"));
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = HttpURLConnection.HTTP_OK;
        byte[] answer;
        try {
            JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                requests.add(new JSONObject().put("path", path).put("body", body));
            }
            JSONObject result = answer(path, body);
            if (result == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                result = new JSONObject().put("error", "unknown path " + path);
            }
            answer = result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answer(String path, JSONObject body) throws JSONException {
        switch (path) {
            case "/attribution": {
                String campaign = query(body.optString("deepLink", null)).get("campaign");
                return new JSONObject().put("attributed", campaign != null).putOpt("campaign", campaign);
            }
            case "/retargeting":
                return new JSONObject().put("parameters", new JSONObject(query(body.optString("deepLink", null))));
            case "/events":
                return new JSONObject().put("count", eventCounts.merge(body.getString("name"), 1, Integer::sum));
            case "/firebase":
            case "/integrations":
                return new JSONObject().put("accepted", true);
            case "/test-group":
                return new JSONObject().put("testGroupId", Math.floorMod(body.getString("deviceId").hashCode(), 4));
            case "/affiliate-link":
                return new JSONObject().put("link", getUrl() + "/go?device=" + encode(body.getString("deviceId"))
                        + "&back=" + encode(body.getString("backUrl")));
            default:
                return null;
        }
    }

    private static Map<String, String> query(String link) {
        Map<String, String> parameters = new ConcurrentHashMap<>();
        String query = link == null ? null : URI.create(link).getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        return parameters;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
