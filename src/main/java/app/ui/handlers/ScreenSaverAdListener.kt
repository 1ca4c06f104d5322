/*
 * Connects VAST ad manager callbacks to the screen saver activity. Failure, completion and
 * ad-limit callbacks all restart the activity's VAST timer. Visibility changes pass playback
 * between the ad and the live screen saver player, so only one of them plays at a time.
 */
package app.ui.handlers

import logging.Logger
import ads.VastAdManager
import com.microsoft.appcenter.analytics.Analytics
import com.bellatra.activities.ScreenSaverActivity

class ScreenSaverAdListener(private val activity: ScreenSaverActivity) : VastAdManager.VastAdListener {

    override fun onAdLoaded() {
        Logger.debug(activity.tag, "onAdLoaded: --------->onAdLoaded")
    }

    override fun onAdPreLoaded() {
        Logger.debug(activity.tag, "onAdPreLoaded: -------->onAdPreLoaded")
        // Reschedules a check only when the manager reports an ad ready. Nothing happens if there
        // is no manager.
        activity.vastAdManager?.let {
            // A preload with no ready ad does nothing.
            if (it.adReady) it.scheduleCheck()
        }
    }

    override fun onAdFailed() {
        Analytics.trackEvent("Vast - Failed")
        // Failure, completion and limit-reached all end in startVastTimer, so the next ad attempt
        // is always rescheduled.
        activity.startVastTimer()
    }

    override fun onAllAdsCompleted() {
        Logger.debug(activity.tag, "onAdCompletion: -------------------->onAdCompletion")
        Analytics.trackEvent("Vast - Dismiss")
        activity.startVastTimer()
    }
    override fun onAdLimitReached() {
        activity.startVastTimer()
    }

    override fun onAdVisibilityChanged(visible: Boolean) {
        Logger.debug(activity.tag, "pauseLivePlayer: ----->pauseLivePlayer")
        // While the ad shows, the player is detached from the view and released before being
        // nulled, so no live stream keeps decoding underneath it.
        if (visible) {
            activity.binding.playerView.player = null
            activity.player?.release()
            activity.player = null
        } else {
            // The null check stops a second player when the ad hides twice. If config or
            // screenSaverUrl is null, playback stays stopped.
            if (activity.player == null) {
                activity.appState.config?.screenSaverUrl?.let {
                    activity.startPlayer(it)
                }
            }
        }
    }

    override fun onAdBufferingOrProgress() {

    }
}
