/*
 * Reads every tab row into a list of TabEntry objects, in cursor order.
 */
package app.database.dao;

import android.database.Cursor;

import persistence.QueryStatement;
import model.TabEntry;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TabsQuery implements Callable {
    public final TabDaoImpl daoImpl;
    public final QueryStatement statement;

    public TabsQuery(TabDaoImpl dao, QueryStatement query) {
        this.daoImpl = dao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = daoImpl.database.query(statement);
        try {
            // An empty table gives an empty list; the capacity matches the row count.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Reads by position, relying on observeAll's select order tab_no, path, home; NULL
                // path or home stay null.
                int tabNo = cursor.getInt(0);
                String path = null;
                if (!cursor.isNull(1)) {
                    path = cursor.getString(1);
                }
                String home = null;
                if (!cursor.isNull(2)) {
                    home = cursor.getString(2);
                }
                list.add(new TabEntry(tabNo, path, home));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * Released only on finalization, so each call re-runs the same query.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
