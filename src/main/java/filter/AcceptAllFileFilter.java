/*
 * A filename filter that accepts every entry, whatever the directory or name.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;

public final class AcceptAllFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String s) {
        return true;
    }
}
