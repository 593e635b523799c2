// Stands in for the app's own backend (Retrofit base URL http://api.example/ in ApiClient; endpoints of
// app.net.ApiService: login, user/edit, my, feedback, logout, qiniu/token, plus app/version for the upgrade check).
// Keeps users by WeChat openid, api tokens, feedback and Qiniu upload tokens in memory; checks the signature header
// the way BasePresenter.signParams computes it and the "Authorization: Bearer <token>" header.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    public static final String SIGN_SALT = "YOUR_SIGN_SALT";
    public static final int OK = 200, VERSION_OK = 2000, BAD_REQUEST = 400, BAD_TOKEN = 401, BAD_SIGNATURE = 403;
    public static final String QINIU_ACCESS_KEY = "stub-access-key", QINIU_BUCKET = "avatars";

    /** The form fields each endpoint signs (the keys its caller passes to buildParams). */
    private static final Map<String, String[]> SIGNED = new HashMap<>();

    static {
        SIGNED.put("login", new String[]{"openid", "avatar", "nickname", "timestamp"});
        SIGNED.put("user/edit", new String[]{"key", "value", "timestamp"});
        SIGNED.put("feedback", new String[]{"content", "timestamp"});
        SIGNED.put("my", new String[0]);
        SIGNED.put("logout", new String[0]);
        SIGNED.put("qiniu/token", new String[0]);
        SIGNED.put("app/version", new String[0]);
    }

    public static class User {
        public final String openId;
        public volatile String nickname;
        public volatile String avatar;

        User(String openId) {
            this.openId = openId;
        }
    }

    public static class Feedback {
        public final String openId;
        public final String content;
        public final String timestamp;

        Feedback(String openId, String content, String timestamp) {
            this.openId = openId;
            this.content = content;
            this.timestamp = timestamp;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> apiTokens = new ConcurrentHashMap<>();
    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    private final Set<String> uploadTokens;
    private final byte[] qiniuSecret = Http.randomHex(20).getBytes(StandardCharsets.UTF_8);
    private volatile Map<String, Object> version;
    private HttpServer server;

    public BackendServer() {
        this(ConcurrentHashMap.<String>newKeySet());
    }

    /** uploadTokens: the set the Qiniu stand-in accepts; qiniu/token adds each token it issues to it. */
    public BackendServer(Set<String> uploadTokens) {
        this.uploadTokens = uploadTokens;
    }

    public synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = Http.start(this::handle);
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return Http.baseUrl(server);
    }

    /** The version app/version reports (code 2000, data {versionName, downloadUrl, versionDesc, mustUpdate}). */
    public void setVersion(String versionName, String downloadUrl, String versionDesc, int mustUpdate) {
        version = Http.map("versionName", versionName, "downloadUrl", downloadUrl, "versionDesc", versionDesc,
                "mustUpdate", mustUpdate);
    }

    /** No version configured: app/version answers code 2000 with data null (no newer version). */
    public void clearVersion() {
        version = null;
    }

    public List<Feedback> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public User getUser(String openId) {
        return users.get(openId);
    }

    public boolean isTokenValid(String apiToken) {
        return apiToken != null && apiTokens.containsKey(apiToken);
    }

    /** The signature BasePresenter.signParams gives: MD5(salt + sorted key=value...), or MD5("") for no params. */
    public static String sign(Map<String, String> params) {
        if (params.isEmpty()) {
            return Http.md5Hex("");
        }
        StringBuilder sb = new StringBuilder(SIGN_SALT);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return Http.md5Hex(sb.toString());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String[] signedKeys = SIGNED.get(path);
        String api = "app/version".equals(path) ? "appVersionUpdate" : path;
        if (signedKeys == null) {
            reply(ex, api, 404, "no such api: " + path, null);
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            Http.send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8).trim();
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("{")) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : Http.GSON.fromJson(body, com.google.gson.JsonObject.class).entrySet()) {
                form.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else {
            form.putAll(Http.form(body));
        }

        // signature: required where the endpoint signs fields, checked wherever it is sent
        String signature = ex.getRequestHeaders().getFirst("signature");
        if (signedKeys.length > 0 || signature != null) {
            Map<String, String> signed = new HashMap<>();
            for (String key : signedKeys) {
                if (form.containsKey(key)) {
                    signed.put(key, form.get(key));
                }
            }
            if (!sign(signed).equals(signature)) {
                reply(ex, api, BAD_SIGNATURE, "signature mismatch", null);
                return;
            }
        }

        if ("login".equals(path)) {
            login(ex, form);
            return;
        }
        if ("app/version".equals(path)) {
            reply(ex, api, VERSION_OK, "ok", version);
            return;
        }
        String token = bearer(ex);
        String openId = token == null ? null : apiTokens.get(token);
        User user = openId == null ? null : users.get(openId);
        if (user == null) {
            reply(ex, api, BAD_TOKEN, "token invalid or expired, please log in again", null);
            return;
        }
        switch (path) {
            case "my":
                reply(ex, api, OK, "ok", Http.map("userInfo", userInfo(user)));
                break;
            case "user/edit": {
                String key = form.get("key"), value = form.get("value");
                if (value == null || !("nickname".equals(key) || "avatar".equals(key))) {
                    reply(ex, api, BAD_REQUEST, "key must be nickname or avatar, with a value", null);
                } else if ("nickname".equals(key)) {
                    user.nickname = value;
                    reply(ex, api, OK, "ok", userInfo(user));
                } else {
                    user.avatar = value;
                    reply(ex, api, OK, "ok", userInfo(user));
                }
                break;
            }
            case "feedback": {
                String content = form.get("content");
                if (content == null || content.trim().isEmpty()) {
                    reply(ex, api, BAD_REQUEST, "content is empty", null);
                } else {
                    feedback.add(new Feedback(openId, content, form.get("timestamp")));
                    reply(ex, api, OK, "ok", null);
                }
                break;
            }
            case "logout":
                apiTokens.remove(token);
                reply(ex, api, OK, "ok", null);
                break;
            default: // qiniu/token
                String uploadToken = uploadToken();
                uploadTokens.add(uploadToken);
                reply(ex, api, OK, "ok", uploadToken);
        }
    }

    private void login(HttpExchange ex, Map<String, String> form) throws IOException {
        String openId = form.get("openid");
        if (openId == null || openId.isEmpty()) {
            reply(ex, "login", BAD_REQUEST, "openid is required", null);
            return;
        }
        User user = users.computeIfAbsent(openId, User::new);
        // first login takes the WeChat profile; later logins keep what the user edited
        if (user.nickname == null) {
            user.nickname = form.get("nickname");
        }
        if (user.avatar == null) {
            user.avatar = form.get("avatar");
        }
        String apiToken = Http.randomHex(16);
        apiTokens.put(apiToken, openId);
        reply(ex, "login", OK, "ok", Http.map("api_token", apiToken, "user_info", userInfo(user)));
    }

    private static Map<String, Object> userInfo(User user) {
        return Http.map("nickname", user.nickname, "avatar", user.avatar);
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** A token in Qiniu's form: accessKey:urlsafe_b64(hmac_sha1(secret, policy)):urlsafe_b64(policy), valid 1 hour. */
    private String uploadToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = Http.GSON.toJson(Http.map("scope", QINIU_BUCKET, "deadline", deadline));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encodedPolicy = b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
            String sign = b64.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
            return QINIU_ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every reply has the BaseCallbackData shape: code, msg, api and interfaceName (the tag the views compare), data. */
    private static void reply(HttpExchange ex, String api, int code, String msg, Object data) throws IOException {
        Http.json(ex, 200, Http.map("code", code, "msg", msg, "api", api, "interfaceName", api, "data", data));
    }
}
