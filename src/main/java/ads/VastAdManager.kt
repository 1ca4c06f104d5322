/*
 * Plays VAST ads for one location. init stores the config, view, activity and listener. Each
 * loadNextAd call then builds a fresh ImaAdsLoader and ExoPlayer and attaches the current tag URL
 * as the ad configuration of a bundled raw video. Requests are counted against adLimit inside a
 * frequencyCap-minute window, which resets once it has elapsed. The IMA callbacks and the player
 * listener receive this manager and write back into its shared fields (adReady, playerView,
 * listener). After a playback error they can call loadNextAd again. init must run before
 * loadNextAd, because config and context are dereferenced with !!.
 */
package ads

import analytics.AdType
import analytics.Flavour
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.common.base.Strings
import com.purple.tools.R
import ly.count.android.sdk.Countly

/**
 * location is sent as ads_location in every Countly event raised for this manager, including the
 * failure event from the player callback.
 */
class VastAdManager(@JvmField val location: String) {
    var config: VastAd? = null
    @JvmField
    var tags: List<VastTag> = emptyList()
    @JvmField
    var tagIndex = 0
    var requestCount = 0
    /**
     * A startTime of 0 means no cap window has begun. loadNextAd then opens one and counts
     * requests within it.
     */
    var startTime = 0L

    @JvmField
    var player: ExoPlayer? = null
    @JvmField
    var playerView: StyledPlayerView? = null
    var context: Context? = null

    val logTag = "VAST_ADS_CHECK : --->"

    /**
     * Gates setPlaceholderVisible, so the placeholder appears only when this flag was true at
     * init.
     */
    var showPlaceholder = false
    var placeholderView: View? = null

    @JvmField
    var enabled = true
    /**
     * Cleared by the error paths in VastAdPlayerCallback and VastPlayerListener.
     */
    @JvmField
    var adReady = false

    val handler = Handler(Looper.getMainLooper())
    val retryRunnable =
        Runnable {
            if (enabled) {
                scheduleCheck() // again schedule periodic check
            }
        }

    @JvmField
    var adsLoader: ImaAdsLoader? = null
    @JvmField
    var adEvent: AdEvent? = null
    var currentTagUrl: String? = null
    /**
     * Applied as volume 0 or 1 to each newly built player, so it survives player rebuilds.
     */
    var muted: Boolean = true

    @JvmField
    var listener: VastAdListener? = null

    interface VastAdListener {
        fun onAdLimitReached()

        fun onAdLoaded()

        fun onAllAdsCompleted()

        fun onAdFailed()

        fun onAdPreLoaded()

        fun onAdBufferingOrProgress()

        fun onAdVisibilityChanged(visible: Boolean)
    }

    /**
     * Only stores state and loads nothing. A null config yields an empty tag list, but loadNextAd
     * still requires a non-null config.
     */
    fun init(
        config: VastAd?,
        playerView: StyledPlayerView?,
        context: FragmentActivity?,
        placeholder: TextView?,
        showPlaceholder: Boolean,
        listener: VastAdListener?,
    ) {
        this.playerView = playerView
        this.config = config
        this.tags = config?.tagList ?: emptyList()
        this.context = context
        this.showPlaceholder = showPlaceholder
        this.placeholderView = placeholder
        this.listener = listener
    }

    /**
     * Cancels any pending retryRunnable first, so no further check is posted after the player is
     * released.
     */
    fun stop() {
        handler.removeCallbacks(retryRunnable)
        releasePlayer()
    }

    /**
     * Releases the player entirely, so a later resume(true) is what rebuilds it through
     * loadNextAd.
     */
    fun pause() {
        playerView?.let { playerView?.onPause() }
        releasePlayer()
    }

    /**
     * With isOnResume false this only resumes the view and does not create a player.
     */
    fun resume(isOnResume: Boolean = false) {
        if (isOnResume) {
            loadNextAd()
        }
        playerView?.onResume()
    }

