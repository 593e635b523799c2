// Stand-in for the QQ open SDK's compress-result handler (AsynScaleCompressImage's handler), under
// the name ShareActivity uses: it brings CompressTask's result to the given looper.
package lib.opensdk.api.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class CompressHandler extends Handler {
    private final QzoneCompressCallback callback;

    public CompressHandler(Looper looper, QzoneCompressCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        callback.onResult(msg.what, (ArrayList<String>) msg.obj);
    }
}
