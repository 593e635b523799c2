package com.belbevio.happyholidaycalendar.utils.room;

import app.holiday.db.HolidayDao;

import androidx.room.RoomDatabase;

/**
 * Database base class. The DAO is reached only through holidayDao.
 */
public abstract class AbstractAppDatabase extends RoomDatabase {
    public abstract HolidayDao holidayDao();
}
