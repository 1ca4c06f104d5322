package app.database.dao;

import model.SortEntry;
import sqlite.SqlStatement;

import java.util.concurrent.Callable;

/**
 * Writes one SortEntry through the update adapter inside a transaction. call() always returns
 * null.
 */
public final class SortUpdateTask implements Callable {
    public final SortDaoImpl daoImpl;
    public final SortEntry entry;

    public SortUpdateTask(SortDaoImpl dao, SortEntry item) {
        this.daoImpl = dao;
        this.entry = item;
    }    @Override
    public final Object call() {
        daoImpl.database.beginTransaction();
        try {
            SortUpdateAdapter adapter = daoImpl.updateAdapter;
            SortEntry item = entry;
            // Released in finally even when binding or execution throws. The exception then skips
            // setTransactionSuccessful.
            SqlStatement statement = adapter.acquireStatement();
            try {
                adapter.bindEntity(statement, item);
                statement.executeUpdateDelete();
            } finally {
                adapter.releaseStatement(statement);
            }
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
