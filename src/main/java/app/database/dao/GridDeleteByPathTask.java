/*
 * Deletes every grid row whose path equals the given one, using the DAO's shared delete statement
 * inside a transaction.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class GridDeleteByPathTask implements Callable {
    public final GridDaoImpl daoImpl;
    public final String path;

    public GridDeleteByPathTask(GridDaoImpl dao, String p) {
        this.daoImpl = dao;
        this.path = p;
    }    @Override
    public final Object call() {
        SupportSQLiteStatement statement = daoImpl.deleteStatement.acquire();
        String value = path;
        // A null path binds NULL, and since path = NULL never matches in SQL, such a call deletes
        // nothing.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        daoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            // Runs even if the delete threw: without setTransactionSuccessful the transaction
            // rolls back, and the shared statement is released either way so later deletes can
            // reuse it.
            daoImpl.database.endTransaction();
            daoImpl.deleteStatement.release(statement);
        }
    }
}
