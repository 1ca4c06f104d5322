/*
 * Describes a path by its storage mode and directory flag, and reads the size of the volume under
 * it through new java.io.File objects. isSimpleFile relies on the mode that generateMode sets from
 * the path's prefix.
 */
package filesystem;

import android.content.Context;

import java.io.File;

import storage.model.StorageType;

/** A path the file manager opens, with the sizes of the volume it lies on. */
public class StorageFile extends BaseFile {
    public StorageFile(StorageType mode, String path) {
        super(path, mode, new File(path).isDirectory());
    }

    /** "otg:/" paths are OTG documents, all others plain files. */
    public void generateMode(Context context) {
        mode = path.startsWith("otg:/") ? StorageType.OTG : StorageType.FILE;
    }

    public boolean isSimpleFile() {
        return mode == StorageType.FILE && !new File(path).isDirectory();
    }

    public long getTotalSpace(Context context) {
        // File reports 0 when the path names no partition, for example one that does not exist.
        return new File(path).getTotalSpace();
    }

    public long getUsableSpace() {
        return new File(path).getUsableSpace();
    }
}
