package app.database.dao;

import com.filemanager.database.HelperDataBase;

import persistence.DispatchDatabase;
import persistence.QueryStatement;
import result.AsyncResult;
import flow.Flow;
import reactive.ViewFinder;
import operation.PathOperationData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for the list table. Each write goes through a task that opens its own transaction.
 */
public final class ListDaoImpl implements ListDao {
    public final ListDeleteStatement deleteStatement;

    public final  DispatchDatabase database;

    public final ListInsertAdapter insertAdapter;

    public ListDaoImpl(HelperDataBase database) {
        this.database = database;
        this.insertAdapter = new ListInsertAdapter(database);
        new AtomicBoolean(false);
        this.deleteStatement = new ListDeleteStatement(database);
    }

    @Override
    public final AsyncResult deleteByPath(String p) {
        return android.support.v4.media.a_2.c(new ListDeleteByPathTask(this, p));
    }

    @Override
    public final Flow observePaths() {
        // Nothing to bind, so the statement is acquired with 0 slots.
        return ViewFinder.observe(new ListPathsQuery(this, QueryStatement.acquire(0, "SELECT path FROM list")));
    }

    @Override
    public final AsyncResult insert(PathOperationData data) {
        // Builds ListDeleteTask, whose call() inserts the entry.
        return android.support.v4.media.a_2.c(new ListDeleteTask(this, data));
    }
}
