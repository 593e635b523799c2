// Stand-in for the QQ open SDK's share-to-QQ API (com.tencent.connect.share.QQShare), under the
// name ShareActivity uses. It checks the share parameters and the mobile QQ version, then hands
// the share to mobile QQ with the SDK's mqqapi:// view intent. The outcome reaches the
// ResultCallback: onError for a refused share, onComplete({"ret":0}) once QQ has been started.
package lib.opensdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.client.ResultCallback;
import lib.opensdk.client.ShareError;
import lib.opensdk.client.Tencent;
import lib.opensdk.core.SdkLog.Logger;
import lib.opensdk.core.util.SdkUtil;

public class QQShareApi {
    static final int ERROR_PARAM = -5;
    static final int ERROR_QQ = -6;

    public final AuthToken token;

    public QQShareApi(AuthToken token) {
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, ResultCallback callback) {
        String title = params.getString("title");
        String summary = params.getString("summary");
        String targetUrl = params.getString("targetUrl");
        String imageUrl = params.getString("imageUrl");
        String imageLocalUrl = params.getString("imageLocalUrl");
        int reqType = params.getInt("req_type", 1);

        if (SdkUtil.isQQVersionLower(activity, "4.1.0")) {
            callback.onError(new ShareError(ERROR_QQ, "手机QQ未安装或版本过低", null));
            return;
        }
        if (reqType == 1) {
            if (SdkUtil.isEmpty(title)) {
                callback.onError(new ShareError(ERROR_PARAM, "title不能为空!", null));
                return;
            }
            if (!SdkUtil.isValidUrl(targetUrl)) {
                callback.onError(new ShareError(ERROR_PARAM, "targetUrl有误", null));
                return;
            }
        }
        if (!SdkUtil.isEmpty(imageUrl) && !SdkUtil.isValidUrl(imageUrl) && !SdkUtil.isValidPath(imageUrl)) {
            callback.onError(new ShareError(ERROR_PARAM, "非法的图片地址!", null));
            return;
        }
        if (!SdkUtil.isEmpty(imageLocalUrl) && !SdkUtil.isValidPath(imageLocalUrl)) {
            callback.onError(new ShareError(ERROR_PARAM, "非法的图片地址!", null));
            return;
        }

        StringBuilder url = new StringBuilder("mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
        appendParam(url, "share_id", token.appId, false);
        appendParam(url, "title", title, true);
        appendParam(url, "description", summary, true);
        appendParam(url, "url", targetUrl, true);
        appendParam(url, "image_url", imageUrl, true);
        appendParam(url, "file_data", imageLocalUrl, true);
        appendParam(url, "app_name", params.getString("appName"), true);
        appendParam(url, "req_type", String.valueOf(reqType), true);
        appendParam(url, "cflag", String.valueOf(params.getInt("cflag", 0)), true);
        launch(activity, url.toString(), callback);
    }

    /** Appends &key=value, the value Base64-encoded as the SDK's share URLs carry it. */
    static void appendParam(StringBuilder url, String key, String value, boolean base64) {
        if (SdkUtil.isEmpty(value)) {
            return;
        }
        String v = base64 ? Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : value;
        url.append('&').append(key).append('=').append(Uri.encode(v));
    }

    /** Starts mobile QQ on the share URL and reports the outcome. */
    static void launch(Activity activity, String url, ResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(Tencent.QQ_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("openSDK_LOG.QQShare", "launch() mobile QQ did not accept " + url);
            callback.onError(new ShareError(ERROR_QQ, "没有安装手机QQ", e.getMessage()));
            return;
        }
        Logger.info("openSDK_LOG.QQShare", "launch() handed to mobile QQ");
        // The outcome is reported as soon as mobile QQ starts, before the user has shared or
        // cancelled, unlike the QQ SDK, which delivers the share result only after QQ returns to
        // the app and the activity passes that result to Tencent.onActivityResultData.
        try {
            callback.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
