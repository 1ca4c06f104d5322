/*
 * Accepts file names ending in ".dmp"; the match is case-sensitive, so "x.DMP" is rejected.
 */
package crash;

import java.io.File;
import java.io.FilenameFilter;

public final class DmpFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String name) {
        return name.endsWith(".dmp");
    }
}
