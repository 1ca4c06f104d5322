package app.database.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import operation.PathOperationData;

/**
 * Access to the list table of paths. Writes return Completable, reads a Single.
 */
public interface ListDao {
  Completable deleteByPath(String path);

  Single observePaths();

  Completable insert(PathOperationData pathOperationData);
}
