/*
 * Hosts the file manager's screens in one content frame and keeps the state they share. onCreate
 * builds two Room databases and gives the sort one to the SortOps singleton. It then binds the
 * layout, reads from the launching intent whether a file is to be picked, and adds the home
 * fragment on first creation. goToPath and openMediaGrid replace the frame and push a back-stack
 * entry, and Back first asks the current MainFragment to go up. Fields such as hiddenFileStore and
 * fileDataCache are public and live as long as the activity, and onDestroy closes both databases.
 */
package com.filemanager.ui.activities

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.view.View
import android.widget.TextView
import androidx.activity.FileManagerRunnable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.room.Room
import app.database.ops.SortOps
import app.downloader.FileManagerHomeFragment
import app.downloader.MainFragment
import app.downloader.SortUtils
import app.filemanager.AppUtils
import app.filemanager.HiddenFileStore
import com.filemanager.database.FileHelperDataBase
import com.filemanager.database.HelperDataBase
import com.purple.tools.R
import models.FileItem
import settings.AppSettings
import java.io.File

/** The file manager: its home, then folder lists in R.id.content_frame; started by the dashboard's Files entry or to pick a file. */
class FileManagerActivity : AppCompatActivity() {
    /**
     * Holds the bar that shows the current path and the text view inside it.
     */
    class PathBar(val container: View, val pathText: TextView)
    /**
     * The toolbar is looked up with findViewById and may be null, while both path-bar views use
     * requireViewById, which throws IllegalArgumentException when the layout lacks them.
     */
    class Binding(root: View) {
        val toolbar: Toolbar? = root.findViewById(R.id.toolbar)
        val pathBar = PathBar(root.requireViewById<View>(R.id.pathBar), root.requireViewById<TextView>(R.id.pathText))
    }

