package app.holiday.db;

import android.database.Cursor;

import d.s.h_2;
import d.s.j_2;
import d.u.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds Holiday fields to the HolidayInfo statements and maps query rows back to Holiday objects.
 */
public final class HolidayDaoImpl implements HolidayDao {
    public final h_2 db;

    public final d.s.c_2<Holiday> insertionAdapter;

    public final d.s.b<Holiday> updateAdapter;

    public HolidayDaoImpl(final h_2 database) {
        this.db = database;
        this.insertionAdapter = new d.s.c_2<Holiday>(database) {
            @Override
            public String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a new ID.
                // Because of OR REPLACE, a non-zero id overwrites the row that has that ID.
                return "INSERT OR REPLACE INTO `HolidayInfo` (`ID`,`holidayName`,`holidayStartTime`,`holidayEndTime`,`holidayDays`,`companyLogo`,`companyName`,`blessingContent`,`textColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, Holiday value) {
                // Bind indexes follow the column order in the INSERT text; reordering either one
                // means reordering both.
                stmt.b.bindLong(1, value.id);
                final String _tmp_holidayName = value.holidayName;
                // Null fields are bound as SQL NULL, which is allowed because every column except
                // ID is nullable.
                if (_tmp_holidayName == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, _tmp_holidayName);
                }
                final String _tmp_holidayStartTime = value.holidayStartTime;
                if (_tmp_holidayStartTime == null) {
                    stmt.b.bindNull(3);
                } else {
                    stmt.b.bindString(3, _tmp_holidayStartTime);
                }
                final String _tmp_holidayEndTime = value.holidayEndTime;
                if (_tmp_holidayEndTime == null) {
                    stmt.b.bindNull(4);
                } else {
                    stmt.b.bindString(4, _tmp_holidayEndTime);
                }
                final String _tmp_holidayDays = value.holidayDays;
                if (_tmp_holidayDays == null) {
                    stmt.b.bindNull(5);
                } else {
                    stmt.b.bindString(5, _tmp_holidayDays);
                }
                final byte[] _tmp_companyLogo = value.companyLogo;
                if (_tmp_companyLogo == null) {
                    stmt.b.bindNull(6);
                } else {
                    stmt.b.bindBlob(6, _tmp_companyLogo);
                }
                final String _tmp_companyName = value.companyName;
                if (_tmp_companyName == null) {
                    stmt.b.bindNull(7);
                } else {
                    stmt.b.bindString(7, _tmp_companyName);
                }
                final String _tmp_blessingContent = value.blessingContent;
                if (_tmp_blessingContent == null) {
                    stmt.b.bindNull(8);
                } else {
                    stmt.b.bindString(8, _tmp_blessingContent);
                }
                final String _tmp_textColor = value.textColor;
                if (_tmp_textColor == null) {
                    stmt.b.bindNull(9);
                } else {
                    stmt.b.bindString(9, _tmp_textColor);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new d.s.b<Holiday>(database) {
            @Override
            public String b() {
                // OR ABORT stops the statement on a constraint conflict, unlike the replacing
                // insert.
                return "UPDATE OR ABORT `HolidayInfo` SET `ID` = ?,`holidayName` = ?,`holidayStartTime` = ?,`holidayEndTime` = ?,`holidayDays` = ?,`companyLogo` = ?,`companyName` = ?,`blessingContent` = ?,`textColor` = ? WHERE `ID` = ?";
            }

            @Override
            public void d(f_2 stmt, Holiday value) {
                stmt.b.bindLong(1, value.id);
                final String _tmp_holidayName = value.holidayName;
                if (_tmp_holidayName == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, _tmp_holidayName);
                }
                final String _tmp_holidayStartTime = value.holidayStartTime;
                if (_tmp_holidayStartTime == null) {
                    stmt.b.bindNull(3);
                } else {
                    stmt.b.bindString(3, _tmp_holidayStartTime);
                }
                final String _tmp_holidayEndTime = value.holidayEndTime;
                if (_tmp_holidayEndTime == null) {
                    stmt.b.bindNull(4);
                } else {
                    stmt.b.bindString(4, _tmp_holidayEndTime);
                }
                final String _tmp_holidayDays = value.holidayDays;
                if (_tmp_holidayDays == null) {
                    stmt.b.bindNull(5);
                } else {
                    stmt.b.bindString(5, _tmp_holidayDays);
                }
                final byte[] _tmp_companyLogo = value.companyLogo;
                if (_tmp_companyLogo == null) {
                    stmt.b.bindNull(6);
                } else {
                    stmt.b.bindBlob(6, _tmp_companyLogo);
                }
                final String _tmp_companyName = value.companyName;
                if (_tmp_companyName == null) {
                    stmt.b.bindNull(7);
                } else {
                    stmt.b.bindString(7, _tmp_companyName);
                }
                final String _tmp_blessingContent = value.blessingContent;
                if (_tmp_blessingContent == null) {
                    stmt.b.bindNull(8);
                } else {
                    stmt.b.bindString(8, _tmp_blessingContent);
                }
                final String _tmp_textColor = value.textColor;
                if (_tmp_textColor == null) {
                    stmt.b.bindNull(9);
                } else {
                    stmt.b.bindString(9, _tmp_textColor);
                }
                // The tenth parameter is the WHERE key. Since it is the same id bound to SET `ID`,
                // an update can never move a row to a new ID.
                stmt.b.bindLong(10, value.id);
            }
        };
    }

