package app.database.dao;

import result.AsyncResult;
import flow.Flow;
import operation.PathOperationData;

/**
 * Access to the list table of paths. Writes return AsyncResult, reads a Flow.
 */
public interface ListDao {
  AsyncResult deleteByPath(String path);

  Flow observePaths();

  AsyncResult insert(PathOperationData pathOperationData);
}