    /**
     * Set in onCreate right after setContentView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding
    var waitingForResult = false
    var isRingtonePicker = false
    /** MIME types of the files opened, by path. */
    val fileDataCache = HashMap<String, String>()
    /**
     * Holds the last result of loadRecentFiles, which replaces it whole; hasRecentFiles reads it,
     * so it reports false until loadRecentFiles has run.
     */
    private var recentFiles = ArrayList<FileItem>()
    /** Hidden paths and the folders shown as grid or list, filled from the database at start. */
    @JvmField val hiddenFileStore = HiddenFileStore()
    class Repository(@JvmField val database: HelperDataBase)
    /**
     * Null until onCreate builds it; onDestroy closes its database.
     */
    @JvmField var repository: Repository? = null
    /** The sort table's database, opened for this activity and handed to SortOps. */
    private var sortDatabase: FileHelperDataBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before setContentView and the fragment transaction, so the repository exists
        // before the home fragment is added.
        repository = Repository(Room.databaseBuilder(this, HelperDataBase::class.java, "utilities.db").build())
        sortDatabase = Room.databaseBuilder(this, FileHelperDataBase::class.java, "explorer.db").build()
        // SortOps is a shared singleton, so it holds this database until another assignment
        // replaces it, for example from a second instance of this activity.
        SortOps.Companion.INSTANCE.database = sortDatabase
        // run is called directly, so it executes on the main thread and finishes before the layout
        // is set.
        FileManagerRunnable(this, 8).run()
        setContentView(R.layout.file_manager_activity)
        binding = Binding(requireViewById<View>(R.id.fileManagerRoot))
        requireViewById<View>(R.id.sortButton).setOnClickListener { SortUtils.showSortDialog(this) }
        // Started to pick a file: the picked file goes back as the result instead of being opened.
        isRingtonePicker = intent.action == RingtoneManager.ACTION_RINGTONE_PICKER
        waitingForResult = isRingtonePicker || intent.action == Intent.ACTION_GET_CONTENT || intent.action == Intent.ACTION_PICK
        // savedInstanceState is null only on first creation; on recreation the fragment manager
        // restores its fragments, and adding the home again would put a second one in the frame.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_frame, FileManagerHomeFragment(), "home").commit()
        }
    }

    /**
     * as? yields null rather than throwing when the frame is empty or holds a fragment of another
     * class.
     */
    fun getFileListFragment(): MainFragment? = supportFragmentManager.findFragmentById(R.id.content_frame) as? MainFragment

    /**
     * Uses the same factory as openMediaGrid, passing -1 in its type slot and one column.
     */
    fun goToPath(path: String) = show(MainFragment.newInstance(path, -1, 1))

    /** The files of one kind (0 audio, 1 video, 2 images, 3 documents, 4 APKs) on the internal storage, in [columns] columns. */
    fun openMediaGrid(type: Int, columns: Int) = show(MainFragment.newInstance(AppUtils.getInternalDirectoryPath(this), type, columns))

    /**
     * replace drops the current fragment from the frame, and addToBackStack lets Back restore it,
     * so each call adds one step to the way back.
     */
    private fun show(fragment: MainFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
    }

    /**
     * Lists volumes through StorageManager. From API 30 each volume reports its own directory, and
     * a volume whose directory is null is skipped. Below 30 only the primary volume gets a path,
     * the external storage directory, so an API 29 device with an SD card inserted yields one
     * entry.
     */
    fun getStorageDirectoriesNougat(): ArrayList<FileItem> {
        val list = ArrayList<FileItem>()
        for (volume in (getSystemService(STORAGE_SERVICE) as StorageManager).storageVolumes) {
            val dir = (if (Build.VERSION.SDK_INT >= 30) volume.directory else if (volume.isPrimary) Environment.getExternalStorageDirectory() else null) ?: continue
            list.add(FileItem(volume.getDescription(this), dir.path, true))
        }
        return list
    }

    /**
     * Always exactly one entry: the external storage directory under the internal-storage label.
     */
    fun getStorageDirectoriesLegacy() =
        arrayListOf(FileItem(getString(R.string.internal_storage), Environment.getExternalStorageDirectory().path, true))

    /** The 20 newest files of the internal storage changed in the last two days, hidden ones left out. */
    fun loadRecentFiles(): ArrayList<FileItem> {
        // Two days in milliseconds is 172,800,000, so a call at time T keeps files modified at or
        // after T minus that.
        val since = System.currentTimeMillis() - 2 * 24 * 3600_000L
        // onEnter stops the walk from descending into hidden folders, while the filter drops
        // hidden files and paths that hiddenFileStore marks. sortedByDescending collects every
        // match before take(20), so the whole tree is read on each call; with 35 matching files
        // the 20 newest are kept.
        recentFiles = File(AppUtils.getInternalDirectoryPath(this)).walkTopDown().onEnter { !it.isHidden }
            .filter { it.isFile && !it.isHidden && !hiddenFileStore.isHidden(it.path) && it.lastModified() >= since }
            .sortedByDescending { it.lastModified() }.take(20)
            .mapTo(ArrayList()) { FileItem(it.name, it.path, false) }
        return recentFiles
    }

    /**
     * Reads only the cached list, so it never walks the storage itself.
     */
    fun hasRecentFiles() = recentFiles.isNotEmpty()

    override fun onBackPressed() {
        // Back goes up the open folder first, then back to the home, then out to the dashboard.
        if (getFileListFragment()?.goUp() == true) return
        super.onBackPressed()
    }

    /**
     * The ?. calls skip a database that was never built; super.onDestroy runs only after both are
     * closed.
     */
    override fun onDestroy() {
        repository?.database?.close()
        sortDatabase?.close()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 223: the OTG folder the user granted in the system folder picker.
        if (requestCode == 223 && resultCode == RESULT_OK) {
            // With RESULT_OK but no returned intent, data?.data is null and otgRoot is set to
            // null.
            AppSettings.otgRoot = data?.data
        }
    }
}
