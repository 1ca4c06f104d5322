/*
 * Builds a six-entry storage breakdown and emits it into a LiveData scope. Images, audio and video
 * come from MediaStatsQuery, documents and APKs come from walking the external storage directory,
 * and "other" is the used space minus the five known sizes. Labels are resolved in the language
 * stored in shared preferences. All the work is blocking disk and provider I/O, so load must run
 * off the main thread, as the IO-dispatched caller in MediaStatsQuery does, and any failure while
 * building yields an empty list.
 */
package app.storage2

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import androidx.lifecycle.LiveDataScope
import com.raltenor.utils.MyApplication
import app.data.StorageInfoUtils
import com.purple.tools.R
import com.bellatra.models.StorageInfo
import com.bellatra.models.StorageStat
import java.util.Locale

class  StorageStatsLoader(
    private val repository: MediaStatsQuery,
    private val activity: Activity
){

    /**
     * Emits the built stats, or an empty list after printing any exception raised while building
     * them.
     */
    suspend fun load(scope: LiveDataScope<List<StorageStat>>) {
        try {
            scope.emit(buildStats())
        } catch (e: Exception) {
            e.printStackTrace()
            scope.emit(ArrayList())
        }
    }

    private fun buildStats(): ArrayList<StorageStat>  {

        val imageStats = repository.queryImageStats(activity)
        val audioStats = repository.queryAudioStats(activity)
        val videoStats = repository.queryVideoStats(activity)

        val info: StorageInfo? = StorageInfoUtils.getStorageInfo(activity)
        val directory = Environment.getExternalStorageDirectory()

        // The sequence is lazy, so each terminal call on it (the toList, both folds and the final
        // count) walks the whole tree again, four walks in all.
        val fileSequence = directory.walk()
            .filter(app.storage2.FileFilter)
        // Walks the whole tree once; the resulting path list is not used
        fileSequence.map(app.storage2.FilePathMapper).toList()

        // Folds to (total bytes, file count); for example, PDFs of 1000 and 500 bytes give (1500,
        // 2). The size comes first here, the reverse of the media pairs.
        val documentsStats  = fileSequence.filter(app.storage2.DocumentFilter).fold(0L to 0) { acc, f ->
            (acc.first + f.length()) to (acc.second + 1)
        }
        val apkStats        = fileSequence.filter(app.storage2.ApkFilter).fold(0L to 0) { acc, f ->
            (acc.first + f.length()) to (acc.second + 1)
        }


        // Zero when storage info is unavailable; every entry's percentage is then 0.
        val totalStorage = info?.totalInternalSize ?: 0L
        // The !! throws when no application instance exists; load catches this and emits an empty
        // list.
        val application = MyApplication.getInstance()!!
        val context = application.applicationContext
        val sharedPreferences = context.getSharedPreferences("BellaTra_Lan_Pref", Context.MODE_PRIVATE)
        val language = sharedPreferences.getString("CURRENT_LANGUAGE", "en") ?: "en"
        val locale = Locale(language)
        // Sets the process-wide default locale as a side effect, in addition to localizing the
        // labels below.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        val localizedContext = context.createConfigurationContext(config)

        // Entries keep a fixed order with ids 0 to 4, and 99 for other; every percentage is taken
        // of the total internal size.
        val list = ArrayList<StorageStat>().apply {
            val (documentsSize,documentsCount) = documentsStats
            add(
                StorageStat(
                    "#FFB135",
                    documentsSize,
                    localizedContext.getString(R.string.documents),getInPercentage(documentsSize, totalStorage),documentsCount,0
                )
            )
            val (apkSize,apkCount) = apkStats
            add(
                StorageStat(
                    "#FFEA41",apkSize,
                    localizedContext.getString(R.string.apks),getInPercentage(apkSize, totalStorage),apkCount,1
                )
            )
            add(
                StorageStat(
                    "#52AB43",
                    videoStats.second,
                    localizedContext.getString(R.string.videos),
                    getInPercentage(videoStats.second, totalStorage),videoStats.first,2
                )
            )
            add(
                StorageStat(
                    "#00A1DB",
                    audioStats.second,localizedContext.getString(R.string.audio),getInPercentage(audioStats.second, totalStorage),audioStats.first,3)
            )
            add(
                StorageStat("#2138C1",
                    imageStats.second, localizedContext.getString(R.string.images),getInPercentage(imageStats.second, totalStorage),imageStats.first,4))


            // Without storage info the used size is 0, so other becomes the negative of the known
            // sum.
            val usedStorage = info?.usedInternalSize ?: 0L
            val knownSum = this.sumOf { it.size }
            // The result is not clamped: for example, 10 GB used and 12 GB known gives -2 GB.
            val otherSize = usedStorage - knownSum
            // Its count is every walked file minus documents and APKs, so media files found by the
            // walk are included; for example, 50 files, 3 documents and 2 APKs give 45.
            add(
                StorageStat(
                    "#8E8E8E",
                    otherSize,
                    localizedContext.getString(R.string.other),
                    getInPercentage(otherSize, totalStorage),fileSequence.count() - documentsCount - apkCount,99
                )
            )
        }


        return list
    }
}

/** The share of [total] that [size] takes, in percent; 0 when the total is 0. */
fun getInPercentage(size: Long, total: Long): Double = if (total == 0L) 0.0 else size * 100.0 / total
