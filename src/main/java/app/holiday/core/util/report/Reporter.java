package app.holiday.core.util.report;

/**
 * The app's reporter, set on ReporterHolder when the application starts.
 */
public class Reporter {
}
