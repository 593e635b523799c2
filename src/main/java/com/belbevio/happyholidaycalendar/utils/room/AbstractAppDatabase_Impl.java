package com.belbevio.happyholidaycalendar.utils.room;

import app.holiday.db.HolidayDao;
import app.holiday.db.HolidayDaoImpl;

public final class AbstractAppDatabase_Impl extends AbstractAppDatabase {

    /**
     * volatile so a DAO published inside the synchronized block is fully seen by threads that read
     * it without the lock.
     */
    public volatile HolidayDao _appDao;

    @Override
    public HolidayDao getAppDao() {
        // The fast path skips locking once the DAO exists. The lock only guards the first
        // creation, so each database object gets one DAO.
        if (_appDao != null) {
            return _appDao;
        } else {
            synchronized (this) {
                if (_appDao == null) {
                    _appDao = new HolidayDaoImpl(this);
                }
                return _appDao;
            }
        }
    }


}
