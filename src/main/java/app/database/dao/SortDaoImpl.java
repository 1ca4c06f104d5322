package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import persistence.DispatchDatabase;
import persistence.QueryStatement;
import model.SortEntry;
import result.AsyncResult;
import flow.Flow;
import reactive.ViewFinder;

/**
 * Holds one insert adapter, one update adapter and one delete statement, all built on the same
 * database.
 */
public final class SortDaoImpl implements SortDao {

    public final SortDeleteStatement deleteStatement;

    public final DispatchDatabase database;

    public final SortInsertAdapter insertAdapter;

    public final SortUpdateAdapter updateAdapter;

    public SortDaoImpl(FileHelperDataBase database) {
        this.database = database;
        this.insertAdapter = new SortInsertAdapter(database);
        this.updateAdapter = new SortUpdateAdapter(database);
        this.deleteStatement = new SortDeleteStatement(database);
    }

    @Override
    public final Flow findByPath(String path) {
        // One argument slot. A null path binds NULL, which matches no row, so SortFindTask then
        // throws EmptyResultException.
        QueryStatement query = QueryStatement.acquire(1, "SELECT * FROM sort WHERE path = ?");
        if (path == null) {
            query.setNull(1);
        } else {
            query.setString(1, path);
        }
        return ViewFinder.observe(new SortFindTask(this, query));
    }

    @Override
    public final AsyncResult insert(SortEntry entry) {
        // The insert uses OR ABORT and fails on conflict; use update to change the type of an
        // existing path.
        return android.support.v4.media.a_2.c(new SortInsertTask(this, entry));
    }

    @Override
    public final AsyncResult update(SortEntry item) {
        // update keeps the path and rewrites only type.
        return android.support.v4.media.a_2.c(new SortUpdateTask(this, item));
    }

    @Override
    public final AsyncResult deleteByPath(String p) {
        return android.support.v4.media.a_2.c(new SortDeleteByPathTask(this, p));
    }
}
