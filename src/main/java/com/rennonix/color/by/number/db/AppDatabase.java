package com.rennonix.color.by.number.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennonix.color.by.number.App;

/**
 * The app's SQLite database. Its one table holds the levels of My colorings: a row per level the
 * user has started, with the time it was added.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;

    private final App app;
    private final UnlockedLevelDao unlockedLevelDao;

    private AppDatabase(App app) {
        super(app, "app_database.db", null, 1);
        this.app = app;
        unlockedLevelDao = new UnlockedLevelDao(this);
    }

    /**
     * One database per application instance.
     */
    public static synchronized AppDatabase getInstance() {
        if (instance == null || instance.app != App.getInstance()) {
            instance = new AppDatabase(App.getInstance());
        }
        return instance;
    }

    public UnlockedLevelDao unlockedLevelDao() {
        return unlockedLevelDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UnlockedLevelDao.TABLE + " ("
                + UnlockedLevelDao.LEVEL_ID + " TEXT PRIMARY KEY NOT NULL, "
                + UnlockedLevelDao.ADDED_AT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
