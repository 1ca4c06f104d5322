/*
 * Builds StorageFiles for the FileAdapter, choosing the class by the VFS value fixed at
 * construction. Every branch passes the context, the resolver, the path and the folder flag
 * through.
 */
package app.io.storage

import adapter.FileAdapter
import android.content.Context
import files.DefaultOperationFile
import files.OperationFile
import files.StorageFile

class TypedOperationFactory(
    context: Context,
    private val VFS: Int
) : FileAdapter(context) {
    override fun newFile(path: String, is_folder: Boolean): StorageFile {
        return when (VFS) {
            // VFS 0 and VFS 1 both yield an OperationFile. They differ only in the last argument,
            // which equals the VFS value.
            0 -> OperationFile(
                context,
                resolver,
                path,
                is_folder,
                0
            )
            // Values other than 0 and 1 fall through to DefaultOperationFile, which takes no such
            // argument.
            1 -> OperationFile(
                context,
                resolver,
                path,
                is_folder,
                1
            )
            else -> DefaultOperationFile(
                context,
                resolver,
                path,
                is_folder
            )
        }
    }
}
