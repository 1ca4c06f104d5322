/*
 * Runs a bound lookup on the sort table and turns its first row into a SortEntry, failing when no
 * row matches.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import persistence.EmptyResultException;
import androidx.room.RoomSQLiteQuery;
import model.SortEntry;

import java.util.concurrent.Callable;

public final class SortFindTask implements Callable {
    public final SortDaoImpl daoImpl;
    public final RoomSQLiteQuery statement;

    public SortFindTask(SortDaoImpl dao, RoomSQLiteQuery query) {
        this.daoImpl = dao;
        this.statement = query;
    }



    @Override
    public final Object call() {
        Cursor cursor = daoImpl.database.query(statement);
        try {
            // Columns are found by name because the query is SELECT *; a missing column throws
            // instead of reading a wrong index.
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");

            SortEntry result = null;
            // Only the first row is read; any further matching rows are ignored.
            if (cursor.moveToFirst()) {
                String path = null;
                if (!cursor.isNull(pathIndex)) {
                    path = cursor.getString(pathIndex);
                }
                int type = cursor.getInt(typeIndex);

                result = new SortEntry(
                        path,
                        type
                );
            }
            // An empty result throws EmptyResultException, which reaches the Single's subscriber
            // as an error instead of a value.
            if (result == null) {
                throw new EmptyResultException("Query returned empty result set: " + statement.getSql());
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Releasing only on finalization keeps the bound query usable for every call.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
