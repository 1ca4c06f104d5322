package app.database.dao;

import model.SortEntry;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Access to the sort table, keyed by path. Writes return Completable.
 */
public interface SortDao {
  Completable deleteByPath(String path);

  Single findByPath(String path);

  Completable insert(SortEntry sortEntry);

  Completable update(SortEntry sortEntry);
}
