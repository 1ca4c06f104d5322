/*
 * Accepts file names that begin with the given UUID's string form and end with the given suffix.
 * For example, the UUID followed by .log passes when the suffix is .log.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.UUID;

public final class UuidFileFilter implements FilenameFilter {
    public final UUID uuid;
    public final String suffix;

    public UuidFileFilter(UUID uuid, String suffix) {
        this.uuid = uuid;
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File file, String filename) {
        return filename.startsWith(uuid.toString()) && filename.endsWith(suffix);
    }
}
