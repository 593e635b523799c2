/*
 * Room entity for one stored holiday: name, start and end text, day count, company logo bytes,
 * company name, blessing text and text colour.
 */
package app.holiday.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the HolidayInfo table. Fields are declared in the table's column order.
 */
@Entity(tableName = "HolidayInfo")
public class Holiday {
    /**
     * With autoGenerate, a row inserted with id 0 gets the next id from the database.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public int id;
    @ColumnInfo(name = "holidayName")
    public String name;
    @ColumnInfo(name = "holidayStartTime")
    public String startDate;
    @ColumnInfo(name = "holidayEndTime")
    public String endDate;
    public String holidayDays;
    public byte[] companyLogo;
    public String companyName;
    public String blessingContent;
    public String textColor;

    public String getHolidayName() {
        return name;
    }
}
