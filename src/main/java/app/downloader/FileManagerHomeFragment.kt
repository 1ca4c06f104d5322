/*
 * Builds the file manager's home screen. A view-scoped coroutine measures each storage volume on
 * the IO dispatcher, fills at most two storage cards on the main thread, and then loads the
 * recent-files list. Quick-access cards open media grids or go to paths through openPath, which
 * opens plain files directly, shows directories in the file list or the activity, and asks for a
 * document tree for OTG paths that have no root yet. On large screens a VAST ad manager may be
 * created, and onPause, onResume and onDestroyView drive it. shareFile sends a chosen file back to
 * the calling activity as its result.
 */
package app.downloader

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogUtils
import app.dispatch.ActionRunnable
import app.filemanager.AppUtils
import app.fileactions.RecentFilesAdapter
import app.util.FileManagerUtils
import com.filemanager.ui.activities.FileManagerActivity
import com.github.guilhe.views.CircularProgressView
import com.purple.tools.R
import config.AppFlags
import databinding.FileManagerHomeBinding
import filesystem.BaseFile
import filesystem.StorageFile
import fragments.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.OnVastAdLoadListener
import ads.VastAdManager
import mime.MimeTypes
import models.FileItem
import opener.FileOpener
import preferences.PreferenceProvider
import settings.AppSettings
import storage.model.StorageType
import java.io.File

class FileManagerHomeFragment : Fragment() {

    /**
     * Set in onCreate and read with !! by the music and video click listeners, so those listeners
     * depend on onCreate having run first.
     */
    private var preferences: SharedPreferences? = null
    private var recentFilesAdapter: RecentFilesAdapter? = null
    /**
     * Replaced as a whole by loadRecentFiles, then passed to the adapter.
     */
    private var recentFiles: ArrayList<FileItem> = ArrayList()
    private val tag = "FileManagerHomeFragment"
    /**
     * Created only in the ad branch of onViewCreated. It stays null in every other case.
     */
    var adController: VastAdManager? = null
    /**
     * Set in onCreateView, and read later by the storage coroutine and by the click listeners.
     */
    private lateinit var binding: FileManagerHomeBinding
    private lateinit var viewModel: MainViewModel

    /**
     * requireActivity throws when the fragment is detached, and the cast fails if the host is not
     * a FileManagerActivity.
     */
    val fileManagerActivity: FileManagerActivity
        get() = requireActivity() as FileManagerActivity

