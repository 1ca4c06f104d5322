/*
 * Small helpers for the file manager: launching an intent with a toast when no app handles it,
 * screen size class, and the public Downloads and removable storage paths.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import com.purple.tools.R

object FileManagerUtils {
    /** Runs [launch], which starts [intent]; a toast when no app can take it. */
    fun launchForResult(intent: Intent, activity: Activity, launch: Runnable) {
        // Only ActivityNotFoundException becomes the toast; any other exception from launch
        // propagates.
        try {
            launch.run()
        } catch (e: ActivityNotFoundException) {
            activity.showMessage(activity.getString(R.string.no_app_found))
        }
    }

    /**
     * The mask keeps only the size bits, so both LARGE and XLARGE count as large.
     */
    fun isLargeScreen(activity: Activity) =
        (activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    fun getDownloadsPath(context: Context): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

    /** The second (removable) storage's folder, or "" without one. */
    fun getExternalStoragePath(context: Context): String {
        // The first volume that is not primary is taken, even when there are several.
        val volume = (context.getSystemService(Context.STORAGE_SERVICE) as StorageManager).storageVolumes.firstOrNull { !it.isPrimary }
        // StorageVolume.directory exists only from API 30, so older devices always get "", as do
        // devices with no such volume.
        return (if (Build.VERSION.SDK_INT >= 30) volume?.directory?.path else null) ?: ""
    }
}
