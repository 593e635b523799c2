// Stand-in for the QQ open SDK's batch image compression (AsynScaleCompressImage), under the name
// ShareActivity uses. Network images are kept; local images over 1 MB are scaled down (longer side
// at most 2048 px) and re-encoded as JPEG in the temporary directory; the list is then sent to the
// handler.
package lib.opensdk.api.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import lib.opensdk.core.SdkLog.Logger;
import lib.opensdk.core.util.SdkUtil;

public class CompressTask implements Runnable {
    static final long MAX_BYTES = 1024 * 1024;
    static final int MAX_SIDE = 2048;

    private final ArrayList<String> images;
    private final CompressHandler handler;

    public CompressTask(ArrayList<String> images, CompressHandler handler) {
        this.images = images;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<String> result = new ArrayList<>();
        for (String image : images) {
            if (SdkUtil.isValidPath(image) && new File(image).length() > MAX_BYTES) {
                String compressed = compress(image);
                result.add(compressed != null ? compressed : image);
            } else {
                result.add(image);
            }
        }
        handler.sendMessage(handler.obtainMessage(QzoneCompressCallback.RESULT_DONE, result));
    }

    private static String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "qzone_share_" + System.currentTimeMillis()
                + "_" + new File(path).getName().hashCode() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.error("openSDK_LOG.AsynScaleCompressImage", "compress failed: " + e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
