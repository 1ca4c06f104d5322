/*
 * Estimates how many bytes an installed app takes. From API 26 it adds app, cache and data bytes
 * from StorageStatsManager, plus external cache bytes from API 31. Below API 26 it calls
 * getPackageSizeInfo through reflection with a PackageStatsObserver. Any exception falls back to
 * getApkAndDataSize, which measures the APK's folder and the data directory on disk.
 */
package app.data

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.raltenor.utils.MyApplication
import java.io.File
import java.lang.reflect.Method
import kotlin.jvm.internal.Ref.LongRef

object AppSizeUtils {
    fun getAppSize(context: MyApplication, pkg: ApplicationInfo): Long {
        val application = context
        val packageInfo = pkg
        if (Build.VERSION.SDK_INT >= 26) {
            val storageStatsManager =
                application.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            var cacheSize = 0L
            var dataSize = 0L
            var sizeValue = 0L
            var appSize = 0L
            try {
                // Looked up again by package name to get storageUuid and uid for queryStatsForUid;
                // any exception here or in the query uses the disk measurement instead.
                val appInfo =
                    application.packageManager.getApplicationInfo(packageInfo.packageName, 0)
                val storageStats: StorageStats =
                    storageStatsManager.queryStatsForUid(appInfo.storageUuid, appInfo.uid)
                appSize = storageStats.appBytes
                cacheSize = storageStats.cacheBytes
                dataSize = storageStats.dataBytes
                // extra bytes are only added from API 31 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    sizeValue = storageStats.externalCacheBytes
                }
            } catch (e: Exception) {
                return getApkAndDataSize(packageInfo) // fallback
            }
            return appSize + cacheSize + dataSize + sizeValue
        }
        try {
            val sizeMethod: Method =
                application.packageManager.javaClass.getMethod("getPackageSizeInfo",
                    String::class.java,
                    Class.forName("android.content.pm.IPackageStatsObserver"))

            // Seeded with the disk total, which is what gets returned unless onGetStatsCompleted
            // has already set element by the time it is read.
            val sizeObject = LongRef().apply {
                element = getApkAndDataSize(packageInfo)
            }

            val observer = PackageStatsObserver(sizeObject)
            sizeMethod.invoke(application.packageManager, packageInfo.packageName, observer)
            return sizeObject.element
        } catch (e: Exception) {
            return getApkAndDataSize(packageInfo) // fallback
        }
    }

    fun getApkAndDataSize(pkg: ApplicationInfo): Long {
        var dataSize = 0L
        // sourceDir names the APK file, so its parent directory is measured as a whole; a path
        // with no parent adds nothing.
        val srcSize = File(pkg.sourceDir).parentFile?.let { getFileSize(it) }
        if (srcSize != null) {
            dataSize += srcSize
        }
        dataSize += getFileSize(File(pkg.dataDir))
        return dataSize
    }

    /**
     * Sums lengths recursively; a directory whose listFiles returns null counts as 0, and so does
     * a missing file, through length.
     */
    fun getFileSize(file: File): Long {
        return if (file.isDirectory) {
            var size = 0L
            file.listFiles()?.forEach { size += getFileSize(it) }
            size
        } else {
            file.length()
        }
    }
}

/** Receives an app's sizes from getPackageSizeInfo (below API 26) into [size]: code, data and cache. */
class PackageStatsObserver(private val size: LongRef) : android.content.pm.IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(stats: android.content.pm.PackageStats?, succeeded: Boolean) {
        if (succeeded && stats != null) size.element = stats.codeSize + stats.dataSize + stats.cacheSize
    }
}
