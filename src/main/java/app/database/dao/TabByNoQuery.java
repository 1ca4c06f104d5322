/*
 * Reads the tab row for one tab number into a TabEntry, failing when no such tab exists.
 */
package app.database.dao;

import android.database.Cursor;

import cursor.CursorHelper;
import persistence.EmptyResultException;
import persistence.QueryStatement;
import model.TabEntry;

import java.util.concurrent.Callable;

public final class TabByNoQuery implements Callable {

    public final TabDaoImpl daoImpl;
    public final QueryStatement statement;

    public TabByNoQuery(TabDaoImpl dao, QueryStatement query) {
        this.daoImpl = dao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = daoImpl.database.query(statement);
        try {
            // Columns are found by name because findByNo uses SELECT *, so their order in the
            // table does not matter here.
            int tabNoIndex = CursorHelper.getColumnIndex(cursor, "tab_no");
            int pathIndex = CursorHelper.getColumnIndex(cursor, "path");
            int homeIndex = CursorHelper.getColumnIndex(cursor, "home");

            // Only the first row is used; with no row, control falls through to the throw.
            if (cursor.moveToFirst()) {
                int tabNo = cursor.getInt(tabNoIndex);

                String str;
                // NULL path or home become null fields, not empty strings.
                if (cursor.isNull(pathIndex)) {
                    str = null;
                } else {
                    str = cursor.getString(pathIndex);
                }

                String home;
                if (cursor.isNull(homeIndex)) {
                    home = null;
                } else {
                    home = cursor.getString(homeIndex);
                }

                TabEntry result = new TabEntry(tabNo, str, home);
                return result;
            }
            // The message carries the SQL text but not the bound tab number.
            throw new EmptyResultException("Query returned empty result set: " + statement.sql);
        } finally {
            cursor.close();
        }
    }

    /**
     * Released only on finalization, so every call re-runs the same bound tab number.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
