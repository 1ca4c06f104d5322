/*
 * Dialog callback that deletes every file and folder tree in the list, then reloads the file list
 * fragment at its current path.
 */
package app.storage

import androidx.fragment.app.DialogFragment
import com.filemanager.ui.activities.FileManagerActivity
import storage.model.StorageType
import java.io.File

/** The delete dialog's yes: deletes [files] (folders with their contents), then the open list reloads. */
class DeleteAction(val kind: Int, val activity: FileManagerActivity, val files: ArrayList<File>) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        // A file that fails to delete does not stop the others, and the Boolean result is not
        // checked.
        files.forEach { it.deleteRecursively() }
        // Nothing reloads when the activity has no file list fragment.
        activity.getFileListFragment()?.let { it.loadDirectory(it.currentPath, false, StorageType.UNKNOWN, true) }
    }
}
