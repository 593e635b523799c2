/*
 * Room database class for the single table HolidayInfo. It builds the open helper, the
 * invalidation tracker and the DAO. createOpenHelper takes its callback from openHelperCallback,
 * so that field must be set before Room initializes the database. onDatabaseOpened records the
 * open database and starts the tracker. holidayDao lazily creates one HolidayDaoImpl that all
 * callers share.
 */
package com.belbevio.happyholidaycalendar.utils.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.holiday.db.HolidayDao;
import app.holiday.db.HolidayDaoImpl;

import java.util.HashMap;
import java.util.Set;

public final class AbstractAppDatabase_Impl extends AbstractAppDatabase {

    /**
     * Volatile so that the unlocked null check in holidayDao sees a fully published instance
     * created on another thread.
     */
    public volatile HolidayDao _holidayDao;

    /** The open helper's callback; AppDatabaseHolder builds it before init. */
    public SupportSQLiteOpenHelper.Callback openHelperCallback;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Read once here. If openHelperCallback is still null, the configuration builder's build
        // throws, just as the null-context check below does.
        final SupportSQLiteOpenHelper.Callback _openCallback = openHelperCallback;
        Context configContext = configuration.context;
        String configName = configuration.name;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configContext)
                .name(configName)
                .callback(_openCallback)
                .build();
        // The factory from the configuration creates the helper. A null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only HolidayInfo is tracked, with no shadow tables or views, so observers hear only
        // about changes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HolidayInfo");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HolidayInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletion into the main
            // file. VACUUM runs only outside a transaction, because SQLite rejects VACUUM inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Called by HolidayDbOpenCallback.onOpen: the open database and the invalidation tracker are
     * protected members of RoomDatabase.
     */
    public void onDatabaseOpened(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker so the tracker works against
        // this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
    }

    @Override
    public HolidayDao holidayDao() {
        // The fast path reads the volatile field without locking. The synchronized block checks
        // again, so two racing threads still create only one HolidayDaoImpl.
        if (_holidayDao != null) {
            return _holidayDao;
        } else {
            synchronized (this) {
                if (_holidayDao == null) {
                    _holidayDao = new HolidayDaoImpl(this);
                }
                return _holidayDao;
            }
        }
    }


}
