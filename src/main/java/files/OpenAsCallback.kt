package files

import android.app.Activity
import android.net.Uri
import app.dialog.GeneralDialogFragment

/** The "open as" list's target: the file's [uri] and whether it opens in a new task stack. */
class OpenAsCallback(val activity: Activity, val uri: Uri, val openFlag: Boolean) : GeneralDialogFragment.ListCallback
