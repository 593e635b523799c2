package app.holiday.db;

/**
 * Interface implemented by HolidayDaoImpl; it declares no methods.
 */
public interface HolidayDao {
}
