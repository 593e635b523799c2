package logging;

import app.holiday.core.view.BaseView;

/**
 * The view side of a presenter: whether it still takes results, a result with its code and
 * interface name, and an error message.
 */
public interface Logger extends BaseView {
    void info(String message);
}
