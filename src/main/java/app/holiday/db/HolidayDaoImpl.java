/*
 * Maps Holiday objects to and from rows of the HolidayInfo SQLite table through Room's statement
 * and cursor helpers. The constructor builds two statement adapters whose bind methods copy a
 * Holiday's nine fields into numbered parameters in column order. update runs the update adapter
 * inside a transaction. The two query methods bind their arguments, look up column positions by
 * name once, and copy each row into a new Holiday. They close the cursor and return the pooled
 * statement in finally. All three methods first call assertNotSuspendingTransaction on the shared
 * RoomDatabase.
 */
package app.holiday.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class HolidayDaoImpl implements HolidayDao {
    /**
     * Shared by both adapters and both queries; update opens its transaction on it.
     */
    public final RoomDatabase db;

    /**
     * Uses INSERT OR REPLACE, so a row with the same ID is replaced instead of causing a conflict.
     */
    public final EntityInsertionAdapter<Holiday> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<Holiday> updateAdapter;

    public HolidayDaoImpl(final RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Holiday>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a Holiday with id 0 gets a fresh
                // AUTOINCREMENT id, while any other id inserts or replaces that exact row.
                return "INSERT OR REPLACE INTO `HolidayInfo` (`ID`,`holidayName`,`holidayStartTime`,`holidayEndTime`,`holidayDays`,`companyLogo`,`companyName`,`blessingContent`,`textColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Holiday value) {
                // Parameter numbers follow the query's column list: 1 is ID and 2 to 9 are the
                // other columns in order. Reordering one side without the other stores values in
                // the wrong columns.
                stmt.bindLong(1, value.id);
                final String _tmp_holidayName = value.name;
                // Nullable fields are bound with bindNull, because bindString and bindBlob do not
                // accept null.
                if (_tmp_holidayName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_holidayName);
                }
                final String _tmp_holidayStartTime = value.startDate;
                if (_tmp_holidayStartTime == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_holidayStartTime);
                }
                final String _tmp_holidayEndTime = value.endDate;
                if (_tmp_holidayEndTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_holidayEndTime);
                }
                final String _tmp_holidayDays = value.holidayDays;
                if (_tmp_holidayDays == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_holidayDays);
                }
                final byte[] _tmp_companyLogo = value.companyLogo;
                if (_tmp_companyLogo == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, _tmp_companyLogo);
                }
                final String _tmp_companyName = value.companyName;
                if (_tmp_companyName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_companyName);
                }
                final String _tmp_blessingContent = value.blessingContent;
                if (_tmp_blessingContent == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_blessingContent);
                }
                final String _tmp_textColor = value.textColor;
                if (_tmp_textColor == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_textColor);
                }
            }
        };
        // UPDATE OR ABORT undoes just this statement on a constraint violation.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Holiday>(database) {
            @Override
            public String createQuery() {
                // ID is both set and used in WHERE, so the row is matched by the holiday's id and
                // that id keeps its value.
                return "UPDATE OR ABORT `HolidayInfo` SET `ID` = ?,`holidayName` = ?,`holidayStartTime` = ?,`holidayEndTime` = ?,`holidayDays` = ?,`companyLogo` = ?,`companyName` = ?,`blessingContent` = ?,`textColor` = ? WHERE `ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Holiday value) {
                stmt.bindLong(1, value.id);
                final String _tmp_holidayName = value.name;
                if (_tmp_holidayName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_holidayName);
                }
                final String _tmp_holidayStartTime = value.startDate;
                if (_tmp_holidayStartTime == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_holidayStartTime);
                }
                final String _tmp_holidayEndTime = value.endDate;
                if (_tmp_holidayEndTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_holidayEndTime);
                }
                final String _tmp_holidayDays = value.holidayDays;
                if (_tmp_holidayDays == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_holidayDays);
                }
                final byte[] _tmp_companyLogo = value.companyLogo;
                if (_tmp_companyLogo == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, _tmp_companyLogo);
                }
                final String _tmp_companyName = value.companyName;
                if (_tmp_companyName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_companyName);
                }
                final String _tmp_blessingContent = value.blessingContent;
                if (_tmp_blessingContent == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_blessingContent);
                }
                final String _tmp_textColor = value.textColor;
                if (_tmp_textColor == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_textColor);
                }
                // Parameter 10 is the WHERE id. A Holiday whose id matches no row updates nothing
                // and raises no error.
                stmt.bindLong(10, value.id);
            }
        };
    }

    @Override
    public Holiday findHolidayByName(final String holidayName) {
        // LIKE matches ASCII letters case-insensitively and treats % and _ in the name as
        // wildcards. LIMIT 1 keeps only the first matching row, and acquire takes a one-argument
        // statement from Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HolidayInfo WHERE holidayName LIKE ? LIMIT 1", 1);
        // A null name binds NULL, and holidayName LIKE NULL is never true, so the method then
        // returns null.
        if (holidayName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, holidayName);
        }
        this.db.assertNotSuspendingTransaction();
        final RoomDatabase __db = this.db;
        // false asks for a cursor that is not copied into memory first; the trailing null passes
        // no cancellation signal.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are found by name once, before any row is read; a missing column
            // throws IllegalArgumentException instead of reading the wrong data.
            int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            int _columnIndexOfHolidayName = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayName");
            int _columnIndexOfHolidayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayStartTime");
            int _columnIndexOfHolidayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayEndTime");
            int _columnIndexOfHolidayDays = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayDays");
            int _columnIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
            int _columnIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
            int _columnIndexOfBlessingContent = CursorUtil.getColumnIndexOrThrow(_cursor, "blessingContent");
            int _columnIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
            // Stays null when no row matches.
            Holiday _result = null;
            if(_cursor.moveToFirst()) {
                _result = new Holiday();
                _result.id = _cursor.getInt(_columnIndexOfId);
                _result.name = _cursor.getString(_columnIndexOfHolidayName);
                _result.startDate = _cursor.getString(_columnIndexOfHolidayStartTime);
                _result.endDate = _cursor.getString(_columnIndexOfHolidayEndTime);
                _result.holidayDays = _cursor.getString(_columnIndexOfHolidayDays);
                _result.companyLogo = _cursor.getBlob(_columnIndexOfCompanyLogo);
                _result.companyName = _cursor.getString(_columnIndexOfCompanyName);
                _result.blessingContent = _cursor.getString(_columnIndexOfBlessingContent);
                _result.textColor = _cursor.getString(_columnIndexOfTextColor);
            }
            return _result;
        } finally {
            // Runs on both success and exception, so the cursor is closed and the statement goes
            // back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final Holiday holiday) {
        // Rejects a call made inside a suspending transaction before a blocking transaction is
        // opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle binds the Holiday and runs the update. If it throws, setTransactionSuccessful
            // is skipped and endTransaction rolls the change back.
            updateAdapter.handle(holiday);
            this.db.setTransactionSuccessful();
        } finally {
            // In finally, so every beginTransaction is matched even on failure; it commits only
            // when the transaction was marked successful.
            this.db.endTransaction();
        }
    }

    @Override
    public List<Holiday> getAll() {
        // The query takes no arguments, so the pooled statement is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HolidayInfo", 0);
        this.db.assertNotSuspendingTransaction();
        final RoomDatabase __db = this.db;
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            int _columnIndexOfHolidayName = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayName");
            int _columnIndexOfHolidayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayStartTime");
            int _columnIndexOfHolidayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayEndTime");
            int _columnIndexOfHolidayDays = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayDays");
            int _columnIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
            int _columnIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
            int _columnIndexOfBlessingContent = CursorUtil.getColumnIndexOrThrow(_cursor, "blessingContent");
            int _columnIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
            // Presized to the row count; an empty table gives an empty list, not null.
            final List<Holiday> _result = new ArrayList<Holiday>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext reaches every row once.
            while(_cursor.moveToNext()) {
                final Holiday _item = new Holiday();
                _item.id = _cursor.getInt(_columnIndexOfId);
                _item.name = _cursor.getString(_columnIndexOfHolidayName);
                _item.startDate = _cursor.getString(_columnIndexOfHolidayStartTime);
                _item.endDate = _cursor.getString(_columnIndexOfHolidayEndTime);
                _item.holidayDays = _cursor.getString(_columnIndexOfHolidayDays);
                _item.companyLogo = _cursor.getBlob(_columnIndexOfCompanyLogo);
                _item.companyName = _cursor.getString(_columnIndexOfCompanyName);
                _item.blessingContent = _cursor.getString(_columnIndexOfBlessingContent);
                _item.textColor = _cursor.getString(_columnIndexOfTextColor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
