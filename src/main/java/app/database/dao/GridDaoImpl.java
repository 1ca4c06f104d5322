package app.database.dao;

import com.filemanager.database.HelperDataBase;

import persistence.DispatchDatabase;
import persistence.QueryStatement;
import result.AsyncResult;
import flow.Flow;
import reactive.ViewFinder;
import operation.GridOperationData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for the grid table. Each write goes through a task that opens its own transaction.
 */
public final class GridDaoImpl implements GridDao {
    public final GridDeleteStatement deleteStatement;

    public final DispatchDatabase database;

    public final GridInsertAdapter insertAdapter;

    public GridDaoImpl(HelperDataBase database) {
        this.database = database;
        this.insertAdapter = new GridInsertAdapter(database);
        new AtomicBoolean(false);
        this.deleteStatement = new GridDeleteStatement(database);
    }

    @Override
    public final AsyncResult deleteByPath(String p) {
        return android.support.v4.media.a_2.c(new GridDeleteByPathTask(this, p));
    }

    @Override
    public final Flow observePaths() {
        // Nothing to bind, so the statement is acquired with 0 slots.
        return ViewFinder.observe(new GridPathsQuery(this, QueryStatement.acquire(0, "SELECT path FROM grid")));
    }

    @Override
    public final AsyncResult insert(GridOperationData data) {
        // Builds GridDeleteTask, whose call() inserts the entry.
        return android.support.v4.media.a_2.c(new GridDeleteTask(this, data));
    }
}
