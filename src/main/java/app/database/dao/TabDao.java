/*
 * Declares tab table operations: clearing, lookup by number, inserting, observing all rows and
 * updating.
 */
package app.database.dao;

import model.TabEntry;
import result.AsyncResult;
import flow.Flow;

public interface TabDao {
  AsyncResult clear();

  Flow findByNo(int i);

  AsyncResult insert(TabEntry tabEntry);

  Flow observeAll();

  void update(TabEntry tabEntry);
}
