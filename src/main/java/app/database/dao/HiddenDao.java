package app.database.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import operation.HiddenOperationData;

/**
 * Access to the hidden table of paths. Writes return Completable, reads a Single.
 */
public interface HiddenDao {
  Completable deleteByPath(String path);

  Single observePaths();

  Completable insert(HiddenOperationData data);
}
