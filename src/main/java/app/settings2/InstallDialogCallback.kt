/*
 * Closes the download dialog when a download ends. On success, it installs the APK, or on O and
 * later without install permission it stores the path on the fragment and requests that permission
 * with code 1220.
 */
package app.settings2

import android.Manifest
import android.os.Build
import app.filemanager.DownloadCallback

internal class InstallDialogCallback(
        private val dialog: androidx.appcompat.app.AlertDialog,
        private val fragment: PluginListFragment
) : DownloadCallback {

    override fun onSuccess(path: String) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // requireActivity throws if the fragment is detached; the catch prints that exception.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !fragment.requireActivity().packageManager.canRequestPackageInstalls()) {
                fragment.pendingApkPath = path
                fragment.requestPermissions(arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES), 1220)
            } else {
                fragment.installApk(path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
