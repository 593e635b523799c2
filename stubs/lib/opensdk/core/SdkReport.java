// Stand-in for the QQ open SDK's statistics reporter (com.tencent.open.b.d / report), under the
// name ShareActivity uses (SdkReport.Reporter). The report server cannot be had here, so each
// record is written to the log instead of being uploaded.
package lib.opensdk.core;

import android.util.Log;

public final class SdkReport {
    private SdkReport() {
    }

    public static final class Reporter {
        private static Reporter instance;

        private Reporter() {
        }

        public static synchronized Reporter getInstance() {
            if (instance == null) {
                instance = new Reporter();
            }
            return instance;
        }

        public void report(int type, String event, String code, String appId, String detailType,
                           long time, int count, int rate, String reason) {
            Log.i("openSDK_LOG.Report", "type=" + type + " event=" + event + " code=" + code
                    + " appid=" + appId + " detail=" + detailType + " time=" + time + " count=" + count
                    + " rate=" + rate + " reason=" + reason);
        }
    }
}
