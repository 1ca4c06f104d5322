/*
 * Launcher's openFile builds one ACTION_VIEW intent for the uri and type, grants read access to
 * the uri, and starts it either directly or wrapped in the system chooser.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** The app chooser for a file: the system's chooser over the apps that view its type. */
class AppChooserFragment {
    object Launcher {
        fun openFile(uri: Uri, mimeType: String?, newStack: Boolean, activity: Activity, forceChooser: Boolean) {
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (newStack) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // Without the chooser, startActivity throws ActivityNotFoundException when no app
            // handles the intent.
            activity.startActivity(if (forceChooser) Intent.createChooser(intent, null) else intent)
        }
    }
}
