/*
 * Performs one TabEntry insert as a Callable, inside a transaction that commits only if the insert
 * returns.
 */
package app.database.dao;

import model.TabEntry;

import java.util.concurrent.Callable;

/**
 * call() inserts the entry through insertAdapter in a transaction. TabDaoImpl.insert builds this
 * task.
 */
public final class TabInsertTask implements Callable {
    public final TabDaoImpl daoImpl;
    public final TabEntry entry;

    public TabInsertTask(TabDaoImpl dao, TabEntry tabEntry) {
        this.daoImpl = dao;
        this.entry = tabEntry;
    }    @Override
    public final Object call() {
        // Opened outside the try, so the endTransaction in finally only ever pairs with a
        // transaction that began.
        daoImpl.database.beginTransaction();
        try {
            // OR REPLACE overwrites a conflicting row.
            daoImpl.insertAdapter.insert(entry);
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
