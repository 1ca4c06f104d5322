/*
 * Each property reads AppData again on every access, so nothing is cached. A missing config turns
 * VAST ads off, gives a null VAST config and hides the placeholder.
 */
package config

import app.data.AppData

/** The file manager's ad switches, from the remote config (ads_status, vast_ads.file_manager, ads_place_holder_status) and the purchase. */
object AppFlags {
    val vastAdsEnabled get() = AppData.getInstance().config?.adsStatus == true
    val isAdFree get() = AppData.getInstance().isPremium
    val vastConfig get() = AppData.getInstance().config?.fileManagerVastAd
    val hideAdPlaceholder get() = AppData.getInstance().config?.adsPlaceHolderStatus != true
}
