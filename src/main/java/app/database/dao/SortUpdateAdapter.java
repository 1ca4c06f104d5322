/*
 * Binds a SortEntry into an update of the sort row that has the same path.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import model.SortEntry;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SortUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public SortUpdateAdapter(FileHelperDataBase database) {
        super(database);
    }

    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SortEntry entry = (SortEntry) obj;
        String path = entry.path;
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        statement.bindLong(2, entry.type);
        // The path is bound both as the new value and as the WHERE key, so an update changes type
        // but never moves a row; e.g. ("/a", 2) sets type = 2 where path = '/a'.
        String key = entry.path;
        if (key == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, key);
        }
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `sort` SET `path` = ?,`type` = ? WHERE `path` = ?";
    }
}