    public Holiday findHolidayByName(final String holidayName) {
        // LIKE compares without case for ASCII letters and treats % and _ in the name as
        // wildcards. LIMIT 1 returns only the first row that matches.
        final j_2 _statement = j_2.e("SELECT * FROM HolidayInfo WHERE holidayName LIKE ? LIMIT 1", 1);
        // A null name binds NULL; LIKE NULL matches no row, so the result is null.
        if (holidayName == null) {
            _statement.k(1);
        } else {
            _statement.l(1, holidayName);
        }
        this.db.b();
        final h_2 __db = this.db;
        Cursor _cursor = d.s.n.b.a(__db, _statement, false, null);
        try {
            int _columnIndexOfId = c.a.a.a.a.L(_cursor, "ID");
            int _columnIndexOfHolidayName = c.a.a.a.a.L(_cursor, "holidayName");
            int _columnIndexOfHolidayStartTime = c.a.a.a.a.L(_cursor, "holidayStartTime");
            int _columnIndexOfHolidayEndTime = c.a.a.a.a.L(_cursor, "holidayEndTime");
            int _columnIndexOfHolidayDays = c.a.a.a.a.L(_cursor, "holidayDays");
            int _columnIndexOfCompanyLogo = c.a.a.a.a.L(_cursor, "companyLogo");
            int _columnIndexOfCompanyName = c.a.a.a.a.L(_cursor, "companyName");
            int _columnIndexOfBlessingContent = c.a.a.a.a.L(_cursor, "blessingContent");
            int _columnIndexOfTextColor = c.a.a.a.a.L(_cursor, "textColor");
            Holiday _result = null;
            // Returns null when nothing matches. Null columns come back as null strings and a null
            // logo.
            if(_cursor.moveToFirst()) {
                _result = new Holiday();
                _result.id = _cursor.getInt(_columnIndexOfId);
                _result.holidayName = _cursor.getString(_columnIndexOfHolidayName);
                _result.holidayStartTime = _cursor.getString(_columnIndexOfHolidayStartTime);
                _result.holidayEndTime = _cursor.getString(_columnIndexOfHolidayEndTime);
                _result.holidayDays = _cursor.getString(_columnIndexOfHolidayDays);
                _result.companyLogo = _cursor.getBlob(_columnIndexOfCompanyLogo);
                _result.companyName = _cursor.getString(_columnIndexOfCompanyName);
                _result.blessingContent = _cursor.getString(_columnIndexOfBlessingContent);
                _result.textColor = _cursor.getString(_columnIndexOfTextColor);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releases the query statement once the cursor is closed, even if reading a row threw.
            _statement.u();
        }
    }
}
