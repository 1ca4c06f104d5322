/*
 * Performs one PathOperationData insert as a Callable whose result is always null. The work runs
 * on whatever thread calls call.
 */
package app.database.dao;

import operation.PathOperationData;

import java.util.concurrent.Callable;

/**
 * call() inserts the entry through insertAdapter inside a transaction. ListDaoImpl.insert builds
 * this task.
 */
public final class ListInsertTask implements Callable {
    public final ListDaoImpl daoImpl;
    public final PathOperationData entry;

    public ListInsertTask(ListDaoImpl dao, PathOperationData data) {
        this.daoImpl = dao;
        this.entry = data;
    }    @Override
    public final Object call() {
        daoImpl.database.beginTransaction();
        try {
            // Conflicts replace the existing row, so this does not fail on them.
            daoImpl.insertAdapter.insert(entry);
            // The transaction is marked successful only after insert returns, so endTransaction in
            // finally commits it.
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
