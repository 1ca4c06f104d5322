/*
 * Maps the VFS value to one of three StorageFile types on each newFile call and passes the
 * adapter's resolver along.
 */
package app.io.storage

import adapter.FileAdapter
import android.content.Context
import files.ModeFile
import files.PathlessFile
import files.StorageFile
import files.TypedFile

class TypedFileFactory(context: Context, internal val VFS: Int) :
    FileAdapter(context) {
    override fun newFile(path: String, is_folder: Boolean): StorageFile {
        return when (VFS) {
            0 -> TypedFile(
                resolver,
                path,
                is_folder
            )
            // VFS 1 gives a ModeFile with last argument 0. Any other value except 0 falls to
            // PathlessFile, which gets no path at all.
            1 -> ModeFile(
                context,
                resolver,
                path,
                is_folder,
                0
            )
            else -> PathlessFile(resolver, is_folder)
        }
    }
}
