/*
 * In-memory lookup of per-path data. fileIndex marks hidden paths by exact key, and gridFlags maps
 * a path to an integer flag. Both are concurrent radix trees, so lookups can run alongside
 * writers. One shared instance is kept in SingletonHolder.
 */
package app.filemanager;

import com.googlecode.concurrenttrees.radix.ConcurrentRadixTree;
import com.googlecode.concurrenttrees.radix.node.concrete.DefaultCharArrayNodeFactory;
import com.googlecode.concurrenttrees.radix.node.concrete.voidvalue.VoidValue;
import com.googlecode.concurrenttrees.radixinverted.ConcurrentInvertedRadixTree;

import android.util.Log;

import java.util.ArrayList;

public final class HiddenFileStore {
    public ConcurrentRadixTree<VoidValue> fileIndex;
    public ConcurrentInvertedRadixTree<Integer> gridFlags;
    public ArrayList<String> names;
    public ConcurrentInvertedRadixTree tags;

    public HiddenFileStore() {
        fileIndex = new ConcurrentRadixTree<>(new DefaultCharArrayNodeFactory());
        gridFlags = new ConcurrentInvertedRadixTree<>(new DefaultCharArrayNodeFactory());
        names = new ArrayList<>();
        tags = new ConcurrentInvertedRadixTree<>(new DefaultCharArrayNodeFactory());
    }

    /**
     * A path with no entry yields 0; a stored value is returned as it is.
     */
    public final int getGridFlag(String path) {
        Object value = gridFlags.getValueForExactKey(path);
        Integer integer = (Integer) value;
        if (value != null) {
            return integer.intValue();
        }
        return 0;
    }

    /**
     * Prefixes of a stored path do not count. An IllegalStateException from the lookup is logged
     * and reported as not hidden.
     */
    public final boolean isHidden(String path) {
        try {
            // Only an exact match counts as hidden
            Object value = fileIndex.getValueForExactKey(path);
            if (value != null) {
                return true;
            }
            return false;
        } catch (IllegalStateException e) {
            Log.w("DataUtils", "failed to get hidden file");
            return false;
        }
    }

    /**
     * INSTANCE is created the first time SingletonHolder is touched, and the JVM's class
     * initialisation makes that creation happen once.
     */
    public static final class SingletonHolder {
        public static final HiddenFileStore INSTANCE = new HiddenFileStore();
    }
}
