/*
 * Lets the user get a Roku package zip from a file picker, from a "uri" argument or by downloading
 * it by code, then find Roku devices on the current Wi-Fi network and install the package on a
 * chosen one. Discovery runs through DeviceScanner, and each reported device reaches
 * DeviceFoundCallback, which shows the list once the number of reports matches the shared
 * discoveredDevices list. Picking a device stores its address in baseUrl. The install then needs
 * packageUri to be set: CopyPackageTask copies the content into the app's files directory, and
 * only on success does it start UploadPackageTask, which posts that copy to the device. The
 * fragment keeps its tasks and dialogs in fields so that onDestroy can cancel or dismiss them.
 */
package app.settings2

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.purple.tools.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashSet
import ly.count.android.sdk.Countly
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import analytics.EventTracker
import app.data.SettingsPrefs
import app.dispatch.DeviceScanner
import app.dispatch.DeviceDiscoveryListener
import app.dispatch.RokuDeviceInfo
import app.dispatch.DiscoveredDevice
import app.dispatch4.DeviceItem
import app.dispatch3.DeviceListAdapter
import app.dispatch3.CodeHistoryAdapter
import app.databinding.MultipartUploader
import app.databinding.RokuSideLoaderFragmentBinding
import app.filemanager.FileDownloader
import app.filemanager.DownloadCallback
import app.filemanager.AppUtils
// Kept out of the build: app.util.MiscUtils is a copy of library internals, not built; the name it returns was unused:
/*
import app.util.MiscUtils
*/
import app.ui.handlers2.DialogClickListener
import app.downloader.EditorActionListener
import app.ui.listeners.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.TextView
import app.fileactions.MenuClickListener