    /**
     * Removing before posting keeps at most one retryRunnable pending, however often this is
     * called.
     */
    fun scheduleCheck() {
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, 50)
    }

    /**
     * Hides and detaches the view, then releases loader and player. The adsLoader field keeps its
     * released instance; loadNextAd clears it before building a new one.
     */
    @Suppress("DEPRECATION")
    fun releasePlayer() {
        playerView?.let {
            it.visibility = View.GONE
            it.setBackgroundColor(Color.TRANSPARENT)
            it.player = null
            it.background = null
        }
        adsLoader?.let {
            it.setPlayer(null)
            it.release()
        }
        player?.let {
            it.playWhenReady = false
            it.release()
            player = null
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the placeholder's layout space when hidden.
     */
    fun setPlaceholderVisible(visible: Boolean) {
        if (visible && showPlaceholder) {
            placeholderView?.visibility = View.VISIBLE
        } else {
            placeholderView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Example: frequencyCap 5 and adLimit 3 give a 300000 ms window. The fourth call inside it
     * shows the placeholder and fires onAdLimitReached. The first call after 5 minutes resets the
     * count to 0 and loads. That reset branch skips the limit check for that call.
     */
    fun loadNextAd() {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
            requestCount = 0
        }
        if (System.currentTimeMillis() - startTime > config!!.frequencyCap * 60000L) {
            // reset time and cap after specified cap
            startTime = System.currentTimeMillis()
            requestCount = 0
        } else if (requestCount >= config!!.adLimit) {
            setPlaceholderVisible(true)
            // stop loading next if  cap reach
            listener?.onAdLimitReached()
            return
        }

        if (tagIndex < tags.size) {
            val tagUrl = tags[tagIndex].url

            player?.release()
            player = null

            if (!Strings.isNullOrEmpty(tagUrl)) {
                currentTagUrl = tagUrl
                // Counted before any setup, so a request whose setup throws still uses up part of
                // adLimit.
                requestCount++

                releasePlayer()
                adsLoader?.run {
                    setPlayer(null)
                    adsLoader = null
                }

                // Each callback object receives this manager, so IMA events update its fields and
                // listener.
                adsLoader =
                    ImaAdsLoader
                        .Builder(context!!)
                        .setFocusSkipButtonWhenAvailable(false)
                        .setAdEventListener(VastAdEventListener(this@VastAdManager))
                        .setAdErrorListener(VastAdErrorListener(this@VastAdManager))
                        .setVideoAdPlayerCallback(VastAdPlayerCallback(this@VastAdManager))
                        .build()

                // Setup failures go to the listener too; the request is still counted and still reported
                // below.
                try {
                    // Local ad insertion routes ad requests through AdsLoaderProvider and renders
                    // them over playerView.
                    val adsMediaSourceFactory: DefaultMediaSourceFactory =
                        DefaultMediaSourceFactory(DefaultDataSource.Factory(context!!))
                            .setLocalAdInsertionComponents(
                                AdsLoaderProvider(this@VastAdManager),
                                playerView!!,
                            )

                    player =
                        ExoPlayer
                            .Builder(context!!)
                            .setMediaSourceFactory(adsMediaSourceFactory)
                            .build()

                    player?.volume = if (muted) 0f else 1f

                    player?.addListener(VastPlayerListener(this))
                    playerView!!.player = player
                    adsLoader?.setPlayer(player)

                    // The bundled raw video serves as content; the ads come from the tag's ads
                    // configuration.
                    val contentUri =
                        RawResourceDataSource
                            .buildRawResourceUri(R.raw.dummy_vid)

                    if (!Strings.isNullOrEmpty(currentTagUrl)) {
                        // placement is appended with &, so a tag ending in ?a=1 with placement p
                        // becomes ?a=1&paln=p. An empty placement leaves the URL unchanged.
                        val uri =
                            Uri.parse(currentTagUrl + if (TextUtils.isEmpty(placement)) "" else "&paln=" + placement)
                        uri.toString()

                        val adsConfiguration = MediaItem.AdsConfiguration.Builder(uri).build()
                        val mediaItem =
                            MediaItem.Builder()
                                .setUri(contentUri)
                                .setAdsConfiguration(adsConfiguration)
                                .build()
                        player?.addMediaItem(mediaItem)
                        player?.prepare()
                        // Prepared but not started, so the ad buffers until something sets
                        // playWhenReady.
                        player?.playWhenReady = false
                    }
                } catch (e: Exception) {
                    e.message
                    e.printStackTrace()
                    listener?.onAdFailed()
                }

                // The request event is recorded whenever the tag URL is non-empty, even if setup
                // threw, but only when Countly is initialized.
                val contentParams: MutableMap<String, Any> = HashMap()
                contentParams["ads_status"] = "request"
                contentParams["ads_type"] = AdType.VAST_ADS
                contentParams["ads_location"] = location
                contentParams["flavour"] = Flavour.name
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events().recordEvent("Ads_Vast", contentParams)
                }
            }
        } else {
            // Reached when tagIndex is past the end, including when tags is empty.
            setPlaceholderVisible(true)
        }
    }

    /**
     * Shared by every VastAdManager, so one assignment changes the URL of all later requests.
     */
    companion object {
        @JvmField
        var placement: String = ""
    }
}
