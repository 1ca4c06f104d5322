/*
 * Maps a crash UUID to its file, named as the UUID string plus ".dat", inside the crash storage
 * directory; cache is a static map shared across the process.
 */
package crash;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import filter.CrashUtils;

public final class CrashFileStore {

    public static final HashMap cache = new HashMap();

    public static File fileFor(UUID uuid) {
        File file = CrashUtils.getStorageDirectory();
        String name = uuid.toString() + ".dat";
        return new File(file, name);
    }
}
