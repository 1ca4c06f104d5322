package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import app.dispatch3.DatabaseSessionHolder;

public final class SortDeleteStatement extends DatabaseSessionHolder {
    public SortDeleteStatement(FileHelperDataBase database) {
        super(database);
    }

    /**
     * Parameter 1 is the path. A NULL binding matches no row.
     */
    @Override
    public String getSessionName() {
        return "DELETE FROM sort WHERE path = ?";
    }
}
