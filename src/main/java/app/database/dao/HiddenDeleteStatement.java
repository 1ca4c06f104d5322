/*
 * Supplies the one-parameter delete that Room's shared statement compiles once and lends to
 * HiddenDeleteByPathTask.
 */
package app.database.dao;

import com.filemanager.database.HelperDataBase;

import androidx.room.SharedSQLiteStatement;

public final class HiddenDeleteStatement extends SharedSQLiteStatement {
    public HiddenDeleteStatement(HelperDataBase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM hidden WHERE path = ?";
    }
}