class RokuSideloadFragment : AdsFragment() {
    /**
     * A result without an Intent leaves the previous packageUri as it is; otherwise packageUri
     * takes the Intent's data, which may itself be null.
     */
    val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        val data = result.data ?: return@registerForActivityResult
        packageUri = data.data
    }
    /**
     * Set by the picker, by the "uri" argument or by a finished code download, and cleared when a
     * new download starts; copyPackageIfPermitted does nothing while it is null.
     */
    var packageUri: Uri? = null

    @JvmField
    var storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Both tasks are kept so that onDestroy can cancel whichever one is still running.
     */
    var copyTask: AsyncTask<Void?, Void?, Int>? = null
    var uploadTask: AsyncTask<String, Void, Int>? = null

    /**
     * Opened by CopyPackageTask and kept open through the upload; it is dismissed when the copy
     * fails or when the upload finishes.
     */
    var installDialog: ProgressDialog? = null
    /**
     * Address of the selected device; the upload posts to this value followed by
     * "/plugin_install".
     */
    var baseUrl: String? = null

    var deviceListAdapter: DeviceListAdapter? = null

    /**
     * Grows by one item per device report; its size is compared with discoveredDevices to decide
     * when the list is complete.
     */
    var deviceItems = ArrayList<DeviceItem>()
    var deviceNames = ArrayList<String?>()
    /**
     * Name of the local copy in filesDir: the copy task overwrites it and the upload task reads it
     * back by the same name.
     */
    var packageFileName: String = "roku_deploy.zip"

    var discoveryDialog: ProgressDialog? = null
    var codeHistoryAdapter: CodeHistoryAdapter? = null
    var downloader: FileDownloader? = null
    var retryCount = 0
    lateinit var binding: RokuSideLoaderFragmentBinding

    /**
     * Fills the code into the configured sideLoadUrl with String.format; the !! throws if the
     * config or its URL is missing.
     */
    fun startCodeDownload(code: String) {
        binding.clCodeDownload.visibility = View.VISIBLE
        val url = String.format(adManager.config?.sideLoadUrl!!, code)

        // The button stays disabled until success or cancel, and clearing packageUri keeps an
        // older package from being installed while the new one downloads.
        binding.txtCodeDownload.isEnabled = false
        packageUri = null

        downloader = FileDownloader(requireActivity(), url, object : DownloadCallback {
            override fun onSuccess(path: String) {
                val list = SettingsPrefs.getCodeHistory()
                list.add(code)
                // The LinkedHashSet drops repeated codes and keeps the first position of each: a
                // history of [A, B] plus A gives [A, B, A], which is saved as [A, B].
                SettingsPrefs.saveCodeHistory(12, LinkedHashSet(list))
                binding.etCode.setText("")
                binding.clCodeDownload.visibility = View.GONE
                binding.txtCodeDownload.isEnabled = true
                if (codeHistoryAdapter != null) {
                    codeHistoryAdapter!!.submitList(SettingsPrefs.getCodeHistory())
                }
                Toast.makeText(requireActivity(), getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show()

                // Exposes the downloaded file through the FileProvider whose authority is the
                // package name, so the copy task can open it like a picked file.
                packageUri = FileProvider.getUriForFile(context!!, context!!.packageName, File(path))
                Toast.makeText(requireActivity(), getString(R.string.select_roku_device), Toast.LENGTH_SHORT).show()
            }

            override fun onCancel() {
                binding.txtCodeDownload.isEnabled = true
                binding.clCodeDownload.visibility = View.GONE
            }
        }, binding.percentageProgressBar, binding.textProgressPercentage)
    }


    /**
     * Created with the index of one entry in discoveredDevices. It merges that entry's serial and
     * IP with the name, address and developer-mode flag from the reported info.
     */
    class DeviceFoundCallback(val deviceItem: DeviceItem, val deviceIndex: Int, val context: RokuSideloadFragment) : DeviceDiscoveryListener {
        override fun onDeviceFound(rokuDeviceInfo: RokuDeviceInfo) {
            val device = discoveredDevices[deviceIndex]
            deviceItem.name = rokuDeviceInfo.name
            deviceItem.address = rokuDeviceInfo.address
            deviceItem.serial = device.serial
            deviceItem.ip = device.ip
            deviceItem.developerMode = rokuDeviceInfo.developerMode
            // Kept out of the build: app.util.MiscUtils is a copy of library internals, not built; the name it returns was unused:
            /*
            MiscUtils.resultCodeName(device.id)
            */
            context.deviceNames.add(rokuDeviceInfo.address)
            context.deviceItems.add(deviceItem)
            // Show the list once every discovered device has reported its info
            if (context.deviceItems.size == discoveredDevices.size) {
                context.discoveryDialog?.dismiss()
                // A new adapter is built on every completed scan, and discoveryCallback handles
                // its clicks.
                context.deviceListAdapter = DeviceListAdapter(context.requireActivity(), context.deviceItems, context.discoveryCallback)
                context.binding.listView1.layoutManager = LinearLayoutManager(context.requireActivity())
                context.deviceListAdapter?.notifyDataSetChanged()
                context.binding.listView1.adapter = context.deviceListAdapter
            }
        }
    }

    var discoveryCallback = RokuDiscoveryCallback(this)

    /**
     * The copy step of the install: it returns 1 when the content was copied and 0 otherwise, and
     * onPostExecute decides from that whether to upload.
     */
    inner class CopyPackageTask : AsyncTask<Void?, Void?, Int>() {
        override fun onPreExecute() {
            super.onPreExecute()
            installDialog = ProgressDialog(requireActivity())
            installDialog!!.isIndeterminate = true
            installDialog!!.setMessage("Installing")
            installDialog!!.show()
        }

        override fun doInBackground(vararg params: Void?): Int {
            return try {
                // A null packageUri throws here and ends up in the catch block as status 0, the
                // same as a missing stream.
                requireActivity().contentResolver.openInputStream(packageUri!!).use { input ->
                    if (input == null) {
                        0
                    } else {
                        val file = File(requireActivity().filesDir.absolutePath, packageFileName)
                        // Deletes any older copy first, so the upload never sends a leftover
                        // package.
                        if (file.exists()) {
                            file.delete()
                        }
                        FileOutputStream(file).use { output -> input.copyTo(output, 8192) }
                        1
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        override fun onPostExecute(status: Int) {
            super.onPostExecute(status)
            if (status == 1) {
                // The upload starts only after the copy has finished, because it reads the file
                // the copy wrote.
                uploadTask = UploadPackageTask().execute("$baseUrl/plugin_install")
            } else {
                installDialog!!.dismiss()
                Toast.makeText(requireActivity(), getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sends the copied package as a multipart request to the URL given as its first parameter; an
     * HTTP 200 reply gives 1, and any other code or an IOException gives 0.
     */
    inner class UploadPackageTask : AsyncTask<String, Void, Int>() {
        var installResult = 0
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String): Int {
            val url = params[0]
            val temp = requireActivity().filesDir.toString() + "/" + packageFileName
            val targetFile = File(temp)
            try {
                val multipart = MultipartUploader(url)
                multipart.addSubmitField()
                multipart.addFile(targetFile)
                val response = multipart.finish()
                installResult = if (response == 200) 1 else 0
            } catch (ex: IOException) {
                System.err.println(ex)
            }
            return installResult
        }

        override fun onPostExecute(status: Int) {
            super.onPostExecute(status)
            installDialog!!.dismiss()
            if (status == 1) {
                Toast.makeText(requireActivity(), getString(R.string.installed_successfully), Toast.LENGTH_LONG).show()
            } else {
                val builder = AlertDialog.Builder(requireActivity(), R.style.dialogTheme)
                builder.setTitle(getString(R.string.developer_mode))
                builder.setMessage(getString(R.string.enable_developer_mode))
                builder.setCancelable(true)
                builder.setPositiveButton(getString(R.string.ok)) { _, _ -> }
                builder.show()
            }
        }
    }

    fun hideKeyboard(view: View) {
        val imm: InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without being attached to the container; binding is lateinit, so
        // any use of it before this throws.
        binding = RokuSideLoaderFragmentBinding.bind(inflater.inflate(R.layout.roku_side_loader_fragment, container, false))
        return binding.getRoot()
    }

    override fun onDestroy() {
        try {
            // Cancels only tasks that are still running, so finished tasks and results already
            // delivered are left alone.
            if (copyTask?.getStatus() == AsyncTask.Status.RUNNING) {
                copyTask!!.cancel(true)
                copyTask = null
            }
            if (downloader != null && downloader!!.task != null && downloader!!.task!!.getStatus() == AsyncTask.Status.RUNNING) {
                downloader!!.task?.cancel(true)
            }
            if (uploadTask?.getStatus() == AsyncTask.Status.RUNNING) {
                uploadTask!!.cancel(true)
                uploadTask = null
            }
            // Dismissing the dialogs here keeps them from outliving the fragment's window.
            if (installDialog != null) {
                installDialog!!.dismiss()
                installDialog = null
            }
            if (discoveryDialog != null) {
                discoveryDialog?.dismiss()
                discoveryDialog = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 555 is handled. Runtime storage permission is checked on API 23 to 32;
        // outside that range the copy is attempted straight away.
        if (requestCode == 555) {
            if (Build.VERSION.SDK_INT in 23..32) {
                // An empty grantResults, as happens when the request is interrupted, counts as a
                // denial.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    copyPackageIfPermitted()
                } else {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(getString(R.string.permission))
                    builder.setMessage(getString(R.string.storage_permission_desc))
                    builder.setPositiveButton(getString(R.string.ok)) { _, _ -> }
                    builder.setNegativeButton(getString(R.string.close)) { _, _ -> }
                    builder.create()
                    builder.show()
                }
            } else {
                copyPackageIfPermitted()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val segmentation = hashMapOf<String, Any>("name" to "Roku Sideload")
        segmentation["flavour"] = EventTracker.flavour

        val countlyEventKey = "FRAGMENT"

        val countly = Countly.sharedInstance()
        // The screen event is recorded only when the Countly SDK has been initialized.
        if (countly.isInitialized) {
            countly.events().recordEvent(countlyEventKey, segmentation)
        }
        val args = arguments
        if (args != null) {
            // A URI passed in the arguments preselects the package, so the user only needs to pick
            // a device.
            packageUri = args.getParcelable("uri")
        }

        binding.frameOk.setOnClickListener { showInstructions() }
        // Because discoveredDevices lives in the companion object, every new view starts discovery
        // from an empty list.
        discoveredDevices = ArrayList()
        binding.etCode.requestFocus()
        binding.etCode.setOnEditorActionListener(EditorActionListener(this, 1))
        binding.txtSelectFile.setOnClickListener(ActionClickListener(this, 8))

        binding.txtCodeDownload.setOnClickListener(ConfirmClickListener(this, 1))

        // Tapping a saved code downloads it again.
        codeHistoryAdapter = CodeHistoryAdapter { startCodeDownload(it) }
        binding.listHistoryCode.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.listHistoryCode.adapter = codeHistoryAdapter
        codeHistoryAdapter?.submitList(SettingsPrefs.getCodeHistory())

        // Runs after binding and the listeners are set up, because the scan writes to binding.wifi
        // and shows a dialog.
        scanDevices()

        binding.ivRefresh.setOnClickListener(DialogClickListener(this, 7))
    }

    fun showInstructions() {
        // AppData.loadConfig keeps the config's sideload_instructions in AppUtils.sideloadInstructions.
        if (!AppUtils.sideloadInstructions.isNullOrEmpty()) {
            val dialog = WebDialog()
            dialog.arguments = Bundle().apply { putString("text", AppUtils.sideloadInstructions) }
            dialog.show(requireActivity().supportFragmentManager, "WebDialogFragment")
        }
    }

    fun copyPackageIfPermitted() {
        // From API 33 (TIRAMISU) no storage permission is checked, and elsewhere the permission
        // must already be granted. Without a URI or without the permission, nothing happens.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) || ContextCompat.checkSelfPermission(requireActivity(), storagePermission) == PackageManager.PERMISSION_GRANTED) {
            if (packageUri != null) {
                copyTask = CopyPackageTask().execute()
            }
        }
    }

    fun scanDevices() {
        // Earlier results are cleared only when a scan has found devices before, so the first scan
        // skips this step.
        if (discoveredDevices.size > 0) {
            binding.wifi.text = ""
            discoveredDevices.clear()
            deviceItems.clear()
            deviceListAdapter?.notifyDataSetChanged()
        }
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A device without Wi-Fi has no such network info and counts as not connected.
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Discovery starts only on a connected Wi-Fi network; otherwise a dialog offers to open
        // the Wi-Fi settings.
        if (networkInfo?.isConnected == true) {
            val wifiManager = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            discoveryDialog = ProgressDialog(requireActivity(), R.style.dialogTheme)
            discoveryDialog!!.isIndeterminate = true
            // The dialog cannot be cancelled, so it stays up until DeviceFoundCallback or
            // onNoDeviceFound dismisses it.
            discoveryDialog!!.setCancelable(false)
            discoveryDialog!!.setTitle(getString(R.string.please_wait_capital))
            // The system reports the SSID in quotes.
            discoveryDialog!!.setMessage(getString(R.string.searching_roku) + wifiInfo.ssid.removeSurrounding("\""))
            discoveryDialog!!.show()
            val scanner = DeviceScanner(requireActivity())
            // This callback is a new instance, separate from the discoveryCallback field that the
            // device list uses.
            val callback = RokuDiscoveryCallback(this)
            scanner.ScanTask(callback).execute(null, null, null)
        } else {
            val title = getString(R.string.no_wifi)
            val message = getString(R.string.wifi_connection_is_not_available)
            showMessageDialog(title, message)
        }
    }

    /** The scan found no Roku: the progress closes and the screen says so. */
    fun onNoDeviceFound() {
        discoveryDialog?.dismiss()
        binding.wifi.text = getString(R.string.no_roku_found)
    }

    /** A picked device becomes the install target; its sheet's button installs the package. */
    fun onDeviceSelected(item: DeviceItem) {
        // Every pick replaces the target, so the install always goes to the device picked last.
        baseUrl = item.address
        val sheet = BottomSheetDialog(requireActivity())
        sheet.setContentView(R.layout.roku_install_sheet)
        sheet.findViewById<TextView>(R.id.txtDeviceName)?.text = item.name
        sheet.findViewById<View>(R.id.btnInstall)?.setOnClickListener(MenuClickListener(6, this, sheet))
        sheet.show()
    }

    /**
     * Both the back button and the Settings button close the dialog; only the Settings button
     * opens the system Wi-Fi settings.
     */
    fun showMessageDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.dialogTheme)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.go_to_settings)) { _, _ ->
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        }
        builder.create().show()
    }

    companion object {
        /**
         * A single list shared by every instance of the fragment; DeviceFoundCallback is a nested
         * class rather than an inner one, so it reads this list directly by index.
         */
        var discoveredDevices = ArrayList<DiscoveredDevice>()

        init {
            "application/octet-stream".toMediaTypeOrNull()
        }
    }
}
