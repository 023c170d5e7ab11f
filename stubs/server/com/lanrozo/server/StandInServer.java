// Stand-in for the app's own backend (the .ashx endpoints), which cannot be had here: a small working server over a seed world.
package com.lanrozo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Listens on 127.0.0.1. Endpoints are registered by path (without the leading slash); each reads the request's
 * fields and the world's state and answers JSON shaped as the app's beans.
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Function<Request, Object>> endpoints = new HashMap<>();
    private final Map<String, Object> failures = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Object DOWN = new Object();
    /** The seed world, read from stubs/server/data, then changed by the requests. */
    final World world;

    public StandInServer(int port) throws IOException {
        world = World.load(Paths.get("stubs/server/data"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        Endpoints.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** Base URL of the API, as the provider hands it out. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A seed user by uid (a copy). */
    public JsonObject user(String uid) {
        synchronized (world) {
            for (JsonObject u : World.filter(world.list("users", "users"), x -> uid.equals(x.get("uid").getAsString()))) {
                return u.deepCopy();
            }
        }
        return null;
    }

    /** The SMS code the stand-in last sent to a phone (it prints each one to its log too), or null. */
    public String smsCode(String phone) {
        synchronized (world) {
            return LoginEndpoints.lastSms(this, phone);
        }
    }

    /** WeChat's part: the one-time auth code WeChat hands the app when the WeChat account unionid agrees. */
    public String weChatCode(String unionid) {
        synchronized (world) {
            return LoginEndpoints.weChatCode(this, unionid);
        }
    }

    /** The code drawn on the captcha image the stand-in served last, or null. */
    public String captchaCode() {
        synchronized (world) {
            return LoginEndpoints.lastCaptcha(this);
        }
    }

    /** The operator's part: publishes an app version, which AppVersion.ashx offers and Download.ashx packs from now on. */
    public void release(String version, boolean mandatory) {
        synchronized (world) {
            JsonObject v = world.file("app").getAsJsonObject("version");
            v.addProperty("newVersion", version);
            v.addProperty("mandatoryupdate", mandatory);
        }
    }

    /** Makes the endpoint at path answer the given failing state and message from now on (null: back to normal; below 0: HTTP 500). */
    public void fail(String path, Integer state, String message) {
        if (state == null) {
            failures.remove(path);
        } else {
            failures.put(path, state < 0 ? DOWN : state(state, message, null));
        }
    }

    void on(String path, Function<Request, Object> endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint registered at path, or null: a part that answers more forms of one path passes the rest on. */
    Function<Request, Object> endpoint(String path) {
        return endpoints.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Function<Request, Object> endpoint = endpoints.get(path);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        Map<String, String> headers = new HashMap<>();
        try {
            if (endpoint == null) {
                status = 404;
                body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
                System.out.println("stand-in: 404 " + path);
            } else {
                Request req = Request.read(ex, this);
                Object answer;
                synchronized (world) {
                    answer = failures.containsKey(path) ? failures.get(path) : endpoint.apply(req);
                }
                if (answer == DOWN) {
                    throw new IllegalStateException(path + " is down");
                }
                if (answer instanceof Raw) {
                    body = ((Raw) answer).body;
                    type = ((Raw) answer).type;
                    headers.putAll(((Raw) answer).headers);
                } else if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The envelope every endpoint answers with (AllDataState: state, message, data). */
    static Map<String, Object> state(int state, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return state(0, "成功", data);
    }

    /** A plain page of the site, as the app's in-app web page loads it: the title, then the body's HTML. */
    static Raw page(String title, String body) {
        String html = "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", new HashMap<>());
    }

    /** An answer that is not JSON: bytes of a content type, with response headers of its own. */
    static final class Raw {
        final byte[] body;
        final String type;
        final Map<String, String> headers;

        Raw(byte[] body, String type, Map<String, String> headers) {
            this.body = body;
            this.type = type;
            this.headers = headers;
        }
    }

    /** One request: its form fields (url-encoded or multipart), query parameters and uploaded files. */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        StandInServer server;

        static Request read(HttpExchange ex, StandInServer server) throws IOException {
            Request r = new Request();
            r.server = server;
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            parseQuery(ex.getRequestURI().getRawQuery(), r.fields);
            byte[] body = readAll(ex.getRequestBody());
            String ct = r.headers.getOrDefault("content-type", "");
            if (ct.startsWith("multipart/")) {
                Multipart.parse(body, ct, r.fields, r.files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.fields);
            }
            return r;
        }

        String get(String key) {
            return fields.get(key);
        }

        /** A field case-insensitively: the app sends Eid, eid and EID to the same kind of endpoint. */
        String any(String key) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue();
                }
            }
            return null;
        }

        int num(String key, int def) {
            String v = any(key);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user the token names, or null. */
        JsonObject user() {
            return server.world.userByToken(any("token"));
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static JsonObject readJson(Path p) throws IOException {
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
