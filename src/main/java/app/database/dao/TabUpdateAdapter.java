/*
 * Binds a TabEntry into an update of the tab row with the same tab number.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import persistence.UpdateAdapterBase;
import model.TabEntry;
import sqlite.SqlStatement;

public final class TabUpdateAdapter extends UpdateAdapterBase<TabEntry> {
    public TabUpdateAdapter(FileHelperDataBase database) {
        super(database);
    }

    public final void bindEntity(SqlStatement statement, Object obj) {
        TabEntry entry = (TabEntry) obj;
        statement.bindLong(1, entry.tabNo);
        String path = entry.path;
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
        // tabNo fills both the SET and WHERE slots, so the number never changes; e.g. (2, "/a",
        // "/h") sets path '/a' and home '/h' where tab_no = 2.
        statement.bindLong(4, entry.tabNo);
    }

    @Override
    public final String createUpdateQuery() {
        // OR REPLACE makes a constraint conflict replace the clashing row instead of failing.
        return "UPDATE OR REPLACE `tab` SET `tab_no` = ?,`path` = ?,`home` = ? WHERE `tab_no` = ?";
    }
}
