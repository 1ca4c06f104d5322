/*
 * Callbacks for the app-open ad on screen: AppOpenManager's static isShowing flag follows the ad,
 * and dismissal and a failed show take the same path. Both drop the spent ad before fetchAd runs,
 * so the manager holds no used ad while the next one loads.
 */
package helpers

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.raltenor.utils.AppOpenManager

/** Tracks the app-open ad on screen; once it is gone (or failed to show) the next one is fetched. */
class AdFullScreenCallback(private val manager: AppOpenManager) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        AppOpenManager.isShowing = true
    }

    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        AppOpenManager.isShowing = false
        manager.fetchAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.appOpenAd = null
        AppOpenManager.isShowing = false
        manager.fetchAd()
    }
}
