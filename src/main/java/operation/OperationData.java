/*
 * Base class whose equality depends on both the exact runtime class and path. Two objects are
 * equal only when they are instances of the same concrete subclass with equal paths. hashCode
 * mixes the same two inputs, so equal objects hash alike.
 */
package operation;

import androidx.annotation.NonNull;

public abstract class OperationData {

    /**
     * Must be non-null for equals and hashCode. It is public and mutable, and changing it while
     * the object sits in a hash-based collection changes its hash.
     */
    public String path;

    public OperationData(String path) {
        this.path = path;
    }

    @Override
    public final boolean equals(Object v) {
        boolean retVal = false;

        if (v == null)
            return false;

        // Comparing getClass() rather than using instanceof keeps equals symmetric across
        // subclasses that share a path.
        if (getClass() == v.getClass()) {
            OperationData ptr = (OperationData) v;
            retVal = path.equals(ptr.path);
        }

        return retVal;
    }

    @Override
    public final int hashCode() {
        // Computed as simpleName.hashCode() * 31 + path.hashCode(), so equal paths in different
        // subclasses usually hash differently.
        int hash = this.getClass().getSimpleName().hashCode();
        hash = hash * 31 + path.hashCode();
        return hash;
    }

    @NonNull
    @Override
    public final String toString() {
        return "OperationData type=[" + this.getClass().getSimpleName() + "],path=[" + path + "]";
    }
}
