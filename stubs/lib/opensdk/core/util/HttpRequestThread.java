// Stand-in for the QQ open SDK's asynchronous open-API request (HttpUtils.requestAsync's thread),
// under the name ShareActivity uses. The QQ open-API server cannot be had here: the thread checks
// the sign-in token, logs the request (without its parameters, which hold the token) and reports
// it as failed through the listener.
package lib.opensdk.core.util;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.api.base.OpenApiBase;
import lib.opensdk.core.SdkLog.Logger;

public class HttpRequestThread extends Thread {
    static final String OPEN_API_BASE = "https://openmobile.qq.com/";

    private final AuthToken token;
    private final Context context;
    private final String path;
    private final Bundle params;
    private final String method;
    private final OpenApiBase.RequestListener listener;

    public HttpRequestThread(AuthToken token, Context context, String path, Bundle params, String method,
                             OpenApiBase.RequestListener listener) {
        this.token = token;
        this.context = context;
        this.path = path;
        this.params = params;
        this.method = method;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (token.openId == null || token.accessToken == null) {
            listener.onError(new IllegalStateException("not signed in to QQ (no openid or access token)"));
            return;
        }
        Logger.info("openSDK_LOG.HttpUtils", method + " " + OPEN_API_BASE + path + " with "
                + params.size() + " params, from " + (context == null ? "?" : context.getPackageName()));
        listener.onError(new IOException("the QQ open API server is not reachable from this build"));
    }
}
