// Stand-in for the QQ open SDK's share-to-Qzone API (com.tencent.connect.share.QzoneShare), under
// the name ShareActivity uses. ShareActivity makes the parameter checks itself and fills the
// flags; doShareToQzone hands the checked share to mobile QQ (see QQShareApi.launch).
package lib.opensdk.api.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.client.ResultCallback;

public class QzoneShareApi {
    static final String DOWNLOAD_URL = "https://im.qq.com/download/";

    public final AuthToken token;
    /** "1" text and picture, "2" picture only, "4" app share. */
    public String shareType;
    public boolean needTargetUrl;
    public boolean clearText;
    public boolean needTitle;
    public boolean needImage;

    public QzoneShareApi(AuthToken token) {
        this.token = token;
    }

    /** The mobile QQ download page, for the given sub-path, tagged with the app id. */
    public String buildUrl(String path) {
        return DOWNLOAD_URL + (path == null ? "" : path) + "?from=opensdk&appid=" + token.appId;
    }

    void doShareToQzone(Activity activity, Bundle params, ResultCallback callback) {
        StringBuilder url = new StringBuilder("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
        QQShareApi.appendParam(url, "share_id", token.appId, false);
        QQShareApi.appendParam(url, "title", params.getString("title"), true);
        QQShareApi.appendParam(url, "description", params.getString("summary"), true);
        QQShareApi.appendParam(url, "url", params.getString("targetUrl"), true);
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        if (images != null && !images.isEmpty()) {
            QQShareApi.appendParam(url, "image_url", TextUtils.join(";", images), true);
        }
        QQShareApi.appendParam(url, "app_name", params.getString("appName"), true);
        QQShareApi.appendParam(url, "req_type", shareType, true);
        QQShareApi.appendParam(url, "cflag", "1", true);
        QQShareApi.launch(activity, url.toString(), callback);
    }
}
