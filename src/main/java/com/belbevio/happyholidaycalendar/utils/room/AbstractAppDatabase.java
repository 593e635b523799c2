package com.belbevio.happyholidaycalendar.utils.room;

import app.holiday.db.HolidayDao;

import d.s.h_2;

/**
 * Database base class. The DAO is reached only through getAppDao.
 */
public abstract class AbstractAppDatabase extends h_2 {
    public abstract HolidayDao getAppDao();
}
