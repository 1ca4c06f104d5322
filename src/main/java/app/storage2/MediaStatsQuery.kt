/*
 * Counts the audio, image and video items that MediaStore lists on external storage and sums their
 * sizes, and wraps the storage loaders in LiveData builders that run on the IO dispatcher once
 * they are observed. The three query methods follow one pattern, and each returns (item count,
 * total bytes). The stats LiveData suspends on the infoShown deferred until the storage-info block
 * has finished getStorageInfo, so stats start only after loadStorageInfo has been observed; if it
 * never is, the stats never emit. The deferred completes once per instance, so later stats
 * requests go ahead at once.
 */
package app.storage2

import android.app.Activity
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import android.content.pm.PackageManager
import com.bellatra.models.StorageInfo
import com.bellatra.models.StorageStat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import logging.Logger

class MediaStatsQuery(): BaseViewModel() {

    private val tag = "StorageViewModel"

    /**
     * Returns (row count, summed SIZE in bytes) for audio; for example, three rows of 100, 200 and
     * 300 bytes give (3, 600). Any exception is printed and the values gathered so far are
     * returned, so a query that fails before reading gives (0, 0).
     */
    fun queryAudioStats(activity: Activity): Pair<Int, Long> {
        var audioSize = 0L
        var track_count  = 0
        try {
            // API 29 and up address the external volume by name; older releases use the fixed
            // external content URI.
            val collection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                else
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

            // Only SIZE is projected, and with no selection or sort order every row is read in the
            // provider's order.
            val projection = arrayOf(MediaStore.Audio.Media.SIZE)
            val selection = null
            val sortOrder = null
            // use closes the cursor even when the loop throws; a null cursor leaves both totals at
            // zero.
            activity.contentResolver.query(
                collection,
                projection,
                selection,
                null,
                sortOrder,
            ).use { cursor ->
                if (cursor != null) {
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                    // The count is the cursor's row total, taken before iterating, so it matches
                    // the number of rows whose sizes are summed.
                    track_count = cursor.count
                    Logger.d(tag, "getAudiosSize: count >> $track_count")
                    while (cursor.moveToNext()) {
                        val size = cursor.getLong(sizeColumn)
                        audioSize += size
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(track_count,audioSize)
    }

    /**
     * Works like queryAudioStats for images and returns (row count, total bytes), which is (0, 0)
     * on a null cursor or an early exception.
     */
    fun queryImageStats(activity: Activity): Pair<Int, Long> {
        var imageSize = 0L
        var count = 0
        try {
            val collection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                else
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            val projection = arrayOf(MediaStore.Images.Media.SIZE)
            val selection = null
            val sortOrder = null
            activity.contentResolver.query(
                collection,
                projection,
                selection, null,
                sortOrder,
            ).use { cursor ->
                if (cursor != null) {
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                    count = cursor.count
                    Logger.d(tag, "getImagesSize: count >> $count")
                    while (cursor.moveToNext()) {
                        val size = cursor.getLong(sizeColumn)
                        imageSize += size
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(count,imageSize)
    }

    /**
     * Same pattern for videos, with the null selection, arguments and sort order passed inline.
     */
    fun queryVideoStats(activity: Activity): Pair<Int, Long> {
        var videoSize = 0L
        var count  = 0
        try {
            val collection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                else
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            val projection = arrayOf(MediaStore.Video.Media.SIZE)
            activity.contentResolver.query(
                collection,
                projection,
                null, null, null,
            ).use { cursor ->
                if (cursor != null) {
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    count = cursor.count
                    Logger.d(tag, "getVidiosSize: count >> $count")
                    while (cursor.moveToNext()) {
                        val size = cursor.getLong(sizeColumn)
                        videoSize += size
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(count,videoSize)
    }

    /** Completed once the storage info has reached its observer; the stats wait for it. */
    private val infoShown = CompletableDeferred<Unit>()

    /** The six media and file categories of the external storage, counted off the main thread. */
    fun loadStorageStats(activity: Activity): LiveData<List<StorageStat>> =
        liveData(Dispatchers.IO) { infoShown.await(); StorageStatsLoader(this@MediaStatsQuery, activity).load(this) }

    /** The sizes of the installed non-system apps. */
    fun loadAppsSize(packageManager: PackageManager): LiveData<List<Long>> =
        liveData(Dispatchers.IO) { getAllAppsOccupiedStorage(packageManager) }

    /** Internal (and external) storage used and total. */
    fun loadStorageInfo(activity: Activity): LiveData<StorageInfo?> =
        liveData(Dispatchers.IO) { getStorageInfo(activity); infoShown.complete(Unit) }
}
