/*
 * Keeps one bucket's objects in memory, keyed by the path after the bucket name, and answers the
 * requests that ObjectHost passes to handle. issue records random temporary credentials for a
 * directory. A PUT is stored only when check finds that its access key, security token, expiry,
 * directory prefix and HMAC-SHA1 signature all match. GET and HEAD need no credentials and serve a
 * whole object or one byte range. get, put and url give the rest of the backend direct access to
 * the same map and to the host's URLs.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: one bucket of
 * objects on the same server. It hands out temporary credentials (getStsInfo), accepts the OSS
 * SDK's signed path-style PUT /bucket/key made with them, and serves objects by GET (at the URLs
 * of its ObjectHost).
 */
final class Oss {
    static final String BUCKET = "sharephoto";
    private static final long CREDENTIAL_LIFE = 60 * 60 * 1000L;

    /** Temporary credentials for one user's directory. */
    static final class Credentials {
        final String id;
        final String secret;
        final String token;
        final String dir;
        final long expires;

        Credentials(String id, String secret, String token, String dir, long expires) {
            this.id = id;
            this.secret = secret;
            this.token = token;
            this.dir = dir;
            this.expires = expires;
        }

        String expiration() {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.format(new Date(expires));
        }
    }

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Credentials> credentials = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ObjectHost host = new ObjectHost(this);

    Credentials issue(String dir) {
        Credentials c = new Credentials("STS." + random(16), random(30), random(40), dir,
                System.currentTimeMillis() + CREDENTIAL_LIFE);
        credentials.put(c.id, c);
        return c;
    }

    private String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    byte[] get(String key) {
        return objects.get(key);
    }

    void put(String key, byte[] bytes) {
        objects.put(key, bytes);
    }

    /** The object's URL at the object host, each key segment percent-encoded. */
    String url(String key) {
        StringBuilder sb = new StringBuilder(host.baseUrl()).append('/').append(BUCKET);
        try {
            for (String segment : key.split("/", -1)) {
                sb.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    void handle(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring(1);
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String key = slash < 0 ? "" : rest.substring(slash + 1);
        String method = ex.getRequestMethod();
        if (!BUCKET.equals(bucket)) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
        } else if ("PUT".equals(method)) {
            String denied = check(ex, bucket, key);
            if (denied != null) {
                error(ex, 403, denied, "The request was refused: " + denied);
                return;
            }
            byte[] bytes = Http.readAll(ex.getRequestBody());
            objects.put(key, bytes);
            ex.getResponseHeaders().set("ETag", etag(bytes));
            ex.getResponseHeaders().set("x-oss-request-id", random(24));
            Http.send(ex, 200, new byte[0]);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] bytes = key.isEmpty() ? null : objects.get(key);
            if (bytes == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            serve(ex, bytes, key, "HEAD".equals(method));
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    /** Null when the PUT carries valid credentials for this key, else the OSS error code. */
    private String check(HttpExchange ex, String bucket, String key) {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        int colon = auth == null ? -1 : auth.lastIndexOf(':');
        if (auth == null || !auth.startsWith("OSS ") || colon < 4) {
            return "AccessDenied";
        }
        Credentials c = credentials.get(auth.substring(4, colon).trim());
        if (c == null) {
            return "InvalidAccessKeyId";
        }
        if (!c.token.equals(h.getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        if (System.currentTimeMillis() > c.expires) {
            return "SecurityTokenExpired";
        }
        if (!key.startsWith(c.dir + "/")) {
            return "AccessDenied";
        }
        StringBuilder toSign = new StringBuilder(ex.getRequestMethod()).append('\n')
                .append(nz(h.getFirst("Content-MD5"))).append('\n')
                .append(nz(h.getFirst("Content-Type"))).append('\n')
                .append(nz(h.getFirst("Date"))).append('\n');
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, java.util.List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, e.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> e : ossHeaders.entrySet()) {
            toSign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        // The signed resource is only /bucket/key; OSS also signs subresources from the query,
        // such as acl, which this check never reads.
        toSign.append('/').append(bucket).append('/').append(key);
        String signature = auth.substring(colon + 1).trim();
        return signature.equals(hmacSha1(c.secret, toSign.toString())) ? null : "SignatureDoesNotMatch";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String hmacSha1(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers a GET or HEAD, with one byte range when asked ("bytes=a-b", "bytes=a-"). */
    private void serve(HttpExchange ex, byte[] bytes, String key, boolean head) throws IOException {
        Headers out = ex.getResponseHeaders();
        out.set("Content-Type", contentType(key));
        out.set("Accept-Ranges", "bytes");
        out.set("ETag", etag(bytes));
        int status = 200;
        int from = 0;
        int to = bytes.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && bytes.length > 0) {
            String[] ends = range.substring(6).split("-", -1);
            try {
                if (ends[0].trim().isEmpty()) {
                    from = Math.max(0, bytes.length - Integer.parseInt(ends[1].trim()));
                } else {
                    from = Integer.parseInt(ends[0].trim());
                    if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                        to = Math.min(to, Integer.parseInt(ends[1].trim()));
                    }
                }
                if (from > to) {
                    out.set("Content-Range", "bytes */" + bytes.length);
                    Http.send(ex, 416, new byte[0]);
                    return;
                }
                status = 206;
                out.set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        byte[] body = Arrays.copyOfRange(bytes, from, to + 1);
        if (head) {
            out.set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            Http.send(ex, status, body);
        }
    }

    static String contentType(String key) {
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "avi":
                return "video/x-msvideo";
            case "mov":
                return "video/quicktime";
            default:
                return "application/octet-stream";
        }
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + random(24) + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        Http.send(ex, status, xml.getBytes(StandardCharsets.UTF_8));
    }
}
