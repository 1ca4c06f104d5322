/*
 * Reacts to VAST ad events on behalf of FileManagerHomeFragment. A failure or completion is sent
 * to App Center Analytics as a named event.
 */
package app.downloader

import ads.VastAdManager
import com.microsoft.appcenter.analytics.Analytics

class VastAdListener(val owner: FileManagerHomeFragment) : VastAdManager.VastAdListener {
    override fun onAdLimitReached() {}
    override fun onAdLoaded() {
        owner.tag
    }

    override fun onAdFailed() {
        Analytics.trackEvent("Vast - Failed")
    }

    override fun onAllAdsCompleted() {
        owner.tag
        Analytics.trackEvent("Vast - Dismiss")
    }

    override fun onAdPreLoaded() {
        owner.tag
        val player = owner.adController
        // adController may be null. A check is scheduled only when the controller exists and
        // reports adReady.
        if (player != null && player.adReady) player.scheduleCheck()
    }

    override fun onAdVisibilityChanged(isFullyVisible: Boolean) {
        owner.tag
    }

    override fun onAdBufferingOrProgress() {
        owner.tag
    }
}
