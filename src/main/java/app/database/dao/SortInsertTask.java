/*
 * Inserts one SortEntry through the DAO's shared insert adapter inside a transaction.
 */
package app.database.dao;

import model.SortEntry;

import java.util.concurrent.Callable;

public final class SortInsertTask implements Callable {

    public final SortDaoImpl daoImpl;
    public final SortEntry entry;

    public SortInsertTask(SortDaoImpl dao, SortEntry sortEntry) {
        this.daoImpl = dao;
        this.entry = sortEntry;
    }

    @Override
    public final Object call() {
        daoImpl.database.beginTransaction();
        try {
            daoImpl.insertAdapter.insert(entry);
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            // If insert threw, setTransactionSuccessful was skipped, so this rolls back and the
            // exception fails the Completable.
            daoImpl.database.endTransaction();
        }
    }
}
