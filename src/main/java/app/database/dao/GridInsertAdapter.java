/*
 * Binds a GridOperationData into an insert of one grid row, leaving the _id to SQLite.
 */
package app.database.dao;

import com.filemanager.database.HelperDataBase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import operation.GridOperationData;

public final class GridInsertAdapter extends EntityInsertionAdapter {
    public GridInsertAdapter(HelperDataBase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        GridOperationData entry = (GridOperationData) obj;
        String path = entry.path;
        // 0 turns into NULL through nullif, so SQLite assigns the id
        statement.bindLong(1, 0);
        // A null path is stored as SQL NULL, not as a string.
        if (path == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, path);
        }
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint conflict makes the insert throw and fail the caller instead
        // of replacing the existing row, unlike the list table's OR REPLACE.
        return "INSERT OR ABORT INTO `grid` (`_id`,`path`) VALUES (nullif(?, 0),?)";
    }
}
