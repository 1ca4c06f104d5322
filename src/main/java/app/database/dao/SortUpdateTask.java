/*
 * Applies one SortEntry as an update inside a transaction, acquiring, binding and releasing the
 * adapter's statement itself.
 */
package app.database.dao;

import model.SortEntry;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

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
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                adapter.bind(statement, item);
                // If no row has that path, zero rows change and the Completable still completes
                // normally.
                statement.executeUpdateDelete();
            } finally {
                // Returns the statement even when execution throws, before the transaction is
                // closed.
                adapter.release(statement);
            }
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            // Rolls back whenever binding or execution threw, since setTransactionSuccessful was
            // skipped.
            daoImpl.database.endTransaction();
        }
    }
}
