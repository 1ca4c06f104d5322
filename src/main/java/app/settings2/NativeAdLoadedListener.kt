/*
 * Shows a loaded native ad inside the settings list. It gives the ad to the fragment's adapter and
 * resubmits the menu with an extra entry at position 1. It then records a "show" event when
 * Countly is initialized. If the fragment's activity is gone or destroyed, the ad is destroyed and
 * nothing else happens.
 */
package app.settings2

import app.data.NativeAdHolder
import analytics.AdType
import analytics.EventTracker
import com.google.android.gms.ads.nativead.NativeAd
import com.bellatra.models.MenuButton
import ly.count.android.sdk.Countly

class NativeAdLoadedListener(
    private val settingsFragment: SettingsFragment,
    private val menuItemList: ArrayList<MenuButton>,
) : NativeAdHolder.Callback {
    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        // A missing or destroyed activity means no list to show the ad in, so the ad's resources
        // are released at once.
        if (settingsFragment.activity == null || settingsFragment.activity?.isDestroyed == true) {
            nativeAd?.destroy()
            return
        }
        nativeAd?.let { ad ->
            settingsFragment.let { frag ->
                val buttonList: ArrayList<MenuButton> = menuItemList
                frag.settingAdapter.nativeAd = ad
                // The copy leaves menuItemList itself unchanged. Inserting at index 1 needs at
                // least one menu item, or add throws IndexOutOfBoundsException.
                val finalSettingsItems = buttonList.toMutableList()
                finalSettingsItems.add(1, MenuButton(false, "", 1000, 0))
                frag.settingAdapter.submitList(finalSettingsItems)
                val prop: MutableMap<String, Any> = HashMap()
                prop["ads_status"] = "show"
                prop["ads_type"] = AdType.VAST_ADS
                prop["ads_location"] = ""
                prop["flavour"] = EventTracker.flavour
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events()
                        .recordEvent("Ads_Native", prop)
                }
            }
        }
    }
}
