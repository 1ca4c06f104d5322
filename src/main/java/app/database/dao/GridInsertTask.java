/*
 * Wraps one insert in its own transaction so it can be handed to anything that runs Callables.
 * call always returns null, so its result carries nothing.
 */
package app.database.dao;

import operation.GridOperationData;

import java.util.concurrent.Callable;

/**
 * call() inserts the entry through insertAdapter inside a transaction. GridDaoImpl.insert builds
 * this task.
 */
public final class GridInsertTask implements Callable {
    public final GridDaoImpl daoImpl;
    public final GridOperationData entry;

    public GridInsertTask(GridDaoImpl dao, GridOperationData data) {
        this.daoImpl = dao;
        this.entry = data;
    }    @Override
    public final Object call() {
        // The transaction begins before the try, so if beginning fails, endTransaction is never
        // called for a transaction that did not open.
        daoImpl.database.beginTransaction();
        try {
            // A conflict exception skips setTransactionSuccessful.
            daoImpl.insertAdapter.insert(entry);
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
