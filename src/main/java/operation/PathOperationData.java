/*
 * OperationData subclass that adds nothing beyond the path.
 */
package operation;

public final class PathOperationData extends OperationData {

    public PathOperationData(String path) {
        super(path);
    }
}
