/*
 * Binds a SortEntry's path and type into an insert of one sort row.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import androidx.room.EntityInsertionAdapter;
import model.SortEntry;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SortInsertAdapter extends EntityInsertionAdapter {
    public SortInsertAdapter(FileHelperDataBase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SortEntry entry = (SortEntry) obj;
        String path = entry.path;
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        statement.bindLong(2, entry.type);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint conflict throws instead of overwriting; update is the
        // separate route for changing a row.
        return "INSERT OR ABORT INTO `sort` (`path`,`type`) VALUES (?,?)";
    }
}
