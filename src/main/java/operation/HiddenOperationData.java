/*
 * Carries only the hidden path, which it passes up to OperationData.
 */
package operation;

/** A row of the hidden table: a path left out of the lists. */
public final class HiddenOperationData extends OperationData {
    public HiddenOperationData(String path) {
        super(path);
    }
}
