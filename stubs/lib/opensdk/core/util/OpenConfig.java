// Stand-in for the QQ open SDK's per-app configuration (com.tencent.open.utils.OpenConfig), under
// the name ShareActivity uses. The SDK fetches the configuration from its server; here only the
// locally cached copy (a preferences file per app id) is opened, once per app id.
package lib.opensdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class OpenConfig {
    private static final Map<String, SharedPreferences> configs = new HashMap<>();

    private OpenConfig() {
    }

    public static synchronized void init(Context context, String appId) {
        if (!configs.containsKey(appId)) {
            configs.put(appId, context.getApplicationContext()
                    .getSharedPreferences("openSdk_config_" + appId, Context.MODE_PRIVATE));
        }
    }
}
