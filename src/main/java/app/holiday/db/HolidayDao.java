/*
 * Declares three holiday operations: find one by name, update one, and list all.
 */
package app.holiday.db;

import java.util.List;

/**
 * Interface implemented by HolidayDaoImpl.
 */
public interface HolidayDao {
    Holiday findHolidayByName(String holidayName);

    void update(Holiday holiday);

    List<Holiday> getAll();
}
