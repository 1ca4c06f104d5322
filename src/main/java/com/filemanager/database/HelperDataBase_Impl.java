/*
 * Concrete HelperDataBase. RoomOpenHelper creates grid, hidden and list, each with an
 * autoincrement _id and a nullable path, and the invalidation tracker watches all three. Opening
 * records the database and starts the tracker, and clearAllTables empties all three tables in one
 * transaction off the main thread. Each DAO is built on first request with double-checked locking
 * and kept for the life of this object.
 */
package com.filemanager.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.database.dao.GridDao;
import app.database.dao.GridDaoImpl;
import app.database.dao.HiddenDao;
import app.database.dao.HiddenDaoImpl;
import app.database.dao.ListDao;
import app.database.dao.ListDaoImpl;

/** HelperDataBase as Room's compiler generates it (no annotation processor here): tables grid, hidden and list. */
public final class HelperDataBase_Impl extends HelperDataBase {
    /**
     * Volatile so each double-checked getter publishes a fully built DAO to other threads.
     */
    private volatile HiddenDaoImpl hiddenDao;
    private volatile GridDaoImpl gridDao;
    private volatile ListDaoImpl listDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // All three tables share one layout; path has no unique constraint, so the same
                // path can appear twice.
                for (String table : new String[] {"grid", "hidden", "list"}) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT)");
                }
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops the same three tables the create loop makes.
                for (String table : new String[] {"grid", "hidden", "list"}) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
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
        }, "utilities-1", "utilities-1");
        // The file name comes from config.name, and the callback above handles creating, opening
        // and versioning.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; grid, hidden and list are tracked for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "grid", "hidden", "list");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries are allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so on failure they all roll back and
            // endTransaction still runs in finally.
            beginTransaction();
            db.execSQL("DELETE FROM `grid`");
            db.execSQL("DELETE FROM `hidden`");
            db.execSQL("DELETE FROM `list`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public HiddenDao hiddenDao() {
        // Checked again under the lock, so racing threads share one HiddenDaoImpl.
        if (hiddenDao == null) {
            synchronized (this) {
                if (hiddenDao == null) hiddenDao = new HiddenDaoImpl(this);
            }
        }
        return hiddenDao;
    }

    @Override
    public GridDao gridDao() {
        // Same double-checked creation as hiddenDao, so all callers share one GridDaoImpl.
        if (gridDao == null) {
            synchronized (this) {
                if (gridDao == null) gridDao = new GridDaoImpl(this);
            }
        }
        return gridDao;
    }

    @Override
    public ListDao listDao() {
        // Same double-checked creation as hiddenDao, so all callers share one ListDaoImpl.
        if (listDao == null) {
            synchronized (this) {
                if (listDao == null) listDao = new ListDaoImpl(this);
            }
        }
        return listDao;
    }
}
