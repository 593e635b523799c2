// Stand-in for the QQ open SDK's open-API base (com.tencent.connect.common.BaseApi), under the name
// ShareActivity uses: the token, the common request parameters, and RequestListener, which hands a
// request's outcome to a ResultCallback on the main thread.
package lib.opensdk.api.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.client.ResultCallback;
import lib.opensdk.client.ShareError;

public abstract class OpenApiBase {
    public final AuthToken token;

    protected OpenApiBase(AuthToken token) {
        this.token = token;
    }

    public Bundle buildParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("status_os", Build.VERSION.RELEASE);
        params.putString("status_machine", Build.MODEL);
        params.putString("sdkp", "a");
        if (token.accessToken != null) {
            params.putString("access_token", token.accessToken);
        }
        params.putString("oauth_consumer_key", token.appId);
        if (token.openId != null) {
            params.putString("openid", token.openId);
        }
        params.putString("appid_for_getting_config", token.appId);
        return params;
    }

    public class RequestListener {
        private final ResultCallback callback;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public RequestListener(ResultCallback callback) {
            this.callback = callback;
        }

        /** A reply with ret 0 completes; any other ret is an error. */
        public void onComplete(JSONObject response) {
            int ret = response.optInt("ret", -1);
            mainHandler.post(() -> {
                if (ret == 0) {
                    callback.onComplete(response);
                } else {
                    callback.onError(new ShareError(ret, response.optString("msg"), response.toString()));
                }
            });
        }

        public void onError(Exception e) {
            mainHandler.post(() -> callback.onError(new ShareError(-2, e.getMessage(), e.toString())));
        }
    }
}
