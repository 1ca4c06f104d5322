/*
 * Reads the path column of every list row into a list, in cursor order.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListPathsQuery implements Callable {
    public final ListDaoImpl daoImpl;
    public final RoomSQLiteQuery statement;

    public ListPathsQuery(ListDaoImpl dao, RoomSQLiteQuery query) {
        this.daoImpl = dao;
        this.statement = query;
    }    @Override
    public final Object call() {
        Cursor cursor = daoImpl.database.query(statement);
        try {
            // Sized to the row count; an empty table yields an empty list, not an error.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = null;
                // Index 0 works because the query selects only path; NULL paths stay as null
                // entries, so the list size equals the row count.
                if (!cursor.isNull(0)) {
                    path = cursor.getString(0);
                }
                list.add(path);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * The query is released here rather than in call(), so repeated calls run the same query.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
