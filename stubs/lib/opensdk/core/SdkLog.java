// Stand-in for the QQ open SDK's log (com.tencent.open.log.SLog), under the name ShareActivity
// uses (SdkLog.Logger): writes to logcat.
package lib.opensdk.core;

import android.util.Log;

public final class SdkLog {
    private SdkLog() {
    }

    public static final class Logger {
        private Logger() {
        }

        public static void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public static void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public static void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        public static void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public static void verbose(String tag, String msg) {
            Log.v(tag, msg);
        }
    }
}
