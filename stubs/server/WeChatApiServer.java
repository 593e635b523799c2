// Stands in for WeChat's web sign-in API (https://api.weixin.qq.com/ in WxLoginActivity): sns/oauth2/access_token,
// sns/auth, sns/oauth2/refresh_token, sns/userinfo, and the avatar image its headimgurl points to
// (/avatar/<openid>.png). issueCode plays the WeChat app's part (the code SendAuth.Resp would carry).
// Keeps the codes and tokens it issued in memory; field names and errcodes as WeChat's API gives them.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class WeChatApiServer extends StubHttpServer {

    public static final long CODE_TTL_MS = 5 * 60_000L, ACCESS_TTL_S = 7200, REFRESH_TTL_MS = 30L * 24 * 3600_000L;

    private static class Grant { // a code, access token or refresh token: whose, until when, used (codes)
        final String openId;
        volatile long expiresAt;
        volatile boolean used;

        Grant(String openId, long expiresAt) {
            this.openId = openId;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

    /** The WeChat app's part: the user with this openid authorises; returns the one-use code (valid 5 minutes). */
    public String issueCode(String openId, String nickname) {
        nicknames.put(openId, nickname);
        String code = randomHex(16);
        codes.put(code, new Grant(openId, System.currentTimeMillis() + CODE_TTL_MS));
        return code;
    }

    /** Makes this access token expired: sns/auth then answers 42001 and sns/userinfo refuses it. */
    public void expireAccessToken(String accessToken) {
        Grant g = accessTokens.get(accessToken);
        if (g != null) g.expiresAt = 0;
    }

    /** Expires every access token issued to this openid. */
    public void expireAccessTokensOf(String openId) {
        for (Grant g : accessTokens.values()) {
            if (g.openId.equals(openId)) g.expiresAt = 0;
        }
    }

    public String avatarUrl(String openId) {
        return baseUrl() + "avatar/" + openId + ".png";
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        long now = System.currentTimeMillis();
        if (path.startsWith("/avatar/") && path.endsWith(".png")) {
            String openId = decodePath(path.substring(8, path.length() - 4));
            if (nicknames.containsKey(openId)) {
                send(ex, 200, "image/png", avatarPng(openId));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
            return;
        }
        switch (path) {
            case "/sns/oauth2/access_token": {
                // Any non-empty appid and secret pass here, unlike WeChat, which answers 40013 or
                // 40125 when they do not belong to a registered app.
                if (isEmpty(q.get("appid"))) {
                    error(ex, 40013, "invalid appid");
                } else if (isEmpty(q.get("secret"))) {
                    error(ex, 40125, "invalid appsecret");
                } else if (!"authorization_code".equals(q.get("grant_type"))) {
                    error(ex, 40002, "invalid grant_type");
                } else if (isEmpty(q.get("code"))) {
                    error(ex, 41008, "missing code");
                } else {
                    Grant code = codes.get(q.get("code"));
                    if (code == null || code.expiresAt < now) {
                        error(ex, 40029, "invalid code");
                    } else {
                        synchronized (code) {
                            if (code.used) {
                                error(ex, 40163, "code been used");
                                return;
                            }
                            code.used = true;
                        }
                        String refresh = randomHex(16);
                        refreshTokens.put(refresh, new Grant(code.openId, now + REFRESH_TTL_MS));
                        tokenReply(ex, code.openId, refresh, now);
                    }
                }
                break;
            }
            case "/sns/oauth2/refresh_token": {
                Grant refresh = refreshTokens.get(String.valueOf(q.get("refresh_token")));
                // Any non-empty appid is accepted, unlike WeChat, which also requires the appid
                // that the refresh token was issued to.
                if (isEmpty(q.get("appid"))) {
                    error(ex, 40013, "invalid appid");
                } else if (!"refresh_token".equals(q.get("grant_type"))) {
                    error(ex, 40002, "invalid grant_type");
                } else if (refresh == null) {
                    error(ex, 40030, "invalid refresh_token");
                } else if (refresh.expiresAt < now) {
                    error(ex, 42002, "refresh_token expired");
                } else {
                    tokenReply(ex, refresh.openId, q.get("refresh_token"), now);
                }
                break;
            }
            case "/sns/auth":
            case "/sns/userinfo": {
                Grant access = accessTokens.get(String.valueOf(q.get("access_token")));
                if (isEmpty(q.get("access_token"))) {
                    error(ex, 41001, "access_token missing");
                } else if (access == null) {
                    error(ex, 40001, "invalid credential, access_token is invalid or not latest");
                } else if (!access.openId.equals(q.get("openid"))) {
                    error(ex, 40003, "invalid openid");
                } else if (access.expiresAt < now) {
                    error(ex, 42001, "access_token expired");
                } else if ("/sns/auth".equals(path)) {
                    error(ex, 0, "ok");
                } else {
                    // Here the unionid is only the openid with a prefix, whereas WeChat issues the
                    // unionid as an identifier of its own, shared across one account's apps.
                    json(ex, 200, map("openid", access.openId, "nickname", nicknames.get(access.openId),
                            "sex", 0, "province", "", "city", "", "country", "", "headimgurl", avatarUrl(access.openId),
                            "privilege", new ArrayList<String>(), "unionid", "union-" + access.openId));
                }
                break;
            }
            default:
                error(ex, 40066, "invalid url");
        }
    }

    private void tokenReply(HttpExchange ex, String openId, String refresh, long now) throws IOException {
        String access = randomHex(16);
        accessTokens.put(access, new Grant(openId, now + ACCESS_TTL_S * 1000));
        json(ex, 200, map("access_token", access, "expires_in", ACCESS_TTL_S, "refresh_token", refresh,
                "openid", openId, "scope", "snsapi_userinfo", "unionid", "union-" + openId));
    }

    private static void error(HttpExchange ex, int errcode, String errmsg) throws IOException {
        json(ex, 200, map("errcode", errcode, "errmsg", errmsg));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A 16x16 PNG in a colour drawn from the openid. */
    private static byte[] avatarPng(String openId) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // The avatar is a generated 16x16 square of one colour, unlike WeChat, whose headimgurl
        // serves the user's profile photo.
        int rgb = new Color(openId.hashCode() | 0x404040).getRGB();
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, (i % 16 < 2 || i < 32 || i % 16 > 13 || i > 223) ? 0xffffff : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
