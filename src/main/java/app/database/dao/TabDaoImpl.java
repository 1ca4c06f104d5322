/*
 * Implements TabDao over the tab table. Reads build a QueryStatement and pass TabsQuery or
 * TabByNoQuery to ViewFinder.observe; clear and insert give a task Callable to a_2.c; update alone
 * runs its SQL at once on the calling thread inside a transaction. The adapters and clear
 * statement are created once in the constructor and reached by the task classes through public
 * fields.
 */
package app.database.dao;

import com.filemanager.database.FileHelperDataBase;

import persistence.DispatchDatabase;
import persistence.QueryStatement;
import model.TabEntry;
import result.AsyncResult;
import flow.Flow;
import reactive.ViewFinder;
import sqlite.SqlStatement;

public final class TabDaoImpl implements TabDao {

    public final TabClearStatement clearStatement;

    public final DispatchDatabase database;

    public final TabInsertAdapter insertAdapter;

    public final TabUpdateAdapter updateAdapter;

    public TabDaoImpl(FileHelperDataBase database) {
        this.database = database;
        this.insertAdapter = new TabInsertAdapter(database);
        this.updateAdapter = new TabUpdateAdapter(database);
        this.clearStatement = new TabClearStatement(database);
    }

    @Override
    public final Flow observeAll() {
        // The aliases fix the column order tab_no, path, home, which TabsQuery reads by index 0,
        // 1, 2; reordering this select would misread every row.
        QueryStatement query = QueryStatement.acquire(0, "SELECT `tab`.`tab_no` AS `tab_no`, `tab`.`path` AS `path`, `tab`.`home` AS `home` FROM tab");
        return ViewFinder.observe(new TabsQuery(this, query));
    }

    @Override
    public final Flow findByNo(int tab_no) {
        QueryStatement byNoQuery = QueryStatement.acquire(1, "SELECT * FROM tab WHERE tab_no = ?");
        // The tab number is bound when findByNo is called, so the returned Flow stays tied to it.
        byNoQuery.setLong(1, tab_no);
        return ViewFinder.observe(new TabByNoQuery(this, byNoQuery));
    }

    @Override
    public final void update(TabEntry entry) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            TabUpdateAdapter tabEntryUpdateAdapter = updateAdapter;
            SqlStatement statement = tabEntryUpdateAdapter.acquireStatement();
            try {
                tabEntryUpdateAdapter.bindEntity(statement, entry);
                statement.executeUpdateDelete();
            } finally {
                // The statement is returned before the transaction ends, and the transaction rolls
                // back if binding or execution threw.
                tabEntryUpdateAdapter.releaseStatement(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final AsyncResult clear() {
        return android.support.v4.media.a_2.c(new TabClearTask(this));
    }

    @Override
    public final AsyncResult insert(TabEntry tabEntry) {
        // The call() of TabInsertTask inserts, so this is an insert-or-replace.
        return android.support.v4.media.a_2.c(new TabInsertTask(this, tabEntry));
    }
}
