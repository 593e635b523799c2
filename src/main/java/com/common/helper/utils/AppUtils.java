/*
 * Static helpers over the application instance: resource lookups, dp conversion, toasts, Logger
 * calls, an AutoDispose converter, MD5 and image loading. All of them read MyApplication.instance,
 * so it must be set before any helper runs.
 */
package com.common.helper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.belbevio.happyholidaycalendar.application.MyApplication;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.ui.listener.UiListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * The app's toast, log, resource and image helper; it works on the application context.
 */
public class AppUtils {

    public static Context getContext() {
        return MyApplication.instance;
    }

    public static Resources getResources() {
        return MyApplication.instance.getResources();
    }

    /** 颜色资源 */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MyApplication.instance, colorRes);
    }

    /** 字符串资源 */
    public static String getString(int stringRes) {
        return MyApplication.instance.getString(stringRes);
    }

    public static int dp(int dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.0, so 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String msg, int duration) {
        // Toast.makeText needs a looper on the calling thread, normally the main thread.
        Toast.makeText(MyApplication.instance, msg, duration).show();
    }

    public static void showMessage(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void logInfo(String msg) {
        Logger.i(msg);
    }

    public static void logDebug(String msg) {
        Logger.d(msg);
    }

    public static void logError(String msg, Throwable t) {
        Logger.e(t, msg);
    }

    /** 随页面生命周期自动解除订阅 */
    public static <T> AutoDisposeConverter<T> autoDisposeMain(LifecycleOwner owner) {
        // The scope provider ends the subscription at the lifecycle event matching the one where
        // it started, e.g. subscribed in onStart and disposed in onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    /** 追加缩进 */
    public static void addIndentBlank(StringBuilder sb, int indent) {
        // A zero or negative indent appends nothing.
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /** MD5，小写十六进制 */
    public static String md5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives 0 to 255, so each byte becomes exactly two hex digits:
                // byte -1 gives "ff", byte 10 gives "0a"; the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /** 七牛上传完成 */
    public static void notifyUploadComplete(UiListener l, String key, ResponseInfo info, JSONObject res) {
        l.uploadComplete(key, info, res);
    }

    /** 加载网络(http/https)或本地路径的图片，先显示占位图(0为无) */
    public static void loadImage(Context context, String urlOrPath, int placeholderRes, ImageView imageView) {
        // The placeholder is set first, so it stays when the path is empty or loading fails; with
        // 0 the view keeps whatever it showed before.
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        if (TextUtils.isEmpty(urlOrPath)) {
            return;
        }
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            // Network images download on a new thread per call, and the result is posted to the
            // main looper because views may only change on the main thread.
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(urlOrPath).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    logError("loadImage " + urlOrPath, e);
                }
                // decodeStream returns null for data that is not an image; the view is then left
                // unchanged.
                if (bitmap != null) {
                    Bitmap loaded = bitmap;
                    new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(loaded));
                }
            }).start();
        } else {
            // Local files decode on the calling thread; a missing or unreadable file gives null
            // and nothing changes.
            Bitmap bitmap = BitmapFactory.decodeFile(urlOrPath);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
