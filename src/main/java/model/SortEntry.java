/*
 * An immutable pair of a folder path and its sort type, kept as one stored row.
 */
package model;

/** A row of the sort table: the sort type chosen for one folder only. */
public final class SortEntry {
    public final String path;
    public final int type;

    public SortEntry(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
