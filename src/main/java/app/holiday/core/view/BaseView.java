package app.holiday.core.view;

/**
 * What a presenter asks of its view: whether it still takes results, and a result with its code and tag.
 */
public interface BaseView {
    boolean isEnabled();

    /**
     * interfaceName tells which request the result answers, such as "logout".
     */
    void log(int code, String interfaceName, Object result);
}
