/*
 * newFile always wraps the path in a WindowsFile, and normalizePath trims the path and turns
 * separators into backslashes.
 */
package app.io.storage

import adapter.FileAdapter
import android.content.Context
import files.StorageFile
import files.WindowsFile
import paths.PathConstants

class WindowsPathAdapter(context: Context) : FileAdapter(context) {

    override fun newFile(path: String, is_folder: Boolean): StorageFile {
        return WindowsFile(resolver, path, is_folder)
    }

    override fun normalizePath(dir: String): String {
        var dir = dir
        val seperator = PathConstants.SEPARATOR
        // Remove trailing separator
        if (dir.endsWith(seperator)) {
            // Only one trailing separator is dropped, so a path ending in two separators keeps
            // one.
            dir = dir.substring(0, dir.length - 1)
        }
        // Only the first character of SEPARATOR is replaced, wherever it occurs in the path.
        return dir.replace(seperator.toCharArray()[0], '\\')
    }

}
