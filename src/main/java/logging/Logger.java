package logging;

/**
 * Logging contract with a check method, a prioritized message with argument, and a plain message.
 */
public interface Logger {
    boolean k();

    void f(int p1, String p2, Object p3);

    void i(String p1);
}
