/*
 * Picks which StorageFile type this FileAdapter creates, based on the VFS value given at
 * construction.
 */
package app.io.storage

import adapter.FileAdapter
import android.content.Context
import files.ModeFile
import files.StorageFile
import files.SwitchFile

public class SwitchFileFactory(context: Context, val VFS: Int) :
    FileAdapter(context) {
    /**
     * VFS 0 gives a SwitchFile; every other value, negative ones included, gives a ModeFile with a
     * fixed last argument of 1.
     */
    override fun newFile(path: String, is_folder: Boolean): StorageFile = when (VFS) {
        0 -> {
            SwitchFile(context, resolver,
                path,
                is_folder
            )
        }
        else -> ModeFile(context, resolver,
            path, is_folder, 1
        )
    }
}
