package app.downloader

import ads.VastAdPlayer
import com.microsoft.appcenter.analytics.Analytics

/**
 * Failure and playing events are reported to App Center Analytics.
 */
class VastAdListener(val owner: FileManagerHomeFragment) : VastAdPlayer.Listener {
    override fun onAdCompleted() {}
    override fun onAdLoaded() {
        owner.tag
    }

    override fun onAdFailed() {
        Analytics.v("Vast - Failed")
    }

    override fun onAdPlaying() {
        owner.tag
        Analytics.v("Vast - Dismiss")
    }

    override fun onAdSkipped() {
        owner.tag
        val player = owner.adPlayer
        // A check is scheduled only when a player exists and has marked its ad as failed.
        if (player != null && player.isAdFailed) player.scheduleCheck()
    }

    override fun onAdVisibilityChanged(isFullyVisible: Boolean) {
        owner.tag
    }

    override fun onAdResumed() {
        owner.tag
    }
}
