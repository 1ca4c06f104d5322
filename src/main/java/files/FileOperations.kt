/*
 * Small helpers that hand a file to another app or put text on the clipboard.
 */
package files

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

object FileOperations {
    /** Lets the user pick any app for the file, whatever its type. */
    @JvmStatic
    fun openWith(uri: Uri, activity: Activity, newStack: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (newStack) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))
    }
}
