/*
 * Share and open helpers for the file manager. Local files become content URIs through AppUtils.
 * shareFiles sends them through a system chooser, and opening a file or URI shows a
 * GeneralDialogFragment list whose choice OpenAsCallback handles.
 */
package app.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.dialog.GeneralDialogFragment
import app.filemanager.AppUtils
import com.purple.tools.R
import files.OpenAsCallback
import filesystem.BaseFile
import mime.MimeTypes
import storage.model.StorageType
import java.io.File

object FileUtils {
    /**
     * Wraps the path as a FILE-type BaseFile so AppUtils can produce its URI.
     */
    private fun uriOf(activity: FragmentActivity, file: File) = AppUtils.getFileUri(activity, BaseFile(file.path, StorageType.FILE, false))

    /** Sends the files to an app the user picks. */
    @JvmStatic
    fun shareFiles(activity: FragmentActivity, files: ArrayList<File>) {
        val uris = files.mapTo(ArrayList()) { uriOf(activity, it) }
        // One file uses ACTION_SEND with a single stream; more use ACTION_SEND_MULTIPLE with the
        // URI list.
        val intent = if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // The list must not be empty, since the MIME type comes from the first file. The read
        // grant lets the receiving app open the URIs.
        intent.setType(MimeTypes.getShareMimeType(files[0].path)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }

    /** The "open as" chooser for a local file. */
    @JvmStatic
    fun openFile(file: File, activity: FragmentActivity, newStack: Boolean) = openUri(uriOf(activity, file), activity, newStack)

    /** The "open as" chooser: text, image, video, audio, database or the type its name gives. */
    @JvmStatic
    fun openUri(uri: Uri, activity: FragmentActivity, newStack: Boolean) {
        val builder = GeneralDialogFragment.Builder(activity, activity.getString(R.string.open_as))
        builder.items = activity.resources.getStringArray(R.array.open_as).toList()
        // The callback gets the URI and newStack, and acts on whichever entry of the open_as array
        // is picked.
        builder.listCallback = OpenAsCallback(activity, uri, newStack)
        GeneralDialogFragment(builder).show(activity.supportFragmentManager, "OpenAs")
    }
}
