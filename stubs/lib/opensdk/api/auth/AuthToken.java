// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth.QQToken), under the name
// ShareActivity uses: the app id and, after sign-in, the user's open id and access token.
package lib.opensdk.api.auth;

public class AuthToken {
    public final String appId;
    public String openId;
    public String accessToken;
    /** Expiry time in milliseconds since the epoch; 0 when no token is held. */
    public long expiresAt;

    public AuthToken(String appId) {
        this.appId = appId;
    }
}
