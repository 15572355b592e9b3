/*
 * Reads and writes the My colorings table through the AppDatabase helper that owns it. Each row
 * pairs a level file name with the time it was added. getLevelIds lists names oldest first, insert
 * skips a name that is already present, delete removes one name, and deleteAll removes every row.
 */
package com.rennonix.color.by.number.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The levels of My colorings, by file name.
 */
public class UnlockedLevelDao {

    /**
     * These names are package-visible so that the CREATE TABLE in AppDatabase uses the same names.
     */
    static final String TABLE = "unlocked_levels";
    static final String LEVEL_ID = "level_id";
    static final String ADDED_AT = "added_at";

    private final AppDatabase database;

    UnlockedLevelDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * In the order the levels were added.
     */
    public List<String> getLevelIds() {
        List<String> levelIds = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().query(TABLE, new String[]{LEVEL_ID},
                null, null, null, null, ADDED_AT + ", rowid")) {
            while (cursor.moveToNext()) {
                levelIds.add(cursor.getString(0));
            }
        }
        return levelIds;
    }

    /**
     * A level already listed keeps its row.
     */
    public void insert(String levelId) {
        ContentValues values = new ContentValues();
        values.put(LEVEL_ID, levelId);
        values.put(ADDED_AT, System.currentTimeMillis());
        // On a duplicate primary key the row is ignored, so the first added_at is kept and the
        // level holds its place in the list.
        database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(String levelId) {
        database.getWritableDatabase().delete(TABLE, LEVEL_ID + " = ?", new String[]{levelId});
    }

    public void deleteAll() {
        database.getWritableDatabase().delete(TABLE, null, null);
    }
}
