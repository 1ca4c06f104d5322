package com.filemanager.database;

import androidx.room.RoomDatabase;

import app.database.dao.GridDao;
import app.database.dao.HiddenDao;
import app.database.dao.ListDao;

/** The file manager's utilities database (the Room declaration; HelperDataBase_Impl is what Room's compiler would generate). */
public abstract class HelperDataBase extends RoomDatabase {
    /** Hidden paths. */
    public abstract HiddenDao hiddenDao();

    /** Folders shown as a grid. */
    public abstract GridDao gridDao();

    /** Folders shown as a list. */
    public abstract ListDao listDao();
}
