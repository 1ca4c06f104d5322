/*
 * Handles IMA video ad player callbacks for one VastAdManager. It acts only on end and error and
 * leaves the other callbacks empty. When an ad ends, it shows the placeholder and hides the player
 * view. On an error, it clears adReady, shows the placeholder, and reports to the listener that
 * the ad is hidden and failed. It then records a failed_to_load Countly event.
 */
package ads

import analytics.AdType
import analytics.Flavour
import android.view.View
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import ly.count.android.sdk.Countly

class VastAdPlayerCallback(val manager: VastAdManager) : VideoAdPlayer.VideoAdPlayerCallback {
    override fun onAdProgress(
        adMediaInfo: AdMediaInfo,
        videoProgressUpdate: VideoProgressUpdate,
    ) {
    }

    override fun onBuffering(adMediaInfo: AdMediaInfo) {
    }

    override fun onContentComplete() {
    }

    override fun onEnded(adMediaInfo: AdMediaInfo) {
        manager.setPlaceholderVisible(true)
        // Uses !!, so this throws if the manager has no player view set.
        manager.playerView!!.visibility = View.GONE
    }

    override fun onError(adMediaInfo: AdMediaInfo) {
        manager.adReady = false
        manager.setPlaceholderVisible(true)
        manager.listener?.onAdVisibilityChanged(false)
        manager.listener?.onAdFailed()

        val contentParams: MutableMap<String, Any> = HashMap()
        contentParams["ads_status"] = "failed_to_load"
        contentParams["ads_type"] = AdType.VAST_ADS
        contentParams["ads_location"] = manager.location
        contentParams["flavour"] = Flavour.name
        // The event is skipped rather than queued when Countly is not initialized.
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().events().recordEvent("Ads_Vast", contentParams)
        }
    }

    override fun onLoaded(adMediaInfo: AdMediaInfo) {
    }

    override fun onPause(adMediaInfo: AdMediaInfo) {
    }

    override fun onPlay(adMediaInfo: AdMediaInfo) {
    }

    override fun onResume(adMediaInfo: AdMediaInfo) {
    }

    override fun onVolumeChanged(
        adMediaInfo: AdMediaInfo,
        volume: Int,
    ) {
    }
}
