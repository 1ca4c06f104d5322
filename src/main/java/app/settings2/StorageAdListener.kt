/*
 * Answers VAST ad callbacks for a StorageFragment. Most callbacks only write debug logs under the
 * fragment's TAG. Reaching the ad limit and failing are also sent to App Center Analytics. A
 * preload can schedule another check on the fragment's ad loader.
 */
package app.settings2

import com.microsoft.appcenter.analytics.Analytics
import logging.Logger
import ads.VastAdManager

class StorageAdListener(val owner: StorageFragment) : VastAdManager.VastAdListener {
    override fun onAdLoaded() {
        Logger.debug(
            owner.TAG,
            "onAdLoaded: --------->onAdLoaded"
        )
    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {
        Logger.debug(
            owner.TAG,
            "pauseLivePlayer: ----->pauseLivePlayer"
        )
    }

    override fun onAdBufferingOrProgress() {
        Logger.debug(
            owner.TAG,
            "onAdBufferingOrProgress: ----------->onAdBufferingOrProgress"
        )
    }

    override fun onAdLimitReached() {
        Logger.debug(
            owner.TAG,
            "onAdCompletion: -------------------->onAdCompletion"
        )

        // Reaching the limit is recorded as a dismiss event.
        Analytics.trackEvent("Vast - Dismiss")
    }

    override fun onAdFailed() {
        // A failure is tracked with no log line.
        Analytics.trackEvent("Vast - Failed")
    }

    override fun onAdPreLoaded() {
        Logger.debug(
            owner.TAG,
            "onAdPreLoaded: -------->onAdPreLoaded"
        )
        val loader = owner.adLoader
        // A new check is scheduled only when the loader reports a ready ad.
        if (loader != null && loader.adReady) {
            loader.scheduleCheck()
        }
    }

    /**
     * Finishing all ads does nothing.
     */
    override fun onAllAdsCompleted() {

    }
}
