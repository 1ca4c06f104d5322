/*
 * Carries only the folder path, which it passes up to OperationData.
 */
package operation;

/** A row of the grid table: a folder shown as a grid. */
public final class GridOperationData extends OperationData {
    public GridOperationData(String path) {
        super(path);
    }
}
