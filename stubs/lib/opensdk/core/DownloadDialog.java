// Stand-in for the QQ open SDK's "get mobile QQ" dialog (com.tencent.open.TDialog used for the
// download prompt), under the name ShareActivity uses: it tells the user that mobile QQ is missing
// or too old and offers to open the download page in the browser.
package lib.opensdk.core;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.client.ResultCallback;
import lib.opensdk.core.SdkLog.Logger;

public class DownloadDialog {
    private final Context context;
    private final String title;
    private final String url;
    private final ResultCallback callback;
    private final AuthToken token;

    public DownloadDialog(Context context, String title, String url, ResultCallback callback, AuthToken token) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.callback = callback;
        this.token = token;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? "下载手机QQ" : title)
                .setMessage("手机QQ未安装或版本过低，请下载安装最新版手机QQ后再分享。")
                .setPositiveButton("下载", (dialog, which) -> {
                    Logger.info("openSDK_LOG.DownloadDialog", "open " + url + " for appid " + token.appId);
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException e) {
                        Logger.error("openSDK_LOG.DownloadDialog", "no browser for " + url);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
