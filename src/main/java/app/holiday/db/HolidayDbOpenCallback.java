package app.holiday.db;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belbevio.happyholidaycalendar.utils.room.AbstractAppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HolidayDbOpenCallback extends RoomOpenHelper.Delegate {

    /**
     * The generated database this callback serves; onOpen forwards the connection to it.
     */
    public final AbstractAppDatabase_Impl database;
    public HolidayDbOpenCallback(AbstractAppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match the expected TableInfo in onValidateSchema
        // and the column lists in HolidayDaoImpl. ID is the only NOT NULL column, and
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HolidayInfo` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `holidayName` TEXT, `holidayStartTime` TEXT, `holidayEndTime` TEXT, `holidayDays` TEXT, `companyLogo` BLOB, `companyName` TEXT, `blessingContent` TEXT, `textColor` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash; it must equal the hash passed to RoomOpenHelper in
        // AppDatabaseHolder, so changing the table requires changing both strings together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7544ed47bd57ee9707d00b5d5f9d4d65')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only HolidayInfo is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `HolidayInfo`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // No RoomDatabase.Callback is registered, so there is nothing to notify.
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Lets the RoomDatabase finish its own setup for the newly opened connection.
        database.onDatabaseOpened(_db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema of nine columns. Each Column takes the name, type, NOT NULL flag,
        // primary-key position (0 when not in the key), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsHolidayInfo = new HashMap<String, TableInfo.Column>(9);
        // ID is NOT NULL and first in the primary key, as in the CREATE TABLE statement.
        _columnsHolidayInfo.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("holidayName", new TableInfo.Column("holidayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("holidayStartTime", new TableInfo.Column("holidayStartTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("holidayEndTime", new TableInfo.Column("holidayEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("holidayDays", new TableInfo.Column("holidayDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("companyLogo", new TableInfo.Column("companyLogo", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("blessingContent", new TableInfo.Column("blessingContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHolidayInfo.put("textColor", new TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The entity declares no foreign keys and no indices, so any foreign key on disk, or any
        // index that can be read, makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHolidayInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHolidayInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHolidayInfo = new TableInfo("HolidayInfo", _columnsHolidayInfo, _foreignKeysHolidayInfo, _indicesHolidayInfo);

        // Columns of the table as it exists on disk
        Cursor columnsCursor = _db.query(new SimpleSQLiteQuery("PRAGMA table_info(`HolidayInfo`)"));
        HashMap<String, TableInfo.Column> existingColumns = new HashMap<String, TableInfo.Column>();
        try {
            // With no result columns or no rows, existingColumns stays empty and can never equal
            // the nine expected columns, so a missing table fails validation.
            if (columnsCursor.getColumnCount() > 0) {
                int nameIndex = columnsCursor.getColumnIndex("name");
                int typeIndex = columnsCursor.getColumnIndex("type");
                int notNullIndex = columnsCursor.getColumnIndex("notnull");
                int primaryKeyIndex = columnsCursor.getColumnIndex("pk");
                int defaultValueIndex = columnsCursor.getColumnIndex("dflt_value");
                while (columnsCursor.moveToNext()) {
                    String name = columnsCursor.getString(nameIndex);
                    String type = columnsCursor.getString(typeIndex);
                    // notnull is 0 or 1; pk is the column's 1-based position in the primary key,
                    // or 0 when the column is not part of it.
                    boolean notNull = columnsCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnsCursor.getInt(primaryKeyIndex);
                    String defaultValue = columnsCursor.getString(defaultValueIndex);
                    existingColumns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_DATABASE));
                }
            }
        } finally {
            columnsCursor.close();
        }

        // Foreign keys of the table as it exists on disk
        HashSet<TableInfo.ForeignKey> existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        Cursor foreignKeyCursor = _db.query(new SimpleSQLiteQuery("PRAGMA foreign_key_list(`HolidayInfo`)"));
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            // All mapping rows are read up front so that each key id can gather its column pairs;
            // a composite key contributes one row per column.
            // (Room keeps its reader of these rows private: they are read here as {id, from, to}.)
            List<String[]> mappings = new ArrayList<String[]>();
            // This loop leaves the cursor past the last row, so the loop below revisits rows by
            // position.
            while (foreignKeyCursor.moveToNext()) {
                mappings.add(new String[] {foreignKeyCursor.getString(idIndex),
                        foreignKeyCursor.getString(foreignKeyCursor.getColumnIndex("from")),
                        foreignKeyCursor.getString(foreignKeyCursor.getColumnIndex("to"))});
            }
            int count = foreignKeyCursor.getCount();
            for (int position = 0; position < count; position++) {
                foreignKeyCursor.moveToPosition(position);
                // Only the seq 0 row of each key starts a ForeignKey. A key on two columns, with
                // rows (id 0, seq 0) and (id 0, seq 1), yields one ForeignKey whose from and to
                // lists hold two names each.
                if (foreignKeyCursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = foreignKeyCursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<String>();
                ArrayList<String> toColumns = new ArrayList<String>();
                for (String[] mapping : mappings) {
                    // The ids collected above are strings, so they are parsed here to compare with
                    // the current row's int id.
                    if (Integer.parseInt(mapping[0]) == id) {
                        fromColumns.add(mapping[1]);
                        toColumns.add(mapping[2]);
                    }
                }
                // table, on_delete and on_update come from the seq 0 row; SQLite repeats them on
                // every row of one key.
                existingForeignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                        foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
            }
        } finally {
            foreignKeyCursor.close();
        }

        // Indices of the table as it exists on disk; null when they cannot be read
        Cursor indexCursor = _db.query(new SimpleSQLiteQuery("PRAGMA index_list(`HolidayInfo`)"));
        HashSet<TableInfo.Index> existingIndices;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                existingIndices = null;
            } else {
                existingIndices = new HashSet<TableInfo.Index>();
                while (indexCursor.moveToNext()) {
                    // Origin c marks an index made by CREATE INDEX; the indices SQLite makes for
                    // UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    // The unique column is 1 for a unique index and 0 otherwise.
                    TableInfo.Index index = readIndex(_db, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    if (index == null) {
                        // One index that readIndex cannot match makes the whole set unknown rather
                        // than partly filled.
                        existingIndices = null;
                        break;
                    }
                    existingIndices.add(index);
                }
            }
        } finally {
            indexCursor.close();
        }

        // Room's TableInfo.equals skips the index comparison when either side's indices are null,
        // so unreadable indices do not fail validation.
        final TableInfo _existingHolidayInfo = new TableInfo("HolidayInfo", existingColumns, existingForeignKeys, existingIndices);
        if (! _infoHolidayInfo.equals(_existingHolidayInfo)) {
            // The invalid result carries the expected and found tables as text, so a schema
            // mismatch can be read off.
            return new RoomOpenHelper.ValidationResult(false, "HolidayInfo(com.belbevio.happyholidaycalendar.utils.room.HolidayInfo).\n"
                    + " Expected:\n" + _infoHolidayInfo + "\n"
                    + " Found:\n" + _existingHolidayInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** Room keeps its reader of one index private: the index is taken from its public reader of the whole table. */
    private static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        // Reads the columns, foreign keys and indices of the whole table again on each call; its
        // indices may be null when Room cannot read them.
        Set<TableInfo.Index> indices = TableInfo.read(db, "HolidayInfo").indices;
        for (TableInfo.Index candidate : indices == null ? new HashSet<TableInfo.Index>() : indices) {
            // A match needs both the same name and the same unique flag. No match returns null,
            // which onValidateSchema treats as unreadable indices.
            if (candidate.name.equals(name) && candidate.unique == unique) {
                return candidate;
            }
        }
        return null;
    }
}
