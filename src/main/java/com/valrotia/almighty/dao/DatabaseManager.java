/*
 * Holds one Room database per application context, stored in the file almighty.db, and hands out
 * the DAOs for the three record tables.
 */
package com.valrotia.almighty.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valrotia.almighty.entitys.ControlRecordEntity;
import com.valrotia.almighty.entitys.RecordEntity;
import com.valrotia.almighty.entitys.ScreenRecordEntity;

/** The app's Room database; callers query it on the main thread. */
@Database(entities = {ScreenRecordEntity.class, RecordEntity.class, ControlRecordEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static DatabaseManager instance;
    private static Context owner;

    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The check compares by identity. A call with a different application context rebuilds the
        // database, while calls from any activity of the same app reuse it, since
        // getApplicationContext gives them the same object.
        if (instance == null || owner != app) {
            instance = Room.databaseBuilder(app, DatabaseManager.class, "almighty.db").allowMainThreadQueries().build();
            owner = app;
        }
        return instance;
    }

    public abstract ScreenRecordDao getScreenRecordDao();

    public abstract RecordDao getRecordDao();

    public abstract ControlRecordDao getControlRecordDao();
}
