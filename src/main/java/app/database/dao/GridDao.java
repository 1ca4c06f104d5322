package app.database.dao;

import result.AsyncResult;
import flow.Flow;
import operation.GridOperationData;

/**
 * Access to the grid table of paths. Writes return AsyncResult, reads a Flow.
 */
public interface GridDao {
  AsyncResult deleteByPath(String path);

  Flow observePaths();

  AsyncResult insert(GridOperationData data);
}
