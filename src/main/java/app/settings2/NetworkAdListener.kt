/*
 * Handles VAST ad events for NetworkFragment. Load, preload and visibility events only log, limit
 * reached logs and records a dismiss, failure records a failure, and buffering and
 * all-ads-completed do nothing. Unlike HomeAdListener, it does not touch any player when
 * visibility changes.
 */
package app.settings2

import ads.VastAdManager
import com.microsoft.appcenter.analytics.Analytics
import logging.Logger

/**
 * Turns VAST ad events into log lines and analytics events; only a loaded ad can trigger further ad
 * work.
 */
class NetworkAdListener(val fragment: NetworkFragment) :
    VastAdManager.VastAdListener {

    /**
     * In this listener the limit event is the one that records "Vast - Dismiss", logged under the
     * completion label.
     */
    override fun onAdLimitReached() {
        Logger.debug(fragment.TAG, "onAdCompletion: -------------------->onAdCompletion")
        Analytics.trackEvent("Vast - Dismiss")
    }

    override fun onAdPreLoaded() {
        Logger.debug(
            fragment.TAG,
            "onAdPreLoaded: -------->onAdPreLoaded"
        )
        // Check again only when the ad manager reports a ready ad
        val adManager = fragment.adController
        // A null controller skips the check without any log line.
        if (adManager != null && adManager.adReady) {
            // Both conditions must hold; a preload without a ready ad schedules nothing.
            adManager.scheduleCheck()
        }
    }

    /**
     * Resume and play events need no handling here.
     */
    override fun onAdBufferingOrProgress() {}

    override fun onAllAdsCompleted() {}

    override fun onAdFailed() {
        Analytics.trackEvent("Vast - Failed")
    }

    override fun onAdLoaded() {
        Logger.debug(
            fragment.TAG,
            "onAdLoaded: --------->onAdLoaded"
        )
    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {
        Logger.debug(
            fragment.TAG,
            "pauseLivePlayer: ----->pauseLivePlayer"
        )
    }

}
