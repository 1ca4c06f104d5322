/*
 * One shared holder, Companion.INSTANCE. database stays null until something assigns it, so
 * readers must not assume it is set.
 */
package app.database.ops;

import com.filemanager.database.FileHelperDataBase;

/** Holds the explorer database whose sort table keeps the folders sorted on their own; FileManagerActivity opens it. */
public final class SortOps {
    public FileHelperDataBase database;

    public static final class Companion {
        public static final SortOps INSTANCE = new SortOps();
    }
}
