/*
 * Binds a TabEntry's number, path and home into an insert into the tab table.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import persistence.InsertAdapterBase;
import model.TabEntry;
import sqlite.SqlStatement;

public final class TabInsertAdapter extends InsertAdapterBase {
    public TabInsertAdapter(FileHelperDataBase database) {
        super(database);
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        TabEntry entry = (TabEntry) obj;
        statement.bindLong(1, entry.tabNo);
        String path = entry.path;
        // Null path or home values are stored as SQL NULL.
        if (path == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, path);
        }
        String home = entry.home;
        if (home == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, home);
        }
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing one replaces it, so insert does
        // not fail on a constraint conflict.
        return "INSERT OR REPLACE INTO `tab` (`tab_no`,`path`,`home`) VALUES (?,?,?)";
    }
}
