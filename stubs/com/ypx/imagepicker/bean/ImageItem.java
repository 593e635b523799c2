// Stand-in for YImagePicker's com.ypx.imagepicker.bean.ImageItem (not served here):
// one picked media file.
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {
    /** File path of the item. */
    public String path;
    /** Path of a cropped copy; this picker does not crop, so it stays null. */
    public String cropUrl;
    public String mimeType;
    public long time;
    /** content:// Uri from MediaStore, or null for a file found by scanning storage. */
    private String uriPath;

    public ImageItem(String path, Uri contentUri, String mimeType, long time) {
        this.path = path;
        this.uriPath = contentUri == null ? null : contentUri.toString();
        this.mimeType = mimeType;
        this.time = time;
    }

    public Uri getUri() {
        if (uriPath != null) {
            return Uri.parse(uriPath);
        }
        return Uri.fromFile(new File(path));
    }
}
