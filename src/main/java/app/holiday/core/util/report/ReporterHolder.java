/*
 * Keeps the app-wide Reporter in a public static field, beside one eagerly built holder instance.
 */
package app.holiday.core.util.report;

/**
 * Holds the app's one Reporter.
 */
public class ReporterHolder {
    private static final ReporterHolder instance = new ReporterHolder();

    public static Reporter reporter;

    public static ReporterHolder getInstance() {
        return instance;
    }
}
