/*
 * Runs a full-screen screen saver: a countdown label, then playback of the configured screen saver
 * URL through an ExoPlayer that reads through a process-wide media cache. Any user interaction or
 * an unrecoverable player error finishes the activity, and each exit records a named "screen
 * saver" event in Countly when Countly is initialized. Once playback starts, startVastTimer
 * schedules timeoutRunnable and vastAdRunnable on the main-thread handler after
 * screenSaverReloadAds minutes. onPause cancels the timeout and sets wasPaused, and onResume uses
 * that flag to reschedule. Shared state comes from the AppData singleton, whose config gates
 * playback and ads.
 */
package com.bellatra.activities

import ads.VastAd
import ads.VastAdManager
import analytics.EventTracker
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.UiActionRunnable
import androidx.fragment.app.FragmentActivity
import app.data.AppData
import app.data.MediaCache
import app.data.SettingsPrefs
import app.databinding.ActivityScreenSaverBinding
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.purple.tools.R
import input.KeyRunnable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ly.count.android.sdk.Countly
import logging.Logger
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ScreenSaverActivity : FragmentActivity() {


    @JvmField val tag = ScreenSaverActivity::class.java.simpleName
    /**
     * Assigned in the init block to the AppData singleton, which is created there if absent. Its
     * config stays null when loading from SettingsPrefs throws, so every reader checks config
     * before use.
     */
    @JvmField val appState: AppData
    /**
     * Assigned in onCreate. onDestroy disposes it again, which does nothing if the countdown
     * already disposed it.
     */
    private lateinit var disposable: Disposable
    lateinit var binding: ActivityScreenSaverBinding
    /**
     * Holds only the latest player: each startPlayer call builds a new ExoPlayer and replaces this
     * reference.
     */
    var player: Player? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    /**
     * Posted only by startVastTimer and cancelled in onPause. Its first call removes any other
     * queued copy of itself.
     */
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            Logger.debug("ScreenSaverActivity", "SwitchActionRunnable:called")
            handler.removeCallbacks(this)
            // Acts only while a VastAdManager exists and the configured ad tag is non-empty; it
            // drops the manager and restarts the screen saver stream.
            if (vastAdManager != null) {
                // Reads the cached homeVastAd; if it is null, nothing happens.
                lazyVastAdInfo.value?.run {

                    if (!this.tagList.isNullOrEmpty()) {
                        vastAdManager = null
                        val config = appState.config
                        if (config != null && config.screenSaver) {
                            val url = appState.config?.screenSaverUrl
                            if (url != null) {
                                startPlayer(url)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Bound to the main looper, so both runnables run on the UI thread and may touch views and the
     * player.
     */
    private val handler = Handler(Looper.getMainLooper())
    // The VAST runnable (UiActionRunnable kind 16): after each timer it requests the next ad.
    private val vastAdRunnable = UiActionRunnable(this, 16)
    @JvmField var vastAdManager: VastAdManager? = null
    @JvmField var wasPaused = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        if (AppData.instance!!.config == null) {
            try {
                AppData.instance!!.config = SettingsPrefs.loadConfigModel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        appState = AppData.instance!!
    }

    /**
     * Evaluated on first access and then cached, so later changes to config.homeVastAd are not
     * seen by this instance.
     */
    @JvmField val lazyVastAdInfo: Lazy<VastAd?> =
        lazy { appState.config?.homeVastAd }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mCountly = Countly.sharedInstance()
        if (mCountly.isInitialized()) {
            mCountly.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero resource IDs turn off the open transition animation.
        overridePendingTransition(0, 0)
        // The fullscreen flag is added on every API level except 26. A failure is only logged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding = ActivityScreenSaverBinding.inflate(
            layoutInflater,
        )
        setContentView(binding.root)

        try {
            // Keeps the display on while this window is visible, since the saver expects no input.
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        EventTracker.trackEvent("ACTIVITY", "Screen saver", null)
        EventTracker.trackEvent("screen saver", "Start", null)


        // Counts down five seconds before the screen saver starts playing.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // interval first emits 0 one second after subscribing. Ticks 0 to 5 show 5, 4, 3,
                // 2, 1, 0, and tick 5 arrives about six seconds in.
                val x = 5 - it
                binding.tvTimer.text = getString(
                    R.string.screen_saver_starting_in_seconds, x
                )
                // Disposing inside the handler stops further ticks, so this block runs at most
                // once.
                if (it == 5L) {
                    disposable.dispose()
                    binding.tvTimer.visibility = View.GONE
                    binding.playerView.visibility = View.VISIBLE
                    binding.gradient.visibility = View.VISIBLE
                    binding.ivPurpleMusic.visibility = View.VISIBLE
                    binding.vastAd1.root.visibility = View.VISIBLE
                    val config = appState.config
                    val screenSaverUrl = config?.screenSaverUrl
                    if (config != null && screenSaverUrl != null) {
                        val events = hashMapOf<String, Any>("name" to "Playing")
                        events["flavour"] = EventTracker.flavour
                        val mCountly = Countly.sharedInstance()
                        if (mCountly.isInitialized()) {
                            mCountly.events().recordEvent("screen saver", events)
                        }

                        // The first tick-5 path is the only place playback starts; the ad timer
                        // follows once the player exists.
                        startPlayer(screenSaverUrl)
                        // Ended while the activity is paused, it waits for onResume to play.
                        if (wasPaused) player?.pause()
                        startVastTimer()

                    } else {
                        // Also reached when config failed to load in init, so the saver closes
                        // instead of showing an empty player.
                        finishWithEvent("Unexpected", null)
                    }
                }
            }, { })
    }

    override fun onDestroy() {
        // Ads stop and the countdown is cancelled first. The view is detached before release so it
        // never holds a released player. resetScreenSaverTimer receives 2.
        appState.screenSaverStarted = false
        vastAdManager?.stop()
        disposable.dispose()
        binding.playerView.player = null
        player?.release()
        appState.resetScreenSaverTimer(DEFAULT_INDEX + 2)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Buttons A and B are consumed (true) and passed to KeyRunnable on a new thread with 23
        // and 4. Activity.dispatchKeyEvent calls onUserInteraction first, so finish has already
        // been requested when these branches run.
        if (event?.action == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                Thread(KeyRunnable(23, 2, this)).start()
                return true
            }

            if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                Thread(KeyRunnable(4, 2, this)).start()

                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        super.onPause()
        Logger.debug(tag, "onPause: called")
        vastAdManager?.pause()
        // Lets the countdown's end leave the new player paused, and lets onResume know it must
        // restart the ad timer.
        wasPaused = true
        handler.removeCallbacks(timeoutRunnable)
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(tag, "onResume: called")
        vastAdManager?.resume(false)
        // startVastTimer cancels and reposts both runnables with a full delay. On the first resume
        // after onCreate, wasPaused is false, and the timer waits for the countdown to end.
        if (wasPaused) {
            startVastTimer()
        }
        wasPaused = false
        // During the countdown player is still null, so this does nothing.
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        val mCountly = Countly.sharedInstance()
        if (mCountly.isInitialized()) {
            mCountly.onStart(this)
        }
    }

    override fun onStop() {
        super.onStop()
        val mCountly = Countly.sharedInstance()
        if (mCountly.isInitialized()) {
            mCountly.onStop()
        }
    }


    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any touch or key ends the saver. The event is "Interrupted" while the countdown label is
        // still shown, and "Stop" once playback views have replaced it.
        if (binding.tvTimer.visibility == View.VISIBLE) {
            finishWithEvent("Interrupted", null)
        } else {
            finishWithEvent("Stop", null)
        }
    }

    /**
     * finish runs whether or not Countly is initialized. data is added only when non-null, for
     * example a player error code name.
     */
    private fun finishWithEvent(name: String, data: String?) {
        val events = HashMap<String, Any>()
        events["name"] = name
        events["flavour"] = EventTracker.flavour
        if (data != null) {
            events["data"] = data
        }
        val mCountly = Countly.sharedInstance()
        if (mCountly.isInitialized()) {
            mCountly.events().recordEvent("screen saver", events)
        }
        finish()
    }


    /**
     * Builds a new track selector and player on each call and starts url at once. It reads
     * MediaCache factories, which are shared across the process.
     */
    fun startPlayer(url: String) {
        trackSelector = DefaultTrackSelector(this)
        val userAgent =
            Util.getUserAgent(
                this,
                packageName
            )
        // Each MediaCache field is filled only while it is still null. Later calls, from this or a
        // new instance, reuse the same cookie handler, HTTP factory, cache and cache factory.
        if (MediaCache.cacheDataSourceFactory == null) {
            val appContext = applicationContext
            if (MediaCache.httpDataSourceFactory == null) {
                // Installed as the JVM-wide default handler. It accepts cookies only from the
                // server that sent them.
                val cookieManager = CookieManager()
                cookieManager.setCookiePolicy(
                    CookiePolicy.ACCEPT_ORIGINAL_SERVER
                )
                CookieHandler.setDefault(cookieManager)
                MediaCache.httpDataSourceFactory =
                    DefaultHttpDataSource.Factory()
                        .setUserAgent(
                            Util.getUserAgent(
                                appContext, userAgent ?: appContext.packageName
                            )
                        )
                        .setAllowCrossProtocolRedirects(true)
            }
            val upstreamFactory = DefaultDataSourceFactory(
                appContext, MediaCache.httpDataSourceFactory!!
            )
            if (MediaCache.simpleCache == null) {
                if (MediaCache.cacheDir == null) {
                    // Uses the app's external files dir, or internal filesDir when external
                    // storage is unavailable. The cache lives in its "downloads" subfolder.
                    MediaCache.cacheDir =
                        appContext.getExternalFilesDir(null) ?: appContext.filesDir
                }
                if (MediaCache.databaseProvider == null) {
                    MediaCache.databaseProvider = StandaloneDatabaseProvider(appContext)
                }
                // NoOpCacheEvictor never removes entries, so the cache is never trimmed here.
                MediaCache.simpleCache = SimpleCache(
                    File(MediaCache.cacheDir, "downloads"),
                    NoOpCacheEvictor(), MediaCache.databaseProvider!!
                )
            }
            // A null write sink makes this cache read-only for the player: cached bytes are
            // served, but fetched data is not stored. FLAG_IGNORE_CACHE_ON_ERROR makes reads skip
            // the cache after a cache read error.
            MediaCache.cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(MediaCache.simpleCache!!)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        val mediaSourceFactory =
            DefaultMediaSourceFactory(MediaCache.cacheDataSourceFactory!!)
        trackSelectorParameters = DefaultTrackSelector.Parameters.Builder(this).build()
        trackSelector!!.parameters = trackSelectorParameters!!
        val renderersFactory = DefaultRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
        val player = ExoPlayer.Builder(this, renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector!!)
            .build()
        this.player = player
        binding.playerView.player = player

        player.volume =
            if (SettingsPrefs.getBoolean(9, true)) 1F
            else 0F
        // The listener is added only to this player, but it acts on whatever this.player is when
        // the error arrives.
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // A BehindLiveWindowException means a live stream fell behind its window. The same
                // url is reloaded and played, and the activity stays open. Any other error
                // finishes it with the error code name.
                if (error is ExoPlaybackException && error.cause is BehindLiveWindowException) {
                    if (this@ScreenSaverActivity.player != null) {
                        this@ScreenSaverActivity.player!!.pause()

                        this@ScreenSaverActivity.player!!.setMediaItem(
                            MediaItem.fromUri(
                                url
                            )
                        )
                        this@ScreenSaverActivity.player!!.prepare()
                        this@ScreenSaverActivity.player!!.play()
                    }
                } else {
                    finishWithEvent("Player error", error.errorCodeName)
                }
            }
        })
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }


    /**
     * Acts only when a home VAST ad exists, config.screenSaver is true and the screen saver URL is
     * non-empty. Otherwise no runnable is posted.
     */
    fun startVastTimer() {
        if (lazyVastAdInfo.value != null) {
            val config = appState.config
            if (config != null && config.screenSaver) {
                val screenSaverUrl = appState.config?.screenSaverUrl
                if (!screenSaverUrl.isNullOrEmpty()) {
                    Logger.debug(tag, "startTimerForVastAds: called")
                    handler.removeCallbacks(timeoutRunnable)
                    // The delay is in minutes: screenSaverReloadAds 3 gives 60 * 1000 * 3 = 180000
                    // ms. Removing each runnable before posting keeps at most one pending copy.
                    handler.postDelayed(
                        timeoutRunnable,
                        (60 * 1000 * (appState.config!!.screenSaverReloadAds)).toLong()
                    )
                    handler.removeCallbacks(vastAdRunnable)
                    handler.postDelayed(vastAdRunnable, (60 * 1000 * (appState.config!!.screenSaverReloadAds)).toLong())

                    // Clears any current ad manager. timeoutRunnable then acts only if
                    // vastAdManager is set again before it fires.
                    if (vastAdManager != null) {
                        vastAdManager!!.releasePlayer()
                        vastAdManager = null
                    }

                }
            }
        }
    }

}
