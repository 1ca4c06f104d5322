package mime

import android.webkit.MimeTypeMap
import java.io.File

object MimeTypes {
    /** The MIME type of the file's extension, or any type. */
    @JvmStatic
    fun getMimeType(path: String?, isDirectory: Boolean): String =
        (if (isDirectory) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path.orEmpty()).extension.lowercase())) ?: "*/*"

    @JvmStatic
    fun getShareMimeType(path: String) = getMimeType(path, false)
}
