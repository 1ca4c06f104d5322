/*
 * Receives VAST ad lifecycle callbacks for the device info screen, logs them under the fragment's
 * tag, and sends App Center events when an ad fails and when all ads complete. Preload handling
 * goes through the fragment's vastAdManager, so nothing is scheduled once the fragment has set it
 * to null.
 */
package app.settings2

import ads.VastAdManager
import com.microsoft.appcenter.analytics.Analytics
import logging.Logger

class DeviceInfoAdListener(val fragment: DeviceInfoFragment) : VastAdManager.VastAdListener {

    override fun onAdFailed() {
        Analytics.trackEvent("Vast - Failed")
    }

    override fun onAdPreLoaded() {
        Logger.debug(fragment.TAG, "onAdPreLoaded: -------->onAdPreLoaded")
        // The safe call does nothing after onDestroyView or a subscription message has cleared the
        // manager.
        fragment.vastAdManager?.apply {
            // Another check is scheduled only while the manager reports an ad ready.
            if (adReady) {
                scheduleCheck()
            }
        }
    }


    override fun onAdLimitReached() {

    }

    override fun onAdLoaded() {
        Logger.debug(fragment.TAG, "onAdLoaded: --------->onAdLoaded")
    }

    override fun onAllAdsCompleted() {
        Logger.debug(fragment.TAG, "onAdCompletion: -------------------->onAdCompletion")

        Analytics.trackEvent("Vast - Dismiss")
    }

    override fun onAdBufferingOrProgress() {
        Logger.debug(fragment.TAG, "onAdBufferingOrProgress: ----------->onAdBufferingOrProgress")
    }

    override fun onAdVisibilityChanged(visible: Boolean) {
        Logger.debug(fragment.TAG, "pauseLivePlayer: ----->pauseLivePlayer")
    }


}