    /**
     * Clears waitingForResult, builds a content URI for the file, and sends it back to the caller
     * with RESULT_OK.
     */
    fun shareFile(file: BaseFile) {
        fileManagerActivity.waitingForResult = false
        val uri = AppUtils.getFileUri(requireActivity(), file)
        val mimeType = MimeTypes.getMimeType(file.getPath(), file.isDirectory)
        val intent = Intent()
        // Lets the receiving app read the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.action = Intent.ACTION_SEND
        // In ringtone-picker mode the directory-aware MIME type is used and the picked-URI extra
        // is added. Otherwise the share MIME type is used.
        if (fileManagerActivity.isRingtonePicker) {
            intent.setDataAndType(uri, MimeTypes.getMimeType(file.getPath(), file.isDirectory))
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri)
        } else {
            intent.setDataAndType(uri, MimeTypes.getShareMimeType(file.getPath()))
        }
        // The result goes back to the caller that started this activity.
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    /**
     * A null path does nothing.
     */
    fun openPath(fullPath: String?) {
        if (fullPath == null) {
            return
        }
        // Plain paths pass, and so does any path once otgRoot is set. For example, "otg:/usb" with
        // otgRoot null goes to the dialog, while "/storage/emulated/0/Download" takes this branch.
        if ((!fullPath.startsWith("otg:/") && !fullPath.endsWith("/mnt/media_rw")) || AppSettings.otgRoot != null) {
            val storageFile = StorageFile(StorageType.UNKNOWN, fullPath)
            // The mode is generated before isSimpleFile is queried.
            storageFile.generateMode(fileManagerActivity)
            if (storageFile.isSimpleFile()) {
                FileOpener.openFile(File(fullPath), fileManagerActivity, fileManagerActivity.fileDataCache)
                return
            }
            // With no file list fragment present the activity navigates to the path. Otherwise the
            // existing fragment reloads in place.
            val fileListFragment = fileManagerActivity.getFileListFragment()
            if (fileListFragment == null) {
                fileManagerActivity.goToPath(fullPath)
            } else {
                fileListFragment.loadDirectory(fullPath, false, StorageType.UNKNOWN, false)
            }
        } else {
            // OTG storage without granted access: ask the user to pick the document tree first
            val buildConfirmDialog = DialogUtils.buildConfirmDialog(fileManagerActivity, R.string.saf_otg_explanation, R.string.otg_access, R.string.ok, R.string.cancel, { dialogFragment ->
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    FileManagerUtils.launchForResult(intent, fileManagerActivity, ActionRunnable(2, this, intent))
                    dialogFragment.dismiss()
                }, null)
            buildConfirmDialog.showDialog(fileManagerActivity.supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment here. onViewCreated replaces it with the activity-scoped
        // instance.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        this.preferences = PreferenceProvider.getPreferences(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FileManagerHomeBinding.inflate(inflater, container, false)
        // Off large screens the quick-access flow wraps after three items per row.
        if (!FileManagerUtils.isLargeScreen(activity!!)) {
            binding.flowQuick.setMaxElementsWrap(3)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adController?.stop()
    }

    override fun onPause() {
        super.onPause()
        adController?.pause()
    }

    override fun onResume() {
        super.onResume()
        adController?.resume(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        val toolbar = fileManagerActivity.binding.toolbar
        toolbar?.setTitle(R.string.home)
        fileManagerActivity.binding.pathBar.container.visibility = View.GONE
        fileManagerActivity.supportInvalidateOptionsMenu()
        // Tied to the view lifecycle, so the job is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Locking on the activity makes storage directory queries from this coroutine run one
            // at a time.
            val storages = synchronized(fileManagerActivity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileManagerActivity.getStorageDirectoriesNougat()
                } else {
                    fileManagerActivity.getStorageDirectoriesLegacy()
                }
            }
            // Only the first two entries kept fill a storage card. Later entries are still measured but
            // never shown.
            var index = 0
            for (file in storages) {
                val path = file.path
                val dir = File(path)
                val name = file.name
                val storageFile = StorageFile(StorageType.UNKNOWN, path)
                storageFile.generateMode(requireActivity())
                val realTotalSpace = storageFile.getTotalSpace(requireActivity())
                // An entry is dropped only if it has a non-positive size or is not a directory,
                // and it is also not executable. An executable entry that reports a total of 0 is
                // kept.
                if ((realTotalSpace <= 0L || !dir.isDirectory) && !dir.canExecute()) continue

                val usableSpace = storageFile.getUsableSpace()
                val usableSpaceText = Formatter.formatFileSize(activity, usableSpace)
                val totalSpaceText = Formatter.formatFileSize(activity, realTotalSpace)
                // Multiplying by 100 before dividing gives an integer percentage. With 64 GB total
                // and 16 GB usable, 48 × 100 / 64 = 75.
                val usedShare: Long = (realTotalSpace - usableSpace) * 100
                var usedPercent: Long = 0
                // A zero total that passed the filter throws here, and the result stays 0.
                try {
                    usedPercent = usedShare / realTotalSpace
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Views are changed only on the main thread.
                withContext(Dispatchers.Main) {
                    if (index == 0) {
                        binding.cardStorage1.visibility = View.VISIBLE
                        binding.storageName1.setText(name)
                        binding.storageName1.setSelected(true)
                        binding.txtStorageDes1.text = getString(R.string.free_of_1, usableSpaceText, totalSpaceText)
                        binding.txtStoragePercent.text = "$usedPercent%"
                        binding.storageProgress.setProgress(usedPercent.toFloat(), true)
                    } else if (index == 1) {
                        binding.cardStorage2.visibility = View.VISIBLE
                        binding.storageName2.setText(name)
                        binding.storageName2.setSelected(true)
                        binding.txtStorageDes2.text = getString(R.string.free_of_1, usableSpaceText, totalSpaceText)
                        binding.txtStoragePercent2.text = "$usedPercent%"
                        binding.storageProgress2.setProgress(usedPercent.toFloat(), true)
                    }
                    // Focus goes back to the first card after every entry.
                    binding.cardStorage1.requestFocus()
                }
                // Advanced only for entries that were kept, because skipped ones leave through
                // continue first.
                index++
            }
            // Loaded on the IO dispatcher, before switching to the main thread.
            recentFiles = fileManagerActivity.loadRecentFiles()
            withContext(Dispatchers.Main) {
                // The empty state depends on the activity's hasRecentFiles, not on the list that
                // was just loaded.
                if (!this@FileManagerHomeFragment.fileManagerActivity.hasRecentFiles()) {
                    binding.noFilesRelative.visibility = View.VISIBLE
                    binding.listRecentFiles.isFocusable = false
                    binding.listRecentFiles.visibility = View.INVISIBLE
                    // This leaves only the main-thread block, and the list is never given an
                    // adapter.
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    val home = this@FileManagerHomeFragment
                    val homeBinding = home.binding
                    // The adapter wraps the same list object that recentFiles refers to.
                    homeBinding.listRecentFiles.layoutManager = LinearLayoutManager(home.activity)
                    recentFilesAdapter = RecentFilesAdapter(home, home.recentFiles)
                    homeBinding.listRecentFiles.adapter = recentFilesAdapter
                }
            }
        }
        // The second argument is a column count, as the music and video listeners show by passing
        // their stored preference.
        binding.cardImage.setOnClickListener { fileManagerActivity.openMediaGrid(2, 2) }
        binding.cardDocument.setOnClickListener { fileManagerActivity.openMediaGrid(3, 1) }
        binding.cardMusic.setOnClickListener {
            val audioColumns = preferences!!.getString(
                AppConstants.PREFERENCE_AUDIO_GRID_COLUMN_COUNT, "2"
            )
            // The stored value defaults to "2". A non-numeric string makes toInt throw inside the
            // listener.
            val columns = audioColumns?.toInt() ?: 2
            fileManagerActivity.openMediaGrid(0, columns)
        }
        binding.cardApk.setOnClickListener { fileManagerActivity.openMediaGrid(4, 1) }
        binding.cardDownload.setOnClickListener {
            // Falls back to the internal directory when the downloads folder is missing, is not a
            // directory or cannot be traversed.
            val file = File(FileManagerUtils.getDownloadsPath(requireActivity()))
            if (file.exists() && file.isDirectory && file.canExecute()) {
                openPath(file.absolutePath)
            } else {
                openPath(AppUtils.getInternalDirectoryPath(requireActivity()))
            }
        }
        binding.cardVideo.setOnClickListener {
            val videoColumns = preferences!!.getString(
                AppConstants.PREFERENCE_VIDEO_GRID_COLUMN_COUNT, "2"
            )
            val columns = videoColumns?.toInt() ?: 2
            fileManagerActivity.openMediaGrid(1, columns)
        }
        val activity = requireActivity()
        // Off large screens the ad view is always hidden. On large screens with VAST ads disabled,
        // the ad views keep their layout state.
        if (!FileManagerUtils.isLargeScreen(activity)) {
            binding.vastAd.visibility = View.GONE
        } else if (AppFlags.vastAdsEnabled) {
            // When ad-free, or when there are no ad tags, no manager is created. The placeholder
            // is shown only for non-ad-free users without hideAdPlaceholder, and the ad view
            // follows the placeholder's visibility.
            if (AppFlags.isAdFree || AppFlags.vastConfig?.tagList.isNullOrEmpty()) {
                if (!AppFlags.isAdFree) {
                    binding.adPlaceHolder.visibility = if (AppFlags.hideAdPlaceholder) View.INVISIBLE else View.VISIBLE
                }
                binding.vastAd.visibility = if (binding.adPlaceHolder.visibility == View.VISIBLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                // An ad manager exists only in this branch. The lifecycle calls in onPause,
                // onResume and onDestroyView are null-safe for the other cases.
                adController = VastAdManager("File manager")
                adController?.init(AppFlags.vastConfig, binding.playerView, requireActivity(), binding.adPlaceHolder,
                    AppFlags.hideAdPlaceholder, object : OnVastAdLoadListener {
                        override fun onAdLoadFailed(str: String?) {}
                        override fun onAdLoadSuccess() {}
                        // The first loading callback swaps the placeholder for the player view.
                        override fun onAdLoading(progress: Long) {
                            if (!AppFlags.isAdFree) {
                                binding.adPlaceHolder.visibility = View.GONE
                            }
                            binding.vastAd.visibility = View.VISIBLE
                            binding.adPlaceHolder.visibility = View.GONE
                        }
                    })
            }
        }
        binding.cardStorage1.setOnClickListener { openPath(AppUtils.getInternalDirectoryPath(requireActivity())) }
        // The click does nothing unless the external storage path is an existing directory that
        // can be traversed.
        binding.cardStorage2.setOnClickListener {
            val file = File(FileManagerUtils.getExternalStoragePath(requireActivity()))
            if (file.exists() && file.isDirectory && file.canExecute()) {
                openPath(file.absolutePath)
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
