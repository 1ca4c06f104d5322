package app.dispatch3;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

/**
 * Each subclass keeps at most one cached compiled statement; inUse records whether a caller
 * currently holds it.
 */
public abstract class DatabaseSessionHolder {

    public final DatabaseHost openHelper;
    public volatile SqlStatement database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    /**
     * Constructs a new instance of {@link DatabaseSessionHolder}.
     *
     * @param openHelper the database host used to create the session
     */
    public DatabaseSessionHolder(DatabaseHost openHelper) {
        this.openHelper = openHelper;
    }

    /**
     * Returns the session, possibly obtained from a cache.
     */
    public final SqlStatement acquireSession() {
        openHelper.assertNotMainThread();
        // The cached session is handed to one caller at a time; while it is taken,
        // callers get a freshly compiled one instead of waiting.
        if (inUse.compareAndSet(false, true)) {
            if (database == null) {
                String sql = getSessionName();
                openHelper.assertNotMainThread();
                openHelper.assertNotInTransaction();
                // Compiled lazily by the first caller that claims the flag. Later claims reuse it
                // until the field is cleared, and the field is volatile so other threads see the
                // assignment.
                database = openHelper.helper.getWritableDatabase().compileStatement(sql);
            }
            return database;
        } else {
            // Return a new session instead of waiting.
            String sql = getSessionName();
            openHelper.assertNotMainThread();
            openHelper.assertNotInTransaction();
            return openHelper.helper.getWritableDatabase().compileStatement(sql);
        }
    }

    public abstract String getSessionName();

    /**
     * Marks the cached session as free again; any other session is left untouched.
     */
    public final void releaseSession(SqlStatement session) {
        // Compared by identity, so statements from the uncached branch never clear the flag.
        // Releasing the cached one twice leaves it free.
        if (session == database) {
            inUse.set(false);
        }
    }
}
