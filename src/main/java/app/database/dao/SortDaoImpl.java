/*
 * Implements SortDao over the sort table, turning each call into a Callable that an RxJava
 * Completable or Single runs on subscription. The constructor builds one insert adapter, one
 * update adapter and one delete statement, which the task objects reach through public fields.
 * Rows are found by path, and findByPath fails rather than emitting when nothing matches.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import model.SortEntry;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;


public final class SortDaoImpl implements SortDao {

    public final SortDeleteStatement deleteStatement;

    public final RoomDatabase database;

    public final SortInsertAdapter insertAdapter;

    public final SortUpdateAdapter updateAdapter;

    public SortDaoImpl(FileHelperDataBase database) {
        this.database = database;
        this.insertAdapter = new SortInsertAdapter(database);
        this.updateAdapter = new SortUpdateAdapter(database);
        this.deleteStatement = new SortDeleteStatement(database);
    }

    @Override
    public final Single findByPath(String path) {
        // The path is bound now, when findByPath is called, so the returned Single queries that
        // same path however often it is subscribed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sort WHERE path = ?", 1);
        // Binding NULL means the WHERE never matches, so a null path always ends in SortFindTask's
        // EmptyResultException.
        if (path == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, path);
        }
        return Single.fromCallable(new SortFindTask(this, query));
    }

    @Override
    public final Completable insert(SortEntry entry) {
        return Completable.fromCallable(new SortInsertTask(this, entry));
    }

    @Override
    public final Completable update(SortEntry item) {
        return Completable.fromCallable(new SortUpdateTask(this, item));
    }

    @Override
    public final Completable deleteByPath(String p) {
        return Completable.fromCallable(new SortDeleteByPathTask(this, p));
    }
}
