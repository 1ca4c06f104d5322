/*
 * Supplies the one-parameter delete that Room's shared statement compiles once and lends to
 * GridDeleteByPathTask.
 */
package app.database.dao;

import com.filemanager.database.HelperDataBase;

import androidx.room.SharedSQLiteStatement;

public final class GridDeleteStatement extends SharedSQLiteStatement {
    public GridDeleteStatement(HelperDataBase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM grid WHERE path = ?";
    }
}
