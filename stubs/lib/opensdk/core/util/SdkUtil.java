// Stand-in for the QQ open SDK's utilities (com.tencent.open.utils.Util / SystemUtils), under the
// name ShareActivity uses: string, URL and path checks, and the installed mobile QQ version.
package lib.opensdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;

import lib.opensdk.client.Tencent;

public final class SdkUtil {
    private SdkUtil() {
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A path of an existing local file. */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Cuts s to maxLength characters (bytes in charset when one is given) and appends suffix
     * (if any) when something was cut.
     */
    public static String truncate(String s, int maxLength, String charset, String suffix) {
        if (s == null) {
            return null;
        }
        String end = suffix == null ? "" : suffix;
        if (charset == null) {
            return s.length() <= maxLength ? s : s.substring(0, maxLength) + end;
        }
        Charset cs = Charset.forName(charset);
        if (s.getBytes(cs).length <= maxLength) {
            return s;
        }
        int count = 0;
        int i = 0;
        while (i < s.length()) {
            int cp = s.codePointAt(i);
            int size = new String(Character.toChars(cp)).getBytes(cs).length;
            if (count + size > maxLength) {
                break;
            }
            count += size;
            i += Character.charCount(cp);
        }
        return s.substring(0, i) + end;
    }

    /**
     * Compares the installed mobile QQ's version with version: negative, 0 or positive as it is
     * lower, equal or higher. Without mobile QQ the result is -1.
     */
    public static int compareVersion(Context context, String version) {
        String installed;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(Tencent.QQ_PACKAGE, 0);
            installed = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if (installed == null) {
            return -1;
        }
        String[] a = installed.split("\\.");
        String[] b = version.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean isQQVersionLower(Context context, String version) {
        return compareVersion(context, version) < 0;
    }

    private static int parse(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
