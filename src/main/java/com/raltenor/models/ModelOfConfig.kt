package com.raltenor.models

import ads.VastAd

/**
 * Mutable config holder. Every property has a default, so a new instance works before any value is
 * assigned.
 */
open class ModelOfConfig {
    /**
     * Defaults to -1, apart from zero or any positive setting.
     */
    var screenSaverReloadAds: Long = -1
    var privacyPolicy: String? = null
    var adAppId: String? = null
    var adBannerAdId1: String? = null
    var adInterstitialAdId1: String? = null
    var adRewardAdId1: String? = null
    var adAppOpenAdId1: String? = null
    var adNativeAdId1: String? = null
    var versionCheck: Boolean = false
    var versionForceUpdate: Boolean = false
    var appSuspend: Boolean = false
    var versionCode: Int = 0
    var versionName: String? = null
    var vpn_url: String? = null
    var vpn_username: String? = null
    var vpn_password: String? = null
    var plugin_list: Boolean = false
    var weather_api: String? = null
    var check_ip: String? = null
    var versionDownloadUrl: String? = null
    var versionUpdateMsg: String? = null
    var versionUpdateMsgImage: String? = null
    var screenSaverUrl: String? = null
    var bannerCustom: String? = null
    var interstitialCustom: String? = null
    var nativeCustom: String? = null
    var openAdCustom: String? = null
    var ads_status: Boolean = false
    var ads_place_holder_status: Boolean = false
    var screen_saver: Boolean = false
    /**
     * Each screen has its own ad. Null means none is set for that screen.
     */
    var homeVastAd: VastAd? = null
    var networkInfoVastAd: VastAd? = null
    var fileManagerVastAd: VastAd? = null
    var deviceInfoVastAd: VastAd? = null
    var developerModeVastAd: VastAd? = null
    var speedTestVastAd: VastAd? = null
    var otherVastAd: VastAd? = null
    var vpn: Boolean = false
    var dns: Boolean = false
    var dns_premium: Boolean = false
    var device_info: Boolean = false
    var network_info: Boolean = false
    var storage_info: Boolean = false
    var developer_mode: Boolean = false
    var app_list: Boolean = false
    var speed_test: Boolean = false
    /**
     * The only feature flag that defaults to true, so settings stays on unless it is overridden.
     */
    var settings: Boolean = true
    var file_download: Boolean = false
    var file_manager: Boolean = false
    var purchase: Boolean = false
    /**
     * The lock flags are separate from the matching feature flags, so a feature can be on and
     * locked at once.
     */
    var vpn_pro_lock: Boolean = false
    var dns_premium_pro_lock: Boolean = false
    var file_download_pro_lock: Boolean = false
    var side_load_pro_lock: Boolean = false
    var remote_support_pro_lock: Boolean = false
    var side_load: Boolean = false
    var side_load_url: String? = null
    var analyt_server: String? = null
    var analyt_key: String? = null
    /**
     * Both lists start empty rather than null, so callers can iterate without a null check.
     */
    var list: ArrayList<SkuData> = ArrayList()
    var pluginList: ArrayList<PluginItem> = ArrayList()

     /**
      * Nullable fields are interpolated directly, so unset values print as "null".
      */
     override fun toString(): String {
        return "ModelOfConfig(privacyPolicy=$privacyPolicy, adAppId=$adAppId, adBannerAdId1=$adBannerAdId1, adInterstitialAdId1=$adInterstitialAdId1, adRewardAdId1=$adRewardAdId1, adAppOpenAdId1=$adAppOpenAdId1, adNativeAdId1=$adNativeAdId1, versionCheck=$versionCheck, versionForceUpdate=$versionForceUpdate, appSuspend=$appSuspend, versionCode=$versionCode, versionName=$versionName, vpn_url=$vpn_url, vpn_username=$vpn_username, vpn_password=$vpn_password, weather_api=$weather_api, check_ip=$check_ip, versionDownloadUrl=$versionDownloadUrl, versionUpdateMsg=$versionUpdateMsg, versionUpdateMsgImage=$versionUpdateMsgImage, bannerCustom=$bannerCustom, interstitialCustom=$interstitialCustom, nativeCustom=$nativeCustom, openAdCustom=$openAdCustom, ads_status=$ads_status, ads_place_holder_status=$ads_place_holder_status, networkInfoVastAd=$networkInfoVastAd, fileManagerVastAd=$fileManagerVastAd, deviceInfoVastAd=$deviceInfoVastAd, developerModeVastAd=$developerModeVastAd, speedTestVastAd=$speedTestVastAd, otherVastAd=$otherVastAd, vpn=$vpn, dns=$dns, plugin_list=$plugin_list, dns_premium=$dns_premium, device_info=$device_info, network_info=$network_info, storage_info=$storage_info, developer_mode=$developer_mode, app_list=$app_list, speed_test=$speed_test, settings=$settings, file_download=$file_download, file_manager=$file_manager, purchase=$purchase, vpn_pro_lock=$vpn_pro_lock, dns_premium_pro_lock=$dns_premium_pro_lock, file_download_pro_lock=$file_download_pro_lock, side_load_pro_lock=$side_load_pro_lock, remote_support_pro_lock=$remote_support_pro_lock, list=$list, pluginList=$pluginList)"
    }
}
