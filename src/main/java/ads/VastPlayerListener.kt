/*
 * Reacts to ExoPlayer playback errors for a VastAdManager by stopping playback, hiding the ad view
 * and notifying the listener. It then releases the player and, while the manager is enabled,
 * requests the next ad. Any exception along that path is printed and swallowed.
 */
package ads

import android.graphics.Color
import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

@Suppress("DEPRECATION")
class VastPlayerListener(
    val manager: VastAdManager,
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        try {
            manager.adReady = false

            manager.player?.playWhenReady = false

            manager.setPlaceholderVisible(true)
            manager.playerView!!.visibility = View.GONE
            manager.playerView!!.setBackgroundColor(Color.TRANSPARENT)
            manager.listener?.onAdVisibilityChanged(false)
            manager.listener?.onAdFailed()

            manager.releasePlayer()

            // The retry reuses the same tagIndex and counts toward adLimit, so retries stop once
            // the cap is reached.
            if (manager.enabled) {
                manager.loadNextAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
    }
}
