/*
 * Describes a file by its path and answers questions about it through java.io.File, reading the
 * disk at each call rather than caching. The size methods walk the whole tree, so their cost grows
 * with the folder.
 */
package filesystem;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import kotlin.io.FilesKt;
import storage.model.StorageType;

/** A file of the file manager: its path, storage mode and whether it is a folder. */
public class BaseFile {
    public final String path;
    public StorageType mode;
    /** The content URI of a document file, else null. */
    public Uri uri;
    public final boolean isDirectory;

    public BaseFile(String path, StorageType mode, boolean isDirectory) {
        this.path = path;
        this.mode = mode;
        this.isDirectory = isDirectory;
    }

    public String getPath() {
        return path;
    }

    /**
     * The Context argument is ignored; the result is the same as getPath().
     */
    public String getPath(Context context) {
        return path;
    }

    public String getName(Context context) {
        return new File(path).getName();
    }

    /** Last modified, in milliseconds. */
    public long getDate() {
        // File.lastModified gives 0 when the file doesn't exist.
        return new File(path).lastModified();
    }

    /**
     * Space of the partition holding the path, not of the file; 0 when the path names no
     * partition.
     */
    public long getTotalSpace(Context context) {
        return new File(path).getTotalSpace();
    }

    public long getFreeSpace() {
        return new File(path).getFreeSpace();
    }

    /** Whether the file lies outside the internal shared storage (on an SD card or USB storage). */
    public boolean isOnSdCard(Context context) {
        // A plain prefix test on the path. If the external storage directory is
        // /storage/emulated/0, then /storage/emulated/0/Music counts as internal and a path under
        // another /storage volume does not.
        return !path.startsWith(android.os.Environment.getExternalStorageDirectory().getPath());
    }

    public long getSdCardUsed(Context context) {
        // Same walk as getInternalUsed, so both give the same number.
        return getInternalUsed(context);
    }

    /** The file's size; a folder's, the sum of the files in it. */
    public long getInternalUsed(Context context) {
        long size = 0;
        // walkTopDown yields the start path too, so a plain file counts its own length once. A
        // folder adds the files at every depth, folders themselves add nothing, and a missing path
        // gives 0.
        for (java.util.Iterator<File> files = FilesKt.walkTopDown(new File(path)).iterator(); files.hasNext(); ) {
            File file = files.next();
            if (file.isFile()) size += file.length();
        }
        return size;
    }
}
