package app.database.dao;

import android.database.Cursor;

import cursor.CursorHelper;
import persistence.EmptyResultException;
import persistence.QueryStatement;
import model.SortEntry;

import java.util.concurrent.Callable;

/**
 * Reads one SortEntry by path. An empty result throws EmptyResultException instead of returning
 * null.
 */
public final class SortFindTask implements Callable {
    public final SortDaoImpl daoImpl;
    public final QueryStatement statement;

    public SortFindTask(SortDaoImpl dao, QueryStatement query) {
        this.daoImpl = dao;
        this.statement = query;
    }



    @Override
    public final Object call() {
        Cursor cursor = daoImpl.database.query(statement);
        try {
            // Looked up by name because the query selects *.
            int pathIndex = CursorHelper.getColumnIndex(cursor, "path");
            int typeIndex = CursorHelper.getColumnIndex(cursor, "type");

            SortEntry result = null;
            // Only the first row is read; later rows are ignored.
            if (cursor.moveToFirst()) {
                String path = null;
                if (!cursor.isNull(pathIndex)) {
                    path = cursor.getString(pathIndex);
                }
                // type has no null check, unlike path.
                int type = cursor.getInt(typeIndex);

                result = new SortEntry(
                        path,
                        type
                );
            }
            if (result == null) {
                throw new EmptyResultException("Query returned empty result set: " + statement.sql);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Released only here, not after call(), so call() may run again on the same bound
        // statement.
        statement.release();
    }
}
