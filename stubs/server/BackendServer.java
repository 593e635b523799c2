// Stands in for the app's own backend (Retrofit base URL http://api.example/ in ApiClient; endpoints of
// app.net.ApiService: login, user/edit, my, feedback, logout, qiniu/token, plus app/version for the upgrade check).
// Keeps users by WeChat openid, api tokens, feedback and Qiniu upload tokens in memory; checks the signature header
// the way BasePresenter.signParams computes it and the "Authorization: Bearer <token>" header.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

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

public class BackendServer extends StubHttpServer {

    public static final String SIGN_SALT = "YOUR_SIGN_SALT", QINIU_ACCESS_KEY = "stub-access-key", QINIU_BUCKET = "avatars";
    public static final int OK = 200, VERSION_OK = 2000, BAD_REQUEST = 400, BAD_TOKEN = 401, BAD_SIGNATURE = 403, NO_API = 404;

    /** The form fields each endpoint signs (the keys its caller passes to getParams4Sign). */
    private static final Map<String, String[]> SIGNED = new HashMap<>();

    static {
        SIGNED.put("login", new String[]{"openid", "avatar", "nickname", "timestamp"});
        SIGNED.put("user/edit", new String[]{"key", "value", "timestamp"});
        SIGNED.put("feedback", new String[]{"content", "timestamp"});
        for (String unsigned : new String[]{"my", "logout", "qiniu/token", "app/version"}) SIGNED.put(unsigned, new String[0]);
    }

    public static class User {
        public final String openId;
        public volatile String nickname, avatar;

        User(String openId) {
            this.openId = openId;
        }
    }

    public static class Feedback {
        public final String openId, content, timestamp;

        Feedback(String openId, String content, String timestamp) {
            this.openId = openId;
            this.content = content;
            this.timestamp = timestamp;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> apiTokens = new ConcurrentHashMap<>(); // token -> openid
    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    private final Set<String> uploadTokens;
    private final byte[] qiniuSecret = randomHex(20).getBytes(StandardCharsets.UTF_8);
    private volatile Map<String, Object> version;

    public BackendServer() {
        this(ConcurrentHashMap.<String>newKeySet());
    }

    /** uploadTokens: the set the Qiniu stand-in accepts; qiniu/token adds each token it issues to it. */
    public BackendServer(Set<String> uploadTokens) {
        this.uploadTokens = uploadTokens;
    }

    /** The version app/version reports: code 2000, data {versionName, downloadUrl, versionDesc, mustUpdate}. */
    public void setVersion(String versionName, String downloadUrl, String versionDesc, int mustUpdate) {
        version = map("versionName", versionName, "downloadUrl", downloadUrl, "versionDesc", versionDesc, "mustUpdate", mustUpdate);
    }

    /** No version configured (the start state): app/version answers code 2000 with no data (no newer version). */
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

    /** What BasePresenter.signParams gives: MD5(salt + key=value pairs sorted by key), or MD5("") for no params. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder(params.isEmpty() ? "" : SIGN_SALT);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) sb.append(e.getKey()).append('=').append(e.getValue());
        return md5Hex(sb.toString());
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String[] signedKeys = SIGNED.get(path);
        String api = "app/version".equals(path) ? "appVersionUpdate" : path;
        if (signedKeys == null || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, api, NO_API, "no such api: " + ex.getRequestMethod() + " " + path, null);
            return;
        }
        String body = new String(body(ex), StandardCharsets.UTF_8).trim();
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                form.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else {
            form.putAll(form(body));
        }
        // the signature is required where the endpoint signs fields, and checked wherever it is sent
        String signature = ex.getRequestHeaders().getFirst("signature");
        if (signedKeys.length > 0 || signature != null) {
            Map<String, String> signed = new HashMap<>();
            for (String key : signedKeys) if (form.containsKey(key)) signed.put(key, form.get(key));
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
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        String openId = apiTokens.get(token);
        User user = openId == null ? null : users.get(openId);
        if (user == null) {
            reply(ex, api, BAD_TOKEN, "token invalid or expired, please log in again", null);
        } else if ("my".equals(path)) {
            reply(ex, api, OK, "ok", map("userInfo", userInfo(user)));
        } else if ("user/edit".equals(path)) {
            String key = form.get("key"), value = form.get("value");
            if (value == null || !("nickname".equals(key) || "avatar".equals(key))) {
                reply(ex, api, BAD_REQUEST, "key must be nickname or avatar, with a value", null);
                return;
            }
            if ("nickname".equals(key)) user.nickname = value;
            else user.avatar = value;
            reply(ex, api, OK, "ok", userInfo(user));
        } else if ("feedback".equals(path)) {
            String content = form.get("content");
            if (content == null || content.trim().isEmpty()) {
                reply(ex, api, BAD_REQUEST, "content is empty", null);
                return;
            }
            feedback.add(new Feedback(openId, content, form.get("timestamp")));
            reply(ex, api, OK, "ok", null);
        } else if ("logout".equals(path)) {
            apiTokens.remove(token);
            reply(ex, api, OK, "ok", null);
        } else { // qiniu/token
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
        // the first login takes the WeChat profile; later logins keep what the user edited
        if (user.nickname == null) user.nickname = form.get("nickname");
        if (user.avatar == null) user.avatar = form.get("avatar");
        String apiToken = randomHex(16);
        apiTokens.put(apiToken, openId);
        reply(ex, "login", OK, "ok", map("api_token", apiToken, "user_info", userInfo(user)));
    }

    private static Map<String, Object> userInfo(User user) {
        return map("nickname", user.nickname, "avatar", user.avatar);
    }

    /** A token in Qiniu's form: accessKey:urlsafe_b64(hmac_sha1(secret, policy)):urlsafe_b64(policy), valid 1 hour. */
    private String uploadToken() {
        String policy = GSON.toJson(map("scope", QINIU_BUCKET, "deadline", System.currentTimeMillis() / 1000 + 3600));
        String encodedPolicy = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
            byte[] sign = mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8));
            return QINIU_ACCESS_KEY + ":" + Base64.getUrlEncoder().encodeToString(sign) + ":" + encodedPolicy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every reply has the BaseCallbackData shape: code, msg, api and interfaceName (the tag the views compare), data. */
    private static void reply(HttpExchange ex, String api, int code, String msg, Object data) throws IOException {
        json(ex, 200, map("code", code, "msg", msg, "api", api, "interfaceName", api, "data", data));
    }
}
