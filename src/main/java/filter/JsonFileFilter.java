/*
 * Accepts only names ending in .json, case-sensitively, so data.JSON is rejected.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;

public final class JsonFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String filename) {
        return filename.endsWith(".json");
    }
}
