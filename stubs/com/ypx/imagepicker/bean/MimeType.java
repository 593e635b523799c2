// Stand-in for YImagePicker's com.ypx.imagepicker.bean.MimeType (not served here):
// the media types the picker can offer, each with the file extensions that mark it.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MP4("video/mp4", "mp4"),
    THREEGPP("video/3gpp", "3gp");

    public final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP);
    }

    /** The type whose extension ends the file name, or null. */
    public static MimeType ofFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        for (MimeType type : values()) {
            for (String e : type.extensions) {
                if (e.equals(ext)) {
                    return type;
                }
            }
        }
        return null;
    }

    /** The type with this MIME name (as MediaStore reports it), or null. */
    public static MimeType ofMimeName(String name) {
        for (MimeType type : values()) {
            if (type.mimeTypeName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
