/*
 * Lists a folder's entries, or for a file kind every matching file below it, in a RecyclerView
 * shown as a grid or a single column. loadDirectory updates the toolbar and path bar, then reads
 * the sort type and lists and sorts the files on the IO dispatcher. It hands the results as
 * FileItems to RecentFilesAdapter, together with this fragment so that long presses work. The
 * "path", "type" and "columns" arguments set by newInstance must be present. currentPath holds the
 * open folder and is what reload, goUp and SortUtils read.
 */
package app.downloader

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fileactions.RecentFilesAdapter
import com.filemanager.ui.activities.FileManagerActivity
import com.purple.tools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mime.MimeTypes
import models.FileItem
import storage.model.StorageType
import java.io.File

/** The file list: a folder's folders and files (hidden ones left out), or the files of one kind under it. */
class MainFragment : Fragment() {
    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView
    /**
     * It is empty until the first load; when the view is created again on the same instance, a
     * non-empty value reopens that folder instead of the argument path.
     */
    var currentPath = ""
    /** The home the list opens its items through. */
    lateinit var hostFragment: FileManagerHomeFragment
    lateinit var preferences: SharedPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.file_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.requireViewById<RecyclerView>(R.id.fileList)
        emptyText = view.requireViewById<TextView>(R.id.emptyText)
        // The cast throws if the activity has no fragment tagged "home" or if that fragment has
        // another type.
        hostFragment = requireActivity().supportFragmentManager.findFragmentByTag("home") as FileManagerHomeFragment
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The !! throws when the "path" argument is missing.
        loadDirectory(currentPath.ifEmpty { requireArguments().getString("path")!! }, false, StorageType.UNKNOWN, false)
    }

    /**
     * currentPath is set before any listing starts, so reload and goUp see the new folder even
     * while its listing is still loading.
     */
    fun loadDirectory(path: String, isBack: Boolean, mode: StorageType, forceReload: Boolean) {
        currentPath = path
        val activity = requireActivity() as FileManagerActivity
        activity.binding.toolbar?.title = File(path).name
        activity.binding.pathBar.container.visibility = View.VISIBLE
        activity.binding.pathBar.pathText.text = path
        val home = hostFragment
        // A type below 0 means plain folder browsing; 0 and above choose a file kind for isOfType.
        val type = requireArguments().getInt("type")
        // A folder marked grid (1) in the grid table shows as a grid; a kind's files in the columns asked for.
        val columns = if (type < 0 && activity.hiddenFileStore.getGridFlag(path) == 1) 3 else requireArguments().getInt("columns")
        // For example, columns 3 gives a three-column grid, while 1 or less gives a single-column
        // list.
        list.layoutManager = if (columns > 1) GridLayoutManager(context, columns) else LinearLayoutManager(context)
        val hidden = activity.hiddenFileStore
        // A file is shown unless the file system marks it hidden or the app's hidden store lists
        // its path.
        val shown = { file: File -> !file.isHidden && !hidden.isHidden(file.path) }
        val preferences = preferences
        // The coroutine is tied to the view's lifecycle, so it is cancelled when the view is
        // destroyed and does not touch list or emptyText after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // Folders first, then by the sort type (stored 4-7: descending).
            val sort = withContext(Dispatchers.IO) { SortUtils.getSortType(preferences, path) }
            // Worked example: stored 6 gives 6 % 4 = 2, which is size, and because 6 > 3 the order
            // is reversed, so the largest files come first. Stored 0 sorts by lowercased name,
            // ascending.
            val by: Comparator<File> = when (sort % 4) {
                1 -> compareBy { it.lastModified() }
                2 -> compareBy { it.length() }
                3 -> compareBy { it.extension.lowercase() }
                else -> compareBy { it.name.lowercase() }
            }
            val order = if (sort > 3) by.reversed() else by
            // null: the folder cannot be read
            val items = withContext(Dispatchers.IO) {
                if (type < 0) {
                    // listFiles returns null for a folder that cannot be read, and the safe calls
                    // carry that null through to items. Sorting on !isDirectory puts false first,
                    // so folders come before files.
                    File(path).listFiles()?.filter(shown)?.sortedWith(compareBy<File> { !it.isDirectory }.then(order))
                } else {
                    // walkTopDown visits the root and all subfolders; onEnter skips the subtrees
                    // of hidden folders and the filter keeps matching files only. This branch
                    // yields a list and never null.
                    File(path).walkTopDown().onEnter(shown).filter { it.isFile && shown(it) && isOfType(type, MimeTypes.getMimeType(it.path, false)) }.sortedWith(order).toList()
                }?.mapTo(ArrayList()) { FileItem(it.name, it.path, it.isDirectory) }
            }
            // A null listing binds an empty list. Passing this fragment enables the long-press
            // menu on each row.
            list.adapter = RecentFilesAdapter(home, items ?: ArrayList(), this@MainFragment)
            emptyText.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
            // null shows the unreadable message and an empty list shows the empty message; when
            // there are items the text is hidden anyway.
            emptyText.setText(if (items == null) R.string.folder_unreadable else R.string.folder_empty)
        }
    }

    /** Lists the open folder again (after a sort change). */
    fun reload(isBack: Boolean) = loadDirectory(currentPath, isBack, StorageType.UNKNOWN, true)

    /**
     * Worked example: "audio/mpeg" matches type 0. Type 3 accepts text types, PDF and Office-style
     * types found by substring. Any type of 4 or more matches only APK archives.
     */
    private fun isOfType(type: Int, mime: String) = when (type) {
        0 -> mime.startsWith("audio/")
        1 -> mime.startsWith("video/")
        2 -> mime.startsWith("image/")
        3 -> mime.startsWith("text/") || mime == "application/pdf" || mime.contains("msword") || mime.contains("document") ||
            mime.contains("ms-excel") || mime.contains("ms-powerpoint")
        else -> mime == "application/vnd.android.package-archive"
    }

    /** Opens the parent folder; false at the folder the list was opened with (or for a kind's files). */
    fun goUp(): Boolean {
        // parent is null at the file-system root.
        val parent = File(currentPath).parent
        // It returns false for a kind list, at the starting folder, or at the root, and in those
        // cases nothing is loaded.
        if (requireArguments().getInt("type") >= 0 || currentPath == requireArguments().getString("path") || parent == null) return false
        loadDirectory(parent, true, StorageType.UNKNOWN, false)
        return true
    }

    companion object {
        /**
         * The bundle is read back by onViewCreated, loadDirectory and goUp.
         */
        fun newInstance(path: String, type: Int, columns: Int) =
            MainFragment().apply { arguments = bundleOf("path" to path, "type" to type, "columns" to columns) }
    }
}
