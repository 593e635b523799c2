// Stands in for Qiniu's upload server (upload.qiniup.com) as the Qiniu Android SDK 7.3.15 form upload reaches it
// when the Configuration's zone is a FixedZone of "127.0.0.1:PORT" over http: POST / multipart/form-data with the
// fields token, key, crc32 (and x:... params) and the file part "file"; answers 200 {"hash","key"} as the real API
// does. Also the download domain: GET /<key> gives the stored bytes back. Accepts only tokens the backend issued.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

public class QiniuUploadServer extends StubHttpServer {

    private static final int BLOCK = 4 * 1024 * 1024;

    private final Set<String> tokens;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> mimeTypes = new ConcurrentHashMap<>();

    public QiniuUploadServer() {
        this(ConcurrentHashMap.<String>newKeySet());
    }

    /** tokens: the upload tokens the backend issued (shared with BackendServer). */
    public QiniuUploadServer(Set<String> tokens) {
        this.tokens = tokens;
    }

    /** "127.0.0.1:PORT", the FixedZone host. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    /** The download URL of a stored key: "http://127.0.0.1:PORT/" + the URL-encoded key. */
    public String urlFor(String key) {
        try {
            return "http://" + host() + "/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getObject(String key) {
        return objects.get(key);
    }

    public Set<String> keys() {
        return objects.keySet();
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", randomHex(8));
        if ("GET".equals(ex.getRequestMethod())) {
            String key = decodePath(ex.getRequestURI().getRawPath().substring(1));
            byte[] data = objects.get(key);
            if (data == null) {
                json(ex, 404, map("error", "Document not found"));
            } else {
                send(ex, 200, mimeTypes.get(key), data);
            }
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || !"POST".equals(ex.getRequestMethod()) || !type.startsWith("multipart/form-data")) {
            json(ex, 400, map("error", "invalid multipart format: not a multipart/form-data POST"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parse(body(ex), type.substring(b + 9).replace("\"", "").split(";")[0].trim(), fields, files);

        String token = fields.get("token");
        byte[] file = files.get("file");
        // Real Qiniu verifies the token's HMAC against the account secret. Here only membership in
        // the issued set counts, and the signature part is never checked.
        if (token == null || !tokens.contains(token)) {
            json(ex, 401, map("error", "bad token"));
            return;
        }
        JsonObject policy = GSON.fromJson(new String(Base64.getUrlDecoder().decode(
                token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8), JsonObject.class);
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            json(ex, 401, map("error", "expired token"));
            return;
        }
        if (file == null) {
            json(ex, 400, map("error", "invalid multipart format: file is required"));
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (fields.containsKey("crc32") && !fields.get("crc32").equals(String.valueOf(crc.getValue()))) {
            json(ex, 406, map("error", "crc32 not match"));
            return;
        }
        String hash = etag(file);
        String key = fields.containsKey("key") ? fields.get("key") : hash;
        String scope = policy.get("scope").getAsString();
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) {
            json(ex, 403, map("error", "key doesn't match with scope"));
            return;
        }
        // A plain-bucket scope makes real Qiniu refuse to overwrite an existing key with different
        // content. This stub always overwrites.
        objects.put(key, file);
        mimeTypes.put(key, fields.getOrDefault("file.type", "application/octet-stream"));
        json(ex, 200, map("hash", hash, "key", key));
    }

    /** Splits a multipart/form-data body into text fields and file parts (a part with a filename). */
    private static void parse(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no leading CRLF
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                return;
            }
            String head = new String(body, start + 2, headEnd - start - 2, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = param(head, "name"), filename = param(head, "filename");
            if (name != null && filename != null) {
                files.put(name, data);
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        fields.put(name + ".type", line.substring(13).trim());
                    }
                }
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    /** A quoted Content-Disposition parameter, with the %22 %0D %0A escapes the SDK's MultipartBody writes undone. */
    private static String param(String head, String name) {
        int i = head.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 4;
        return head.substring(from, head.indexOf('"', from)).replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: 0x16 + SHA-1 of the data up to 4 MB; else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. Url-safe Base64. */
    static String etag(byte[] data) {
        byte[] sha;
        byte prefix;
        if (data.length <= BLOCK) {
            prefix = 0x16;
            sha = digest("SHA-1", data);
        } else {
            prefix = (byte) 0x96;
            int blocks = (data.length + BLOCK - 1) / BLOCK;
            byte[] all = new byte[blocks * 20];
            for (int i = 0; i < blocks; i++) {
                byte[] s = digest("SHA-1", Arrays.copyOfRange(data, i * BLOCK, Math.min(data.length, (i + 1) * BLOCK)));
                System.arraycopy(s, 0, all, i * 20, 20);
            }
            sha = digest("SHA-1", all);
        }
        byte[] out = new byte[21];
        out[0] = prefix;
        System.arraycopy(sha, 0, out, 1, 20);
        return Base64.getUrlEncoder().encodeToString(out);
    }
}
