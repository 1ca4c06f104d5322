/*
 * Performs one HiddenOperationData insert as a Callable, committing only when the insert returns
 * normally.
 */
package app.database.dao;

import operation.HiddenOperationData;

import java.util.concurrent.Callable;

/**
 * call() inserts the entry through insertAdapter inside a transaction. HiddenDaoImpl.insert builds
 * this task.
 */
public final class HiddenInsertTask implements Callable {
    public final HiddenDaoImpl daoImpl;
    public final HiddenOperationData entry;

    public HiddenInsertTask(HiddenDaoImpl dao, HiddenOperationData data) {
        this.daoImpl = dao;
        this.entry = data;
    }    @Override
    public final Object call() {
        daoImpl.database.beginTransaction();
        try {
            // A conflict exception skips setTransactionSuccessful.
            daoImpl.insertAdapter.insert(entry);
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            // endTransaction runs on every path; without the successful mark the transaction rolls
            // back, so a failed insert leaves nothing written.
            daoImpl.database.endTransaction();
        }
    }
}
