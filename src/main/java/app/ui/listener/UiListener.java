/*
 * Callbacks for an upload's progress and its completion, each identified by key.
 */
package app.ui.listener;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UiListener {
    void uploadProgress(String key, double percent);

    void uploadComplete(String key, ResponseInfo info, JSONObject result);
}
