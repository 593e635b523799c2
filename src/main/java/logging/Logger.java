package logging;

import app.holiday.core.view.BaseView;

/**
 * Logging contract with a check method, a prioritized message with argument, and a plain message.
 */
public interface Logger extends BaseView {
    void info(String message);
}
