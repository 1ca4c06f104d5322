/*
 * Opens a local file in another app with a view intent and reports when no app can take it. The
 * MIME type is kept per path in a map the caller owns and passes in on every call.
 */
package opener

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.filemanager.AppUtils
import app.util.showMessage
import com.purple.tools.R
import filesystem.BaseFile
import mime.MimeTypes
import storage.model.StorageType
import java.io.File

object FileOpener {
    /** Hands the file to the system app for its type, through the FileProvider. */
    fun openFile(file: File, activity: FragmentActivity, cache: MutableMap<String, String>) {
        // getOrPut fills the caller's map on the first open, so opening the same path again skips
        // the lookup. The type is always looked up as a file's, never a directory's.
        val type = cache.getOrPut(file.path) { MimeTypes.getMimeType(file.path, false) }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(AppUtils.getFileUri(activity, BaseFile(file.path, StorageType.FILE, false)), type)
        try {
            // Without the read grant, the receiving app could not read the content URI it is
            // handed.
            activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            activity.showMessage(activity.getString(R.string.no_app_found))
        }
    }
}
