/*
 * Fills a StorageInfo with total and used bytes for internal and external storage. Below API 26 it
 * reads StatFs on the data directory and on the second external files directory. From API 26 it
 * goes through every storage volume, works out a UUID for each and asks StorageStatsManager for
 * total and free bytes. The primary volume fills the internal fields and any other volume fills
 * the external ones. An exception outside the per-volume block makes it return null.
 */
package app.data

import android.app.Activity
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.text.format.Formatter
import androidx.core.content.ContextCompat
import logging.Logger
import com.raltenor.utils.MyApplication
import com.bellatra.models.StorageInfo
import java.util.UUID

object StorageInfoUtils {
    fun getStorageInfo(activity: Activity): StorageInfo? {
        try {

            val info = StorageInfo()

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                val dataDir = Environment.getDataDirectory()
                val stat = StatFs(dataDir.path)
                val blockSize = stat.blockSizeLong
                val availableBlocks = stat.availableBlocksLong
                // Sizes are block count times block size: 1,000,000 blocks of 4096 bytes give
                // 4,096,000,000 bytes in total, and used is that total minus the available blocks
                // times the block size.
                val totalBytes = stat.blockCountLong * blockSize
                val availableBytes = availableBlocks * blockSize
                val usedBytes = totalBytes - availableBytes
                info.usedInternalSize = usedBytes
                info.totalInternalSize = totalBytes

                val built =
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        // Entry 0 of getExternalFilesDirs is the primary shared storage, so only a
                        // second entry is read as external; with one entry or none, the external
                        // fields keep whatever StorageInfo sets.
                        ContextCompat.getExternalFilesDirs(
                            MyApplication.appContext,
                            null
                        ).toList()
                    } else arrayListOf()
                if (built.size > 1) {
                    val extDataDir = built[1]
                    val extStat = StatFs(extDataDir.path)
                    val extBlockSize = extStat.blockSizeLong
                    val extAvailableBlocks = extStat.availableBlocksLong
                    val extTotalBytes = extStat.blockCountLong * extBlockSize
                    val extAvailableBytes = extAvailableBlocks * extBlockSize
                    val extUsedBytes = extTotalBytes - extAvailableBytes
                    info.usedExternalSize = extUsedBytes
                    info.totalExternalSize = extTotalBytes
                }
                return info
            } else {
                val storageStatsManager =
                    activity.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager?
                val storageManager = activity.getSystemService(Context.STORAGE_SERVICE)
                // If either service is missing, the method returns null rather than a partly
                // filled info.
                if (storageManager == null || storageStatsManager == null) return null
                (storageManager as android.os.storage.StorageManager).storageVolumes.forEach {
                    var storage: UUID
                    // A null uuid is queried as UUID_DEFAULT. A removable volume's short serial
                    // ("1234-ABCD") is no UUID: the system names its UUID from API 31 on; below
                    // that the volume is skipped.
                    try {
                        storage = UUID.fromString(it.uuid)
                    } catch (e: Exception) {
                        storage = StorageManager.UUID_DEFAULT
                        if (it.uuid != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return@forEach
                            storage = it.storageUuid ?: return@forEach
                        }
                    }
                    try {
                        val desc = it.getDescription(activity)
                        // The primary volume is the internal one, whatever the description's
                        // language.
                        if (it.isPrimary
                        ) {
                            info.totalInternalSize = storageStatsManager.getTotalBytes(storage)
                            // Used is total minus free: 128,000,000,000 total and 48,000,000,000
                            // free gives 80,000,000,000 used.
                            info.usedInternalSize = info.totalInternalSize -
                                    storageStatsManager.getFreeBytes(storage)

                        } else {
                            // Each non-primary volume overwrites the external fields, so the last
                            // one listed wins.
                            info.totalExternalSize = storageStatsManager.getTotalBytes(storage)
                            info.usedExternalSize = info.totalExternalSize -
                                    storageStatsManager.getFreeBytes(storage)
                        }
                        Logger.d("StorageUtils","storage:" + storage + " : " +desc+" : "+it.state)
                        Logger.d("StorageUtils","getFreeBytes:" + Formatter.formatShortFileSize(activity,storageStatsManager.getFreeBytes(storage)))
                        Logger.d("StorageUtils","getTotalBytes:" + Formatter.formatShortFileSize(activity,storageStatsManager.getTotalBytes(storage)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return info
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
