package logging;

/**
 * Logging contract with a check method, a prioritized message with argument, and a plain message.
 */
public interface Logger {
    boolean isEnabled();

    void log(int p1, String p2, Object p3);

    void info(String p1);
}
