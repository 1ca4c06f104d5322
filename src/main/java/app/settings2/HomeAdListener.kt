/*
 * Reacts to VAST ad events for HomeFragment. Load and preload events are logged, dismissal and
 * failure are tracked in App Center Analytics, and the screen saver is scheduled again after all
 * ads end. The host's player is paused or resumed as the ad's visibility changes. A null player or
 * a null screen saver manager is skipped through safe calls, and the limit and buffering events do
 * nothing.
 */
package app.settings2

import ads.VastAdManager
import com.microsoft.appcenter.analytics.Analytics
import logging.Logger

class HomeAdListener(private val host: HomeFragment) : VastAdManager.VastAdListener {
    override fun onAdLoaded() {
        Logger.debug(host.TAG, "onAdLoaded: --------->onAdLoaded")
    }

    override fun onAllAdsCompleted() {
        Logger.debug(host.TAG, "onAdCompletion: -------------------->onAdCompletion")
        // Once every ad has completed, a dismiss is recorded and then the screen saver is
        // scheduled again.
        Analytics.trackEvent("Vast - Dismiss")
        // Each time an ad starts playing, the screen saver is scheduled again.
        host.scheduleScreenSaver()
    }

    override fun onAdPreLoaded() {
        Logger.debug(host.TAG, "onAdPreLoaded: -------->onAdPreLoaded")

        // Checks are rescheduled only when the screen saver manager exists and reports adReady.
        host.screenSaverManager?.takeIf { it.adReady }?.scheduleCheck()
    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {
        Logger.debug(host.TAG, "pauseLivePlayer: ----->pauseLivePlayer :: $isVisible")

        // The host player pauses while the ad is visible and plays again once it hides.
        if (isVisible) {
            host.player?.pause()
        } else {
            host.player?.play()
        }
    }

    override fun onAdFailed() {
        Analytics.trackEvent("Vast - Failed")
    }

    override fun onAdLimitReached() {

    }

    override fun onAdBufferingOrProgress() {

    }

}
