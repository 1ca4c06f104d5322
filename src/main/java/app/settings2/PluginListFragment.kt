/*
 * Shows the configured plugin list in a single column, marks which plugins are already installed,
 * and routes a tap to opening the app, the store link, or a direct APK download. onViewCreated
 * builds the adapter and does a first refresh. onPause and onResume re-run the refresh when the
 * user comes back, so installs done in other screens show up. The APK install step runs either
 * from the download callback or from the permission result, using the path kept in pendingApkPath.
 */
package app.settings2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import analytics.EventTracker
import app.data.SpacingItemDecoration
import app.dialog.DialogClickListener
import app.fileactions.MenuClickListener
import app.filemanager.FileDownloader
import app.language.ConfirmDialog
import app.utils.FileOperations
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.purple.tools.R
import com.raltenor.utils.MyApplication
import com.bellatra.models.PluginItem
import ly.count.android.sdk.Countly
import java.io.File
import ui.adapter.PluginAdapter
import ui.binding.AppsListFragmentBinding

class PluginListFragment : AdsFragment() {

    lateinit var binding: AppsListFragmentBinding
    lateinit var adapter: PluginAdapter
    var needsRefresh = false
    /**
     * Path of a downloaded APK waiting for the permission result. It is installed and cleared
     * once, on result code 1220.
     */
    var pendingApkPath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AppsListFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen-view event is only recorded when Countly is already initialized, so an
        // uninitialized SDK is never called.
        val params = HashMap<String, Any>()
        params["name"] = "Plugin list"
        params["flavour"] = EventTracker.flavour
        val countly = Countly.sharedInstance()
        if (countly.isInitialized) {
            countly.events().recordEvent("FRAGMENT", params)
        }

        binding.fastscroll.visibility = View.GONE
        if (adManager.isTvDevice) {
            binding.appsListGridView.setColumnWidth(0)
            binding.appsListGridView.setItemSpacing(16)
            binding.appsListGridView.setNumColumns(1) // Single column for plugins
        } else {
            binding.appsListGridView.layoutManager = GridLayoutManager(requireActivity(), 1)
            binding.appsListGridView.addItemDecoration(SpacingItemDecoration())
        }

        // Tap routing: an installed plugin always opens; otherwise the choice depends on which of
        // the two URLs are non-empty. If both are empty, no branch matches and the tap does
        // nothing.
        adapter = PluginAdapter(requireActivity()) { item ->
            when {
                item.isAppInstalled -> FileOperations.openApp(context, item.pkgName)
                !item.apkUrl.isNullOrEmpty() && item.playstoreUrl.isNullOrEmpty() -> showDownloadDialog(item.apkUrl!!)

                item.apkUrl.isNullOrEmpty() && !item.playstoreUrl.isNullOrEmpty() -> openLink(item)

                // With both sources present, the user picks between them. Positive opens the store
                // link and negative starts the web download.
                !item.apkUrl.isNullOrEmpty() && !item.playstoreUrl.isNullOrEmpty() -> {
                    val confirmDialog = ConfirmDialog(ConfirmDialog.Builder().apply {
                        title = getString(R.string.install)
                        content = getString(R.string.choose_from_where)
                        positiveText = getString(R.string.play_store)
                        negativeText = getString(R.string.web)
                        onPositiveClick = { openLink(item) }
                        onNegativeClick = { showDownloadDialog(item.apkUrl!!) }
                    })
                    confirmDialog.showDialog(requireActivity().supportFragmentManager)
                }
            }
        }

        binding.appsListGridView.adapter = adapter
        refreshPluginList()
    }

    /**
     * Recomputes isAppInstalled for every plugin before showing it. A plugin counts as installed
     * only if its package exists and is enabled. NameNotFoundException means not installed.
     */
    fun refreshPluginList() {
        adManager.config?.pluginList?.forEach { plugin ->
            plugin.isAppInstalled =
                    try {
                        val pm = MyApplication.appContext.packageManager
                        pm.getApplicationInfo(plugin.pkgName!!, 0).enabled
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
        }

        // A null config or plugin list and an empty list both show the no-data view. In those
        // cases the adapter is not given anything.
        adManager.config?.pluginList?.let { plugins ->
            if (plugins.isEmpty()) {
                binding.noData.visibility = View.VISIBLE
            } else {
                binding.noData.visibility = View.GONE
                adapter.submitList(plugins)
                // The same items, changed in place: the list adapter sees no difference by itself.
                adapter.notifyDataSetChanged()
            }
        } ?: run {
            binding.noData.visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1220) {
            pendingApkPath?.let {
                installApk(it)
                pendingApkPath = null
            }
        }
    }

    /**
     * The dialog is shown before its views and button are looked up, because an AlertDialog builds
     * its content on show. The lookups would return null if done earlier.
     */
    private fun showDownloadDialog(url: String) {
        val downloadDialog = AlertDialog.Builder(requireActivity(), R.style.dialogTheme)
            .setTitle(R.string.download)
            .setView(R.layout.download_dialog)
            .setPositiveButton(R.string.cancel, DialogClickListener(1))
            .show()

        val percentageProgressBar = downloadDialog.findViewById<LinearProgressIndicator>(R.id.percentage_progressBar)
        val progressTextView = downloadDialog.findViewById<TextView>(R.id.text_progress_percentage)

        // The callback receives the dialog and this fragment, so it can close the dialog and hand
        // the file on once the download ends.
        val fileDownloader = FileDownloader(requireActivity(), url, InstallDialogCallback(downloadDialog, this), percentageProgressBar, progressTextView)

        val positiveButton = downloadDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.requestFocus()
        // This replaces the default button handler, so the click goes to MenuClickListener with
        // the dialog and downloader instead of just dismissing.
        positiveButton.setOnClickListener(MenuClickListener(5, downloadDialog, fileDownloader))
    }

    /**
     * A missing handler for the link is caught and only logged. The user sees no message.
     */
    private fun openLink(item: PluginItem) {
        val launchIntent = Intent(Intent.ACTION_VIEW)
        try {
            launchIntent.data = Uri.parse(item.playstoreUrl!!)
            startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * On API 24 and above, a FileProvider content URI is used, with the app's package name as
     * authority and a read grant for the installer. Older versions pass a plain file URI.
     */
    fun installApk(filePath: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(filePath)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity().packageName,
                    file
                ),
                "application/vnd.android.package-archive"
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Any failure to start the installer, not only a missing activity, ends in a short toast.
        try {
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireActivity(), R.string.failed_install_apk, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Set on every pause, so the next resume re-checks install states, for example after
        // returning from the installer or the store.
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one pause causes exactly one refresh.
        if (needsRefresh) {
            needsRefresh = false
            refreshPluginList()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
