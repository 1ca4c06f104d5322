/*
 * Starts a banner ad once its container has been laid out, and keeps the loading shimmer and
 * placeholder in step with the ad's state. The layout callback attaches an ad listener, sets the
 * unit ID and sizes, starts the load, logs a "request" event and then unregisters itself. The load
 * outcome reaches the listener's callbacks. "loaded", "show" and "failed_to_load" events go to
 * Countly, and matching App Center events are sent, each only when that SDK allows it.
 */
package app.settings2

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import analytics.AdType
import analytics.EventTracker
import logging.Logger
import com.microsoft.appcenter.analytics.Analytics
import java.util.Objects
import ly.count.android.sdk.Countly

class BannerAdLayoutListener(
    private val adView: AdManagerAdView,
    private val fragment: AdsFragment,
    private val adContainer: FrameLayout,
    private val placeholder: TextView,
    private val shimmerView: ShimmerFrameLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is attached before loadAd, so the first load's outcome reaches these
        // callbacks.
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Analytics.trackEvent("Banner - Dismiss")
            }

            // On failure the shimmer always stops and hides. The placeholder stays visible only
            // when the config's adsPlaceHolderStatus is true; null or false hides it.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Analytics.trackEvent("Banner - Failed")
                val prop: MutableMap<String, Any> = HashMap()
                prop["ads_status"] = "failed_to_load"
                prop["ads_type"] = AdType.VAST_ADS
                prop["ads_location"] = ""
                prop["flavour"] = EventTracker.flavour
                // Countly events are recorded only once the Countly SDK is initialized; before
                // that they are dropped rather than queued here.
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events()
                        .recordEvent("Ads_Banner", prop)
                }
                placeholder.visibility =
                    if (fragment.adManager.config?.adsPlaceHolderStatus == true) View.VISIBLE else View.GONE
                shimmerView.stopShimmer()
                shimmerView.visibility = View.GONE
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            // A loaded ad hides both the shimmer and the placeholder. A failure in these view
            // updates is printed and does not stop the analytics below.
            override fun onAdLoaded() {
                super.onAdLoaded()
                try {
                    shimmerView.stopShimmer()
                    shimmerView.visibility = View.GONE
                    placeholder.visibility = View.GONE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                val prop: MutableMap<String, Any> = HashMap()
                prop["ads_status"] = "loaded"
                prop["ads_type"] = AdType.VAST_ADS
                prop["ads_location"] = ""
                prop["flavour"] = EventTracker.flavour
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events()
                        .recordEvent("Ads_Banner", prop)
                }
                Analytics.trackEvent("Banner - Loaded")
                Objects.toString(adView.adSize)
            }

            // Same view reset as onAdLoaded, but it logs the "show" status.
            override fun onAdOpened() {
                super.onAdOpened()
                try {
                    shimmerView.stopShimmer()
                    shimmerView.visibility = View.GONE
                    placeholder.visibility = View.GONE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                val prop: MutableMap<String, Any> = HashMap()
                prop["ads_status"] = "show"
                prop["ads_type"] = AdType.VAST_ADS
                prop["ads_location"] = ""
                prop["flavour"] = EventTracker.flavour
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events()
                        .recordEvent("Ads_Banner", prop)
                }
                Analytics.trackEvent("BannerOpen App")
            }

            override fun onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked()
            }
        }
        // Needs both the config and adBannerAdId1 to be non-null; either being null throws here,
        // before any request is made.
        adView.adUnitId = fragment.adManager.config!!.adBannerAdId1!!
        val adSize: AdSize = getAdSize(adContainer)
        Logger.d(fragment.logTag, "Banner: adSize :: $adSize")
        // FLUID is the only size passed to setAdSizes, so the container-derived size above is only
        // logged.
        val adSizes = arrayOf(
            AdSize.FLUID
        )
        Logger.d(fragment.logTag, "Banner: adSizes :: ${adSizes.contentToString()}")
        adView.setAdSizes(*adSizes)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val prop: MutableMap<String, Any> = HashMap()
        prop["ads_status"] = "request"
        prop["ads_type"] = AdType.VAST_ADS
        prop["ads_location"] = ""
        prop["flavour"] = EventTracker.flavour
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().events()
                .recordEvent("Ads_Banner", prop)
        }
        // Removing the listener makes this setup run once, on the first layout pass, when the
        // container already has a measured width and height.
        adContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Turns the container's pixel size into density-independent units, truncating each. Example:
     * 1080×150 px at density 2.75 gives 392×54.
     */
    private fun getAdSize(mAdContainer: FrameLayout): AdSize {
        val displayMetrics = fragment.resources.displayMetrics
        val adWidthPixels = mAdContainer.width.toFloat()
        val density = displayMetrics.density
        val adWidth = (adWidthPixels / density).toInt()
        val adHeight = (mAdContainer.height.toFloat() / density).toInt()
        return AdSize(adWidth, adHeight)
    }
}
