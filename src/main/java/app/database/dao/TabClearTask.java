/*
 * Deletes all tab rows in one transaction using the DAO's shared clear statement.
 */
package app.database.dao;

import sqlite.SqlStatement;

import java.util.concurrent.Callable;

public final class TabClearTask implements Callable {
    public final TabDaoImpl daoImpl;

    public TabClearTask(TabDaoImpl dao) {
        this.daoImpl = dao;
    }    @Override
    public final Object call() {
        SqlStatement statement = daoImpl.clearStatement.acquireSession();
        daoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.database.setTransactionSuccessful();
            return null;
        } finally {
            // Rolls back if the delete threw, and always hands the statement back through
            // releaseSession.
            daoImpl.database.endTransaction();
            daoImpl.clearStatement.releaseSession(statement);
        }
    }
}
