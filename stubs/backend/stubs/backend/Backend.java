package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in: one small HTTP server on 127.0.0.1:18080 (the app's setting
 * R.string.backend_url) for the endpoints the app calls. Its state starts from stubs/backend/seed.json
 * and every answer is computed from that state and the request. Endpoint classes register their
 * routes with {@link #route}; requests are handled one at a time, so handlers need no locking.
 *
 * Start: {@link #start()} (once per JVM; tests call it) or {@code main} (the README's command).
 */
public final class Backend {
    public static final String HOST = "127.0.0.1";
    /** 18080, the app's setting; -Dbackend.port moves it (only for checks that bypass the app). */
    public static final int PORT = Integer.getInteger("backend.port", 18080);
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers a request: a {@link Response}, or any object sent as JSON with status 200. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static JsonObject state;

    private Backend() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        state = loadSeed();
        PartyEndpoints.register();
        OssEndpoints.register();
        OpenEndpoints.register();
        HomeEndpoints.register();
        BranchEndpoints.register();
        BookEndpoints.register();
        MineEndpoints.register();
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot listen on " + BASE_URL, e);
        }
        server.createContext("/", Backend::dispatch);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("[backend] listening on " + BASE_URL);
    }

    public static void main(String[] args) {
        start();
        System.out.println("[backend] seed: " + seedFile().getAbsolutePath() + " (Ctrl-C stops)");
        synchronized (Backend.class) {
            while (true) {
                try {
                    Backend.class.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Puts the state back to the seed (for tests that need a fresh start). */
    public static synchronized void reset() {
        state = loadSeed();
        OssEndpoints.reset();
        LOG.clear();
    }

    /** Registers a handler for a method ("GET", "POST", ...) and a path regex (no leading slash). */
    public static synchronized void route(String method, String pathRegex, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** The whole state (seed plus changes). Read and change it only from handlers or tests. */
    public static JsonObject state() {
        return state;
    }

    /** The state's array of that name, made empty if missing. */
    static JsonArray array(String name) {
        JsonObject state = Backend.state();
        if (!state.has(name) || !state.get(name).isJsonArray()) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** A field of a state object as a number, 0 when absent or null. */
    static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    /** A field of a state object as text, "" when absent or null. */
    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Every request handled so far, as "METHOD path?query". */
    public static List<String> requests() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    static File seedFile() {
        String path = System.getProperty("backend.seed");
        if (path != null) {
            return new File(path);
        }
        return new File("stubs/backend/seed.json");
    }

    /** seed.json, then each seed-*.json beside it: their arrays are appended, other keys set. */
    private static JsonObject loadSeed() {
        File seed = seedFile();
        JsonObject all = readJson(seed);
        File[] parts = seed.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("seed-.+\\.json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                for (Map.Entry<String, JsonElement> e : readJson(part).entrySet()) {
                    JsonElement have = all.get(e.getKey());
                    if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                        have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else {
                        all.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return all;
    }

    private static JsonObject readJson(File file) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed " + file, e);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod();
            // The raw request target: the OSS SDK, given an IP endpoint, asks for "//<key>" (no
            // bucket in the path), which URI parsing would read as an authority; those are objects.
            String target = exchange.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            String query = q < 0 ? null : target.substring(q + 1);
            String path = q < 0 ? target : target.substring(0, q);
            path = path.startsWith("//") ? "oss/" + path.substring(2) : path.replaceFirst("^/+", "");
            LOG.add(method + " " + path + (query == null ? "" : "?" + query));
            response = Response.json(404, PartyEndpoints.fail("no such endpoint: " + method + " " + path));
            String decodedPath = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            for (Route route : routes()) {
                Matcher m = route.path.matcher(decodedPath);
                if (route.method.equals(method) && m.matches()) {
                    Object answer = route.handler.handle(new Request(exchange, m, query));
                    response = answer instanceof Response ? (Response) answer : Response.json(200, answer);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.json(500, PartyEndpoints.fail("backend error: " + e));
        }
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || response.body.length == 0;
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private static synchronized List<Route> routes() {
        return new ArrayList<>(ROUTES);
    }

    /** One request: method, path groups, query parameters, headers, body. */
    public static final class Request {
        private final HttpExchange exchange;
        private final Matcher path;
        private final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Request(HttpExchange exchange, Matcher path, String rawQuery) throws IOException {
            this.exchange = exchange;
            this.path = path;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        /** A group of the route's path regex. */
        public String group(int i) {
            return path.group(i);
        }

        /** A query parameter, or null. */
        public String param(String name) {
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            String v = query.get(name);
            try {
                return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public byte[] body() throws IOException {
            if (body == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                body = out.toByteArray();
            }
            return body;
        }

        /** The body as a JSON object (an empty one when there is no body). */
        public JsonObject json() throws IOException {
            String text = new String(body(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: status, content type, headers, body. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? new byte[0] : body;
        }

        public static Response json(int status, Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
