package filesystem;

import android.net.Uri;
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
}
