/*
 * Concrete FileHelperDataBase. RoomOpenHelper creates the sort table at schema version 1, and
 * opening the database records it and starts the invalidation tracker, which watches sort.
 * clearAllTables empties the table in a transaction off the main thread, and sortDao builds one
 * SortDaoImpl on first request.
 */
package com.filemanager.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.database.dao.SortDao;
import app.database.dao.SortDaoImpl;

/** FileHelperDataBase as Room's compiler generates it (no annotation processor here): table sort. */
public final class FileHelperDataBase_Impl extends FileHelperDataBase {
    /**
     * Volatile so the double-checked creation in sortDao publishes a fully built instance to other
     * threads.
     */
    private volatile SortDaoImpl sortDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // path is the primary key, so each path holds a single type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sort` (`path` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`path`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sort`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker starts, since the tracker works on this
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Every schema is reported valid, so opening runs no table check.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "explorer-1", "explorer-1");
        // The file name comes from config.name, and the callback above handles creating, opening
        // and versioning.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; only sort is tracked for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "sort");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries are allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, and endTransaction in finally ends it even when
            // the delete throws.
            beginTransaction();
            db.execSQL("DELETE FROM `sort`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public SortDao sortDao() {
        // Checked again under the lock, so two threads racing here still share one SortDaoImpl.
        if (sortDao == null) {
            synchronized (this) {
                if (sortDao == null) sortDao = new SortDaoImpl(this);
            }
        }
        return sortDao;
    }
}
