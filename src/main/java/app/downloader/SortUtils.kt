/*
 * Reads and edits the sort type of the open folder list, an int from 0 to 7 where the value modulo
 * 4 picks the field and values above 3 mean descending. A path in the "sortby_only_this" set takes
 * its type from its row in the sort table; all other paths use the global "sortby" string
 * preference. showSortDialog gives the dialog the ascending base type, the path and a copy of the
 * set, so that SortPreferenceCallback can save the choice.
 */
package app.downloader

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import app.database.ops.SortOps
import app.dialog.SortDialogFragment
import app.dialog.SortPreferenceCallback
import com.filemanager.ui.activities.FileManagerActivity
import io.reactivex.rxjava3.schedulers.Schedulers

object SortUtils {
    /** The sort dialog for the open folder list: its type (stored 4-7 = descending), and whether it holds for this folder only. */
    @JvmStatic
    fun showSortDialog(activity: FragmentActivity) {
        // With no file list fragment open, no dialog is shown.
        val list = (activity as FileManagerActivity).getFileListFragment() ?: return
        val path = list.currentPath
        val sortBy = getSortType(list.preferences, path)
        // The set is copied because the set returned by getStringSet must not be modified in
        // place.
        val only = HashSet(list.preferences.getStringSet("sortby_only_this", emptySet())!!)
        // Worked example: a stored 6 is shown in the dialog as 2, size.
        SortDialogFragment(only.contains(path), if (sortBy > 3) sortBy - 4 else sortBy, SortPreferenceCallback(list, list.preferences, only, path))
            .show(activity.supportFragmentManager, "SortDialog")
    }

    /** The folder's own sort type when it is sorted on its own, else the "sortby" preference (0 name, 1 date, 2 size, 3 type; +4 descending). */
    @JvmStatic
    fun getSortType(preferences: SharedPreferences, path: String): Int {
        if (preferences.getStringSet("sortby_only_this", emptySet())!!.contains(path)) {
            try {
                // blockingGet waits for the database read on the calling thread; MainFragment
                // calls this inside Dispatchers.IO. Any exception, including a missing row or a
                // failed cast, falls through to the global preference.
                return SortOps.Companion.INSTANCE.database.sortDao().findByPath(path).subscribeOn(Schedulers.io()).blockingGet().let { (it as model.SortEntry).type }
            } catch (e: Exception) {
            }
        }
        // The preference is stored as a string and parsed here, defaulting to "0", which is name
        // ascending.
        return preferences.getString("sortby", "0")!!.toInt()
    }
}
