// Stand-in for the QQ open SDK's Qzone image-compress callback (QzoneShare's inner compress
// listener), under the name ShareActivity uses: when the images are ready it puts them into the
// share and hands the share to mobile QQ.
package lib.opensdk.api.share;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import lib.opensdk.client.ResultCallback;

public class QzoneCompressCallback {
    /** The images were processed; the list replaces the share's images. */
    public static final int RESULT_DONE = 0;
    /** There was nothing to process; the share goes out as it is. */
    public static final int RESULT_NONE = 1;

    private final QzoneShareApi share;
    private final ResultCallback callback;
    private final Bundle params;
    private final Activity activity;

    public QzoneCompressCallback(QzoneShareApi share, ResultCallback callback, Bundle params, Activity activity) {
        this.share = share;
        this.callback = callback;
        this.params = params;
        this.activity = activity;
    }

    public void onResult(int code, ArrayList<String> images) {
        if (code == RESULT_DONE && images != null) {
            params.putStringArrayList("imageUrl", images);
        }
        share.doShareToQzone(activity, params, callback);
    }
}
