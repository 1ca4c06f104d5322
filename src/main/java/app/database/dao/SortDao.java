package app.database.dao;

import model.SortEntry;
import result.AsyncResult;
import flow.Flow;

/**
 * Access to the sort table, keyed by path. Writes return AsyncResult.
 */
public interface SortDao {
  AsyncResult deleteByPath(String path);

  Flow findByPath(String path);

  AsyncResult insert(SortEntry sortEntry);

  AsyncResult update(SortEntry sortEntry);
}
