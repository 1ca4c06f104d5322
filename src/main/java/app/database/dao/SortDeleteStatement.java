/*
 * Supplies the one-parameter delete that Room's shared statement compiles once and lends to
 * SortDeleteByPathTask.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import androidx.room.SharedSQLiteStatement;

public final class SortDeleteStatement extends SharedSQLiteStatement {
    public SortDeleteStatement(FileHelperDataBase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM sort WHERE path = ?";
    }
}
