/*
 * Binds a PathOperationData into an insert of one list row, leaving the _id to SQLite.
 */
package app.database.dao;

import com.filemanager.database.HelperDataBase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import operation.PathOperationData;

public final class ListInsertAdapter extends EntityInsertionAdapter {
    public ListInsertAdapter(HelperDataBase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        PathOperationData entry = (PathOperationData) obj;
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
        // With OR REPLACE, a row that conflicts with an existing one replaces it, so an insert
        // does not fail on a constraint conflict as the grid and hidden inserts do.
        return "INSERT OR REPLACE INTO `list` (`_id`,`path`) VALUES (nullif(?, 0),?)";
    }
}
