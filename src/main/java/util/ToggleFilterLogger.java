/*
 * Android log adapter that formats through the given strategy. One flag, fixed at construction,
 * decides for every priority and tag whether anything is logged.
 */
package util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

public final class ToggleFilterLogger extends AndroidLogAdapter {
    public final boolean enabled;

    public ToggleFilterLogger(FormatStrategy delegate, boolean enabled) {
        super( delegate );
        this.enabled = enabled;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return enabled;
    }
}
