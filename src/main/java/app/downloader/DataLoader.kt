/*
 * Loads the recent files off the main thread and then shows them in the home fragment's list.
 * invokeSuspend runs RecentFilesLoader on the IO dispatcher, then passes the resulting list to
 * ListUpdater on the Main dispatcher, because Android views may only be changed on the main
 * thread. ListUpdater either installs a new RecentFilesAdapter with a vertical layout manager or
 * shows the empty-state view.
 */
package app.downloader

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.fileactions.RecentFilesAdapter
import app.model.FileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataLoader(
    private val fragment: FileManagerHomeFragment
) {

    suspend fun invokeSuspend() {
        val recentFiles: List<FileItem> = withContext(Dispatchers.IO) {
            RecentFilesLoader(fragment).invokeSuspend()
        }

        withContext(Dispatchers.Main) {
            ListUpdater(recentFiles, fragment).invokeSuspend()
        }
    }


    class ListUpdater(
        private val list: List<FileItem>,
        private val fragment: FileManagerHomeFragment,
    ) {

        fun invokeSuspend() {
            // An empty list builds no adapter: it shows the no-files view and hides the list, and
            // INVISIBLE keeps the list's layout space.
            if (list.isNotEmpty()) {
                fragment.adapter = RecentFilesAdapter(
                    fragment.fileManagerActivity(),
                    fragment,
                    fragment.prefs!!,
                    fragment.binding.listRecentFiles,
                    list
                )

                fragment.binding.noFilesRelative.visibility = View.GONE
                fragment.binding.listRecentFiles.visibility = View.VISIBLE
                fragment.binding.listRecentFiles.layoutManager = LinearLayoutManager(
                    fragment.fileManagerActivity(), LinearLayoutManager.VERTICAL, false
                )
                // The adapter is also stored on the fragment, so it stays reachable after this
                // call returns.
                fragment.binding.listRecentFiles.adapter = fragment.adapter
            } else {
                fragment.binding.noFilesRelative.visibility = View.VISIBLE
                fragment.binding.listRecentFiles.isFocusable = false
                fragment.binding.listRecentFiles.visibility = View.INVISIBLE
            }
        }
    }
}
