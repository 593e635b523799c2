package util;

/**
 * Logs every message when enabled and none otherwise, whatever the priority or tag.
 */
public final class ToggleFilterLogger extends f.i.a.a {
    public final boolean enabled;

    public ToggleFilterLogger(f.i.a.b delegate, boolean enabled) {
        super( delegate );
        this.enabled = enabled;
    }

    @Override
    public boolean b(int priority, String tag) {
        return enabled;
    }
}
