package app.holiday.db;

import android.database.Cursor;

import com.belbevio.happyholidaycalendar.utils.room.AbstractAppDatabase_Impl;

import d.s.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class HolidayDbOpenCallback extends i_2.a {

    public final AbstractAppDatabase_Impl database;
    public HolidayDbOpenCallback(AbstractAppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(d.u.a.b _db) {
        ((d.u.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `HolidayInfo` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `holidayName` TEXT, `holidayStartTime` TEXT, `holidayEndTime` TEXT, `holidayDays` TEXT, `companyLogo` BLOB, `companyName` TEXT, `blessingContent` TEXT, `textColor` TEXT)");
        d.u.a.f.a frameworkDb = (d.u.a.f.a)_db;
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash; it must equal the hash passed to i_2 in
        // AppDatabaseHolder, so changing the table requires changing both strings together.
        frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7544ed47bd57ee9707d00b5d5f9d4d65')");
    }

    /**
     * Compares the schema expected by this code with the HolidayInfo table actually on disk,
     * returning a failing result with both descriptions when they differ.
     */
    @Override
    public i_2.b  b(d.u.a.b _db) {
        final HashMap<String, d.s.n.c_2.a> _columnsHolidayInfo = new HashMap<String, d.s.n.c_2.a>(9);
        // ID is the only non-null column and the only primary key column, at position 1; every
        // other column is nullable with no default.
        _columnsHolidayInfo.put("ID", new d.s.n.c_2.a("ID", "INTEGER", true, 1, null, 1));
        _columnsHolidayInfo.put("holidayName", new d.s.n.c_2.a("holidayName", "TEXT", false, 0, null, 1));
        _columnsHolidayInfo.put("holidayStartTime", new d.s.n.c_2.a("holidayStartTime", "TEXT", false, 0, null, 1));
        _columnsHolidayInfo.put("holidayEndTime", new d.s.n.c_2.a("holidayEndTime", "TEXT", false, 0, null, 1));
        _columnsHolidayInfo.put("holidayDays", new d.s.n.c_2.a("holidayDays", "TEXT", false, 0, null, 1));
        _columnsHolidayInfo.put("companyLogo", new d.s.n.c_2.a("companyLogo", "BLOB", false, 0, null, 1));
        _columnsHolidayInfo.put("companyName", new d.s.n.c_2.a("companyName", "TEXT", false, 0, null, 1));
        _columnsHolidayInfo.put("blessingContent", new d.s.n.c_2.a("blessingContent", "TEXT", false, 0, null, 1));
        _columnsHolidayInfo.put("textColor", new d.s.n.c_2.a("textColor", "TEXT", false, 0, null, 1));
        // The expected table has no foreign keys and no indices, so any found on disk makes the
        // comparison fail.
        final HashSet<d.s.n.c_2.b> _foreignKeysHolidayInfo = new HashSet<d.s.n.c_2.b>(0);
        final HashSet<d.s.n.c_2.d_2> _indicesHolidayInfo = new HashSet<d.s.n.c_2.d_2>(0);
        final d.s.n.c_2 _infoHolidayInfo = new d.s.n.c_2("HolidayInfo", _columnsHolidayInfo, _foreignKeysHolidayInfo, _indicesHolidayInfo);
        d.u.a.f.a frameworkDb = (d.u.a.f.a)_db;

        // Columns of the table as it exists on disk
        Cursor columnsCursor = frameworkDb.c(new d.u.a.a("PRAGMA table_info(`HolidayInfo`)"));
        HashMap<String, d.s.n.c_2.a> existingColumns = new HashMap<String, d.s.n.c_2.a>();
        try {
            // A table that does not exist yields a cursor with no columns, leaving existingColumns
            // empty, which then fails the comparison.
            if (columnsCursor.getColumnCount() > 0) {
                int nameIndex = columnsCursor.getColumnIndex("name");
                int typeIndex = columnsCursor.getColumnIndex("type");
                int notNullIndex = columnsCursor.getColumnIndex("notnull");
                int primaryKeyIndex = columnsCursor.getColumnIndex("pk");
                int defaultValueIndex = columnsCursor.getColumnIndex("dflt_value");
                while (columnsCursor.moveToNext()) {
                    String name = columnsCursor.getString(nameIndex);
                    String type = columnsCursor.getString(typeIndex);
                    boolean notNull = columnsCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnsCursor.getInt(primaryKeyIndex);
                    String defaultValue = columnsCursor.getString(defaultValueIndex);
                    // Columns read from disk are built with the last argument 2, while the
                    // expected ones use 1.
                    existingColumns.put(name, new d.s.n.c_2.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            columnsCursor.close();
        }

        // Foreign keys of the table as it exists on disk
        HashSet<d.s.n.c_2.b> existingForeignKeys = new HashSet<d.s.n.c_2.b>();
        Cursor foreignKeyCursor = frameworkDb.c(new d.u.a.a("PRAGMA foreign_key_list(`HolidayInfo`)"));
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            // All mapping rows are read up front so that each key id can gather its column pairs;
            // a composite key contributes one row per column.
            List<d.s.n.c_2.c_3> mappings = d.s.n.c_2.a(foreignKeyCursor);
            int count = foreignKeyCursor.getCount();
            for (int position = 0; position < count; position++) {
                foreignKeyCursor.moveToPosition(position);
                // Only the first row (seq 0) of each foreign key creates an entry, so a key
                // spanning several columns is added once, not once per column.
                if (foreignKeyCursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = foreignKeyCursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<String>();
                ArrayList<String> toColumns = new ArrayList<String>();
                for (d.s.n.c_2.c_3 mapping : mappings) {
                    if (mapping.b == id) {
                        fromColumns.add(mapping.d);
                        toColumns.add(mapping.e);
                    }
                }
                existingForeignKeys.add(new d.s.n.c_2.b(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                        foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
            }
        } finally {
            foreignKeyCursor.close();
        }

        // Indices of the table as it exists on disk; null when they cannot be read
        Cursor indexCursor = frameworkDb.c(new d.u.a.a("PRAGMA index_list(`HolidayInfo`)"));
        HashSet<d.s.n.c_2.d_2> existingIndices;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                existingIndices = null;
            } else {
                existingIndices = new HashSet<d.s.n.c_2.d_2>();
                while (indexCursor.moveToNext()) {
                    // Only indices created by CREATE INDEX (origin "c") are compared; those from
                    // UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    d.s.n.c_2.d_2 index = d.s.n.c_2.b(frameworkDb, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    // If any one index cannot be read, the whole index set becomes null rather
                    // than staying partly filled.
                    if (index == null) {
                        existingIndices = null;
                        break;
                    }
                    existingIndices.add(index);
                }
            }
        } finally {
            indexCursor.close();
        }

        final d.s.n.c_2 _existingHolidayInfo = new d.s.n.c_2("HolidayInfo", existingColumns, existingForeignKeys, existingIndices);
        // Equality covers columns, foreign keys and indices together, so a difference in any of
        // them fails validation.
        if (! _infoHolidayInfo.equals(_existingHolidayInfo)) {
            return new i_2.b(false, "HolidayInfo(com.belbevio.happyholidaycalendar.utils.room.HolidayInfo).\n"
                    + " Expected:\n" + _infoHolidayInfo + "\n"
                    + " Found:\n" + _existingHolidayInfo);
        }
        return new i_2.b(true, null);
    }
}
