/*
 * A listed file's name, path and directory flag, which converts to a BaseFile or a File. Its
 * storage type is always FILE.
 */
package models

import filesystem.BaseFile
import storage.model.StorageType
import java.io.File

data class FileItem(val name: String, @JvmField val path: String, val isDirectory: Boolean) {
    /** The file manager lists local files only. */
    @JvmField val storageType = StorageType.FILE
    fun toBaseFile() = BaseFile(path, StorageType.FILE, isDirectory)
    fun toFile() = File(path)
}
