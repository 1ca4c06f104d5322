/*
 * Room database with a single DAO, sortDao, which FileHelperDataBase_Impl supplies over the sort
 * table.
 */
package com.filemanager.database;

import androidx.room.RoomDatabase;

import app.database.dao.SortDao;

/** The file manager's explorer database (the Room declaration; FileHelperDataBase_Impl is what Room's compiler would generate). */
public abstract class FileHelperDataBase extends RoomDatabase {
    public abstract SortDao sortDao();
}
