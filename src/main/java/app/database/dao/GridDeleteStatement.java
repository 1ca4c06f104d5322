package app.database.dao;

import com.filemanager.database.HelperDataBase;

import app.dispatch3.DatabaseSessionHolder;

public final class GridDeleteStatement extends DatabaseSessionHolder {
    public GridDeleteStatement(HelperDataBase database) {
        super(database);
    }

    /**
     * Parameter 1 is the path. A NULL binding matches no row.
     */
    @Override
    public String getSessionName() {
        return "DELETE FROM grid WHERE path = ?";
    }
}
