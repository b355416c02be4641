// Stand-in for the app's server, which cannot be had here: a small HTTP server on 127.0.0.1 that answers
// POST /mobile/mobile/service/<name>.do with the envelope the app reads ({"msg": "...", "result": ...}, an empty
// msg meaning success). Every answer is computed from the data file and the request; the area classes
// (UserApi, CompanyApi, PortApi, WaterApi, AqiApi, AlarmApi) register the endpoints.
// Settings (system properties): stub.data (the data file, default stubs/server/data.json), stub.port (default 0,
// any free port), stub.clock ("yyyy-MM-dd HH:mm:ss"; default the data file's "clock", else the real time).
package com.zenvobex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    public interface Endpoint {
        Object handle(Request r) throws ApiException;
    }

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String PREFIX = "/mobile/mobile/service/";

    private final JsonObject data;
    private final LocalDateTime clock;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private StubServer(String dataPath, int port, String clockText) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (clockText == null && data.has("clock")) {
            clockText = data.get("clock").getAsString();
        }
        clock = clockText == null ? null : LocalDateTime.parse(clockText, TIME);
        UserApi.register(this);
        CompanyApi.register(this);
        PortApi.register(this);
        WaterApi.register(this);
        AqiApi.register(this);
        AlarmApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX, this::serve);
        http.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer(System.getProperty("stub.data", "stubs/server/data.json"),
                Integer.parseInt(System.getProperty("stub.port", "0")), System.getProperty("stub.clock"));
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public JsonObject data() {
        return data;
    }

    public LocalDateTime now() {
        return clock != null ? clock : LocalDateTime.now().withNano(0);
    }

    /** An endpoint that answers only a sessionId this server issued. */
    public void register(String name, Endpoint e) {
        endpoints.put(name, e);
        open.put(name, false);
    }

    /** An endpoint that the app calls without a session. */
    public void registerOpen(String name, Endpoint e) {
        endpoints.put(name, e);
        open.put(name, true);
    }

    /** Opens a session for that user and returns its id. */
    public String openSession(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(PREFIX.length()).replaceFirst("\\.do$", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(readAll(in), StandardCharsets.UTF_8), params);
            }
            Endpoint e = endpoints.get(name);
            if (e == null || !"POST".equals(ex.getRequestMethod())) {
                status = 404;
                throw new ApiException("no such service: " + name);
            }
            JsonObject user = sessions.get(params.getOrDefault("sessionId", ""));
            if (!open.get(name) && user == null) {
                throw new ApiException("会话已过期，请重新登录");
            }
            Object result = e.handle(new Request(this, params, user));
            envelope.put("msg", "");
            envelope.put("result", result);
        } catch (ApiException err) {
            envelope.put("msg", err.getMessage());
            envelope.put("result", null);
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
