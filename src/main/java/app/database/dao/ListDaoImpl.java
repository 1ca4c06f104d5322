/*
 * Implements ListDao over the list table by wrapping each operation in a Callable given to RxJava,
 * so no SQL runs until the returned Completable or Single is subscribed. The constructor builds
 * the insert adapter and delete statement once, and every task this instance creates reaches them
 * through the public fields.
 */
package app.database.dao;

import com.filemanager.database.HelperDataBase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import operation.PathOperationData;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListDaoImpl implements ListDao {
    public final ListDeleteStatement deleteStatement;

    public final  RoomDatabase database;

    public final ListInsertAdapter insertAdapter;

    public ListDaoImpl(HelperDataBase database) {
        this.database = database;
        this.insertAdapter = new ListInsertAdapter(database);
        new AtomicBoolean(false);
        this.deleteStatement = new ListDeleteStatement(database);
    }

    @Override
    public final Completable deleteByPath(String p) {
        return Completable.fromCallable(new ListDeleteByPathTask(this, p));
    }

    @Override
    public final Single observePaths() {
        // The query has no bind slots, and the same acquired query object serves every
        // subscription to the returned Single.
        return Single.fromCallable(new ListPathsQuery(this, RoomSQLiteQuery.acquire("SELECT path FROM list", 0)));
    }

    @Override
    public final Completable insert(PathOperationData data) {
        // Builds ListInsertTask, whose call() inserts the entry.
        return Completable.fromCallable(new ListInsertTask(this, data));
    }
}
