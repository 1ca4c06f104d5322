package app.database.dao;

import com.filemanager.database.HelperDataBase;

import persistence.DispatchDatabase;
import persistence.QueryStatement;
import result.AsyncResult;
import flow.Flow;
import reactive.ViewFinder;
import operation.HiddenOperationData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for the hidden table. Each write goes through a task that opens its own transaction.
 */
public final class HiddenDaoImpl implements HiddenDao {
    public final HiddenDeleteStatement deleteStatement;

    public final  DispatchDatabase database;

    public final HiddenInsertAdapter insertAdapter;

    public HiddenDaoImpl(HelperDataBase database) {
        this.database = database;
        this.insertAdapter = new HiddenInsertAdapter(database);
        new AtomicBoolean(false);
        this.deleteStatement = new HiddenDeleteStatement(database);
    }

    @Override
    public final AsyncResult deleteByPath(String p) {
        return android.support.v4.media.a_2.c(new HiddenDeleteByPathTask(this, p));
    }

    @Override
    public final Flow observePaths() {
        // Nothing to bind, so the statement is acquired with 0 slots.
        return ViewFinder.observe(new HiddenPathsQuery(this, QueryStatement.acquire(0, "SELECT path FROM hidden")));
    }

    @Override
    public final AsyncResult insert(HiddenOperationData data) {
        // Builds HiddenDeleteTask, whose call() inserts the entry.
        return android.support.v4.media.a_2.c(new HiddenDeleteTask(this, data));
    }
}
