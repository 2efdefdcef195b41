package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The OSS object store on the backend stand-in (what the Aliyun OSS SDK and the share links reach):
 * objects under oss/. The SDK, given the IP endpoint http://127.0.0.1:18080 (and
 * ClientConfiguration.setIpWithHeader("127.0.0.1:18080"), else it sends a null Host header), asks for
 * "//<key>" without the bucket; Backend maps that to oss/<key>. PUT stores the
 * body, HEAD tells whether the key exists (200 or 404), GET returns it. Seed objects come from the
 * seed's "oss" section (key: text). Credentials are not checked.
 */
final class OssEndpoints {
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TYPES = new ConcurrentHashMap<>();

    private OssEndpoints() {
    }

    static void register() {
        reset();
        Backend.route("PUT", "oss/(.+)", OssEndpoints::put);
        Backend.route("HEAD", "oss/(.+)", OssEndpoints::head);
        Backend.route("GET", "oss/(.+)", OssEndpoints::get);
    }

    /** Back to the seed's objects only. */
    static void reset() {
        OBJECTS.clear();
        TYPES.clear();
        JsonObject seed = Backend.state().has("oss") ? Backend.state().getAsJsonObject("oss") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            OBJECTS.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The stored bytes of a key, or null (for tests). */
    public static byte[] object(String key) {
        return OBJECTS.get(key);
    }

    private static Backend.Response empty(int status) {
        return new Backend.Response(status, "application/xml", new byte[0])
                .header("x-oss-request-id", Long.toHexString(System.nanoTime()));
    }

    private static Backend.Response notFound(String key) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                + "<Message>The specified key does not exist.</Message><RequestId>"
                + Long.toHexString(System.nanoTime()) + "</RequestId><HostId>127.0.0.1</HostId><Key>"
                + key + "</Key></Error>";
        return new Backend.Response(404, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", Long.toHexString(System.nanoTime()));
    }

    private static String etag(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02X", b));
        }
        return sb.append('"').toString();
    }

    private static Object put(Backend.Request request) throws Exception {
        String key = request.group(1);
        byte[] data = request.body();
        OBJECTS.put(key, data);
        String type = request.header("Content-Type");
        TYPES.put(key, type == null ? "application/octet-stream" : type);
        return empty(200).header("ETag", etag(data));
    }

    private static Object head(Backend.Request request) throws Exception {
        String key = request.group(1);
        byte[] data = OBJECTS.get(key);
        if (data == null) {
            return empty(404);
        }
        return empty(200).header("ETag", etag(data)).header("x-oss-object-type", "Normal")
                .header("Content-Length", String.valueOf(data.length));
    }

    private static Object get(Backend.Request request) throws Exception {
        String key = request.group(1);
        byte[] data = OBJECTS.get(key);
        if (data == null) {
            return notFound(key);
        }
        String type = TYPES.containsKey(key) ? TYPES.get(key) : guessType(key);
        return new Backend.Response(200, type, data).header("ETag", etag(data));
    }

    private static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
