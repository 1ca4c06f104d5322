package models

import filesystem.BaseFile
import storage.model.StorageType

data class FileItem2(val name: String, val path: String, val isDirectory: Boolean) {
    fun toBaseFile() = BaseFile(path, StorageType.FILE, isDirectory)
}
