/*
 * Mutable holder for the app's settings: ad unit ids and custom ad values, version-check and
 * forced-update data, VPN and DNS settings, per-screen VAST ads, feature switches, pro-lock flags,
 * and the product and plugin lists. Every field is a public var with a default, so an instance can
 * be filled field by field, and the class is open so subclasses can extend it.
 */
package com.bellatra.models

import ads.VastAd

open class ModelOfConfig {
    /**
     * Starts at -1 rather than 0, unlike the other numeric field.
     */
    var screenSaverReloadAds: Long = -1
    var privacyPolicy: String? = null
    var adAppId: String? = null
    var adBannerAdId1: String? = null
    var adInterstitialAdId1: String? = null
    var adRewardAdId1: String? = null
    var adAppOpenAdId1: String? = null
    var adNativeAdId1: String? = null
    /**
     * Read-only alias that returns whatever adNativeAdId1 holds at the time of each read.
     */
    val adNativeId: String? get() = adNativeAdId1
    var versionCheck: Boolean = false
    var versionForceUpdate: Boolean = false
    var appSuspend: Boolean = false
    var versionCode: Int = 0
    var versionName: String? = null
    var vpnUrl: String? = null
    var vpnUsername: String? = null
    var vpnPassword: String? = null
    var pluginListEnabled: Boolean = false
    var weatherApi: String? = null
    var checkIp: String? = null
    var versionDownloadUrl: String? = null
    var versionUpdateMsg: String? = null
    var versionUpdateMsgImage: String? = null
    var screenSaverUrl: String? = null
    var bannerCustom: String? = null
    var interstitialCustom: String? = null
    var nativeCustom: String? = null
    var openAdCustom: String? = null
    var adsStatus: Boolean = false
    var adsPlaceHolderStatus: Boolean = false
    var screenSaver: Boolean = false
    var homeVastAd: VastAd? = null
    var networkInfoVastAd: VastAd? = null
    var fileManagerVastAd: VastAd? = null
    var deviceInfoVastAd: VastAd? = null
    var developerModeVastAd: VastAd? = null
    var speedTestVastAd: VastAd? = null
    var otherVastAd: VastAd? = null
    var vpn: Boolean = false
    var dns: Boolean = false
    var dnsPremium: Boolean = false
    var deviceInfo: Boolean = false
    var networkInfo: Boolean = false
    var storageInfo: Boolean = false
    var developerMode: Boolean = false
    var appList: Boolean = false
    var speedTest: Boolean = false
    /**
     * The only feature switch that starts as true; every other Boolean begins false.
     */
    var settings: Boolean = true
    var fileDownload: Boolean = false
    var fileDownloadCode: Boolean = false
    var fileManager: Boolean = false
    var purchase: Boolean = false
    var vpnProLock: Boolean = false
    var dnsPremiumProLock: Boolean = false
    var fileDownloadProLock: Boolean = false
    var sideLoadProLock: Boolean = false
    var remoteSupportProLock: Boolean = false
    var sideLoad: Boolean = false
    var sideLoadUrl: String? = null
    var analytServer: String? = null
    var analytKey: String? = null
    /**
     * Both lists start empty rather than null, so callers can iterate them without a null check.
     */
    var list: ArrayList<SkuData> = ArrayList()
    var pluginList: ArrayList<PluginItem> = ArrayList()

     /**
      * Builds the text by string templates in the order written: null fields print as "null", and
      * each list prints its elements through their own toString.
      */
     override fun toString(): String {
        return "ModelOfConfig(privacyPolicy=$privacyPolicy, adAppId=$adAppId, adBannerAdId1=$adBannerAdId1, adInterstitialAdId1=$adInterstitialAdId1, adRewardAdId1=$adRewardAdId1, adAppOpenAdId1=$adAppOpenAdId1, adNativeAdId1=$adNativeAdId1, versionCheck=$versionCheck, versionForceUpdate=$versionForceUpdate, appSuspend=$appSuspend, versionCode=$versionCode, versionName=$versionName, vpnUrl=$vpnUrl, vpnUsername=$vpnUsername, vpnPassword=$vpnPassword, weatherApi=$weatherApi, checkIp=$checkIp, versionDownloadUrl=$versionDownloadUrl, versionUpdateMsg=$versionUpdateMsg, versionUpdateMsgImage=$versionUpdateMsgImage, bannerCustom=$bannerCustom, interstitialCustom=$interstitialCustom, nativeCustom=$nativeCustom, openAdCustom=$openAdCustom, adsStatus=$adsStatus, adsPlaceHolderStatus=$adsPlaceHolderStatus, networkInfoVastAd=$networkInfoVastAd, fileManagerVastAd=$fileManagerVastAd, deviceInfoVastAd=$deviceInfoVastAd, developerModeVastAd=$developerModeVastAd, speedTestVastAd=$speedTestVastAd, otherVastAd=$otherVastAd, vpn=$vpn, dns=$dns, pluginListEnabled=$pluginListEnabled, dnsPremium=$dnsPremium, deviceInfo=$deviceInfo, networkInfo=$networkInfo, storageInfo=$storageInfo, developerMode=$developerMode, appList=$appList, speedTest=$speedTest, settings=$settings, fileDownload=$fileDownload, fileManager=$fileManager, purchase=$purchase, vpnProLock=$vpnProLock, dnsPremiumProLock=$dnsPremiumProLock, fileDownloadProLock=$fileDownloadProLock, sideLoadProLock=$sideLoadProLock, remoteSupportProLock=$remoteSupportProLock, list=$list, pluginList=$pluginList)"
    }
}
