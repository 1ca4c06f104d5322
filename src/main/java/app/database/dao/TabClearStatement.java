/*
 * Holds the statement text that TabClearTask runs to remove every row of the tab table.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import app.dispatch3.DatabaseSessionHolder;

public final class TabClearStatement extends DatabaseSessionHolder {
    public TabClearStatement(FileHelperDataBase database) {
        super(database);
    }

    @Override
    public String getSessionName() {
        return "DELETE FROM tab";
    }
}
