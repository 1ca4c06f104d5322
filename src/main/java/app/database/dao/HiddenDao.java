package app.database.dao;

import result.AsyncResult;
import flow.Flow;
import operation.HiddenOperationData;

/**
 * Access to the hidden table of paths. Writes return AsyncResult, reads a Flow.
 */
public interface HiddenDao {
  AsyncResult deleteByPath(String path);

  Flow observePaths();

  AsyncResult insert(HiddenOperationData data);
}
