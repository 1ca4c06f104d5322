/*
 * Every field starts null. Whatever builds the chain first stores its parts here so later screens
 * reuse them, since ExoPlayer refuses a second SimpleCache on a folder already in use.
 */
package app.data

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/** The screen saver's data-source chain, built once per process (one SimpleCache per folder). */
object MediaCache {
    @JvmField var cacheDataSourceFactory: CacheDataSource.Factory? = null
    @JvmField var httpDataSourceFactory: DefaultHttpDataSource.Factory? = null
    @JvmField var simpleCache: SimpleCache? = null
    @JvmField var cacheDir: File? = null
    @JvmField var databaseProvider: StandaloneDatabaseProvider? = null
}
