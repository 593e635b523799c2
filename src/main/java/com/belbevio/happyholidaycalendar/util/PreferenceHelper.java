/*
 * Reads and writes strings in one private SharedPreferences file, and stores objects as Base64
 * text of their Java serialisation through the same string path.
 */
package com.belbevio.happyholidaycalendar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import com.common.helper.utils.AppUtils;

/**
 * The app's one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String FILE_NAME = "happy_holiday_calendar";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceHelper getInstance(Context context) {
        // Each call builds a new helper with its own Editor, so the static methods create one per
        // read or write.
        return new PreferenceHelper(context);
    }

    /** 读取字符串，不存在时返回"" */
    public static String getString(Context context, String key) {
        return getInstance(context).preferences.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously on the calling thread; its boolean result is
        // ignored.
        getInstance(context).editor.putString(key, value).commit();
    }

    /** 存储序列化对象（Base64），由CommonUtils.getLoginData读取 */
    public static void putObject(Context context, Object obj, String key) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // Closing flushes the stream's buffered data before the bytes are taken; without it
            // the array could be incomplete.
            objectOutputStream.close();
            putString(context, key, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            // A member that is not Serializable raises NotSerializableException, an IOException,
            // so it is only logged and nothing is stored.
            AppUtils.logError("putObject " + key, e);
        }
    }
}
