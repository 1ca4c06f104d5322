package app.database.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import operation.GridOperationData;

/**
 * Access to the grid table of paths. Writes return Completable, reads a Single.
 */
public interface GridDao {
  Completable deleteByPath(String path);

  Single observePaths();

  Completable insert(GridOperationData data);
}
