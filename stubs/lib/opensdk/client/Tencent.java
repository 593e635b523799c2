// Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent), under the name
// ShareActivity uses. The QQ sign-in and share service cannot be had here, so this stand-in only
// does the local parts: it holds the app id and the signed-in token (qqAuth.token), checks the
// configuration and whether mobile QQ (com.tencent.mobileqq) is installed.
package lib.opensdk.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.core.SdkLog.Logger;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** The shared instance; ShareActivity creates it once per app id. */
    public static Tencent instance;

    public final QQAuth qqAuth;
    private Context context;

    public Tencent(String appId, Context context) {
        this.context = context.getApplicationContext();
        this.qqAuth = new QQAuth(new AuthToken(appId));
    }

    /** Holder of the token, as the SDK's QQAuth is. */
    public static class QQAuth {
        public final AuthToken token;

        QQAuth(AuthToken token) {
            this.token = token;
        }
    }

    /** Whether the app id can be used: it must be given and the context must be there. */
    public static boolean checkConfig(Context context, String appId) {
        boolean ok = context != null && !TextUtils.isEmpty(appId);
        if (!ok) {
            Logger.error("openSDK_LOG.Tencent", "checkConfig() failed, appId = " + appId);
        }
        return ok;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setOpenId(String openId) {
        qqAuth.token.openId = openId;
    }

    /** @param expiresIn seconds from now, as the sign-in reply gives it */
    public void setAccessToken(String accessToken, String expiresIn) {
        qqAuth.token.accessToken = accessToken;
        qqAuth.token.expiresAt = 0;
        if (accessToken != null && expiresIn != null) {
            try {
                qqAuth.token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            } catch (NumberFormatException e) {
                Logger.error("openSDK_LOG.Tencent", "setAccessToken() bad expires_in: " + expiresIn);
            }
        }
    }

    /** Forgets the signed-in user and the context. */
    public void release() {
        qqAuth.token.openId = null;
        qqAuth.token.accessToken = null;
        qqAuth.token.expiresAt = 0;
        context = null;
    }
}
