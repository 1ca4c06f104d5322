/*
 * Holds app-wide state for one shared instance: the remote configuration, the premium flag,
 * location, weather and public IP, plus the clock and screen-saver timers. loadConfig fetches the
 * configuration through HttpAsyncTask and parses it into a ModelOfConfig. It copies some flags
 * into AppUtils, caches the model as JSON in SettingsPrefs, and falls back to that cache when the
 * response is empty or the request fails. checkGlobalTime pushes a per-minute clock into timeCache
 * and periodically calls fetchWeather, which needs a location and first resolves one from publicIp
 * when none is known. startScreenSaverTimer and resetScreenSaverTimer arm a one-shot timer that
 * opens ScreenSaverActivity only while the app is in the foreground.
 */
package app.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import api.ApiRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.purple.tools.R
import com.raltenor.utils.MyApplication
import com.bellatra.activities.ScreenSaverActivity
import com.bellatra.models.CpuInfo
import com.bellatra.models.ModelOfConfig
import com.bellatra.models.PluginItem
import com.bellatra.models.PublicIpResponse
import com.bellatra.models.SkuData
import ads.VastAd
import ads.VastTag
import app.filemanager.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import time.formatTime
import util.optString
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Reached through getInstance; it is a KoinComponent so that get() can supply the repository.
 */
class AppData : KoinComponent {
    // The ad-free flag is the premium flag: one flag for both.
    var isBusy: Boolean
        get() = isPremium
        set(value) { isPremium = value }
    /**
     * Stays null until loadConfig or getInstance fills it from the network or the cache, so
     * readers go through ?. and treat null as "no configuration".
     */
    var config: ModelOfConfig? = null
    @JvmField
    var isPremium: Boolean = false
    @JvmField
    var location: Location? = null
    @JvmField
    var weatherJson: JsonObject? = null
    /**
     * Copied from config.privacyPolicy during parsing; it is not recomputed if config is replaced
     * later.
     */
    var privacyPolicyUrl: String? = null
    /**
     * Set once the screen saver has been launched; nothing in this class sets it back to false, so
     * startScreenSaverTimer stays a no-op until other code clears it.
     */
    var screenSaverStarted = false
    /**
     * Only read by fetchWeather when no location is known; nothing in this class assigns it.
     */
    var publicIp: PublicIpResponse? = null //ip-address

    /**
     * Holds the minute interval from checkGlobalTime; disposing it on each call keeps a single
     * clock running.
     */
    private var timerSubscription: Disposable? = null
    private val tag = AppData::class.java.simpleName
    /**
     * deviceType starts as an empty string, so this is false until another class sets "TV".
     */
    val isTvDevice: Boolean
        get() = deviceType == "TV"
    /**
     * Holds the pending screen-saver timer; startScreenSaverTimer treats a live, undisposed value
     * as already armed.
     */
    var screenSaverTimer: Disposable? = null

    /**
     * isCalledFrom is only logged, to tell callers apart; the early return below uses the same
     * setting and default as startScreenSaverTimer, so with it off nothing is reset or started.
     */
    fun resetScreenSaverTimer(isCalledFrom: Int) {
        if (!SettingsPrefs.getBoolean(10, true)) return
        Logger.d(
            tag,
            "resetTimerForScreenSaver: called from $isCalledFrom :: ${SettingsPrefs.getScreenSaverTime()}"
        )
        // Disposal must come first, because startScreenSaverTimer returns early while a live timer
        // is stored, and the restart would otherwise be ignored.
        screenSaverTimer?.dispose()
        screenSaverTimer = null
        startScreenSaverTimer()
    }

    fun fetchWeather() {
        // With a known location, fetch weather only if the config carries the weather API URL.
        // Without one, nothing happens.
        location?.let {
            // The ?: return leaves the whole method when the weather API is missing; without it
            // the inner let would yield null and the outer ?: run would start an IP look-up even
            // though a location is known.
            config?.weatherApi?.let { apiKey ->
                GlobalScope.launch {
                    // Runs on GlobalScope's default dispatcher; each result is stored in
                    // weatherJson and posted on MessageBus, while errors are printed and leave the
                    // previous weatherJson in place.
                    weatherRepository.fetchWeather(location!!, apiKey)
                        .catch { it.printStackTrace() }.collect {
                            weatherJson = it
                            MessageBus.getInstance().post(it)
                        }
                }

            } ?: return
        } ?: run {
            // No location known yet: resolve it from the public IP first. The system property
            // tools.ipapi.url points the look-up elsewhere (the README names it).
            publicIp?.ip?.let { ip ->
                GlobalScope.launch {
                    // The address is the base URL followed by "/<ip>/json/", using the address
                    // held in publicIp.
                    weatherRepository.fetchIp("${System.getProperty("tools.ipapi.url", "https://ipapi.co")}/$ip/json/")
                        .catch { it.printStackTrace() }
                        .collect {
                            try {
                                val ipLocation = Location("Source")
                                // A missing or non-numeric latitude or longitude throws here; the
                                // catch below then swallows it, leaving location null.
                                ipLocation.latitude = it["latitude"].asDouble
                                ipLocation.longitude = it["longitude"].asDouble
                                // Storing through setLocation means the next fetchWeather takes
                                // the weather branch instead of looking up the IP again.
                                setLocation(ipLocation)
                                fetchWeather()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                }

            }
        }
    }

    /**
     * Resolved from Koin when the instance is constructed, so the ApiRepository binding must
     * already exist.
     */
    private val weatherRepository: ApiRepository = get()

    /**
     * Restarts the clock: the old interval is disposed, the current time is emitted at once, and a
     * new interval emits every minute after. isFromOther adds a marker string so subscribers can
     * react to a changed time-format setting.
     */
    fun checkGlobalTime(isFromOther: Boolean) {
        timerSubscription?.let {
            it.dispose()
        }
        timerSubscription = null
        // The zone comes from the stored setting, defaulting to the device zone id; the value is
        // the current epoch time in milliseconds.
        var newMinute: Long = Calendar.getInstance(
            TimeZone.getTimeZone(
                SettingsPrefs.getString(
                    1,
                    TimeZone.getDefault().id
                )
            )
        ).timeInMillis
        Logger.d(tag, "Check Global Time=$newMinute")
        timeCache.onNext(formatTime(newMinute))
        // Emitted after the time, so a BehaviorSubject subscriber that joins later sees the marker
        // as the latest value rather than the time.
        if (isFromOther) timeCache.onNext("update_time_format_setting")
        // Initial delay and period are both one minute, and results are delivered on the main
        // thread.
        timerSubscription = Observable.interval(1, 1, TimeUnit.MINUTES, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Advances from the start moment instead of reading the clock again: a start at
                // 10:00:40 emits the 10:01:40 time on the first tick, so ticks are not aligned to
                // whole minutes.
                newMinute += TimeUnit.MINUTES.toMillis(1)
                // weatherTickCount goes -1, 0 … 5 and then resets to -1, so weather is refreshed on
                // every sixth tick, about every six minutes. The count is not reset here, so a
                // restart keeps the current position.
                weatherTickCount++
                if (weatherTickCount == 5) {
                    weatherTickCount = -1
                    fetchWeather()
                }
                timeCache.onNext(formatTime(newMinute))
            }
    }

    var deviceType = ""
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a screen that
     * subscribes late still gets the current time or marker.
     */
    val timeCache: BehaviorSubject<String> = BehaviorSubject.create()
    var cpuInfos: MutableList<CpuInfo>
    /**
     * Defaults to 15 and has a private setter; nothing in this class changes it.
     */
    var reloadSeconds: Long = 15
        private set
    private var weatherTickCount = -1


    /**
     * Passing null clears the location, so the fetchWeather call here falls back to the public-IP
     * look-up.
     */
    fun setLocation(newLocation: Location?) {
        location = newLocation
        fetchWeather()
        Logger.d(tag, "set location: $location")
    }

    /**
     * Registers a listener with HttpAsyncTask and starts it; parsing happens in onResponse, while
     * onSuccess and onError persist or restore the config and call callBack.
     */
    fun loadConfig(context: Context, callBack: () -> Unit) {
        val listener: HttpAsyncTask.TaskListener = object : HttpAsyncTask.TaskListener {
            override fun onStart() {}

            override fun onResponse(res: String) {
                // A fresh model replaces the old one on every response, so lists such as list and
                // pluginList start empty and are not duplicated across loads.
                config = ModelOfConfig()
                if (res.isNotEmpty()) {
                    val obj: JSONObject
                    try {
                        obj = JSONObject(res)
                        config?.adAppId = optString(
                            "ads_app_id", obj
                        )
                        config?.privacyPolicy = "privacy_policy".let {
                            optString(it, obj)
                        }
                        AppUtils.sideloadInstructions = "sideload_instructions".let {
                            optString(it, obj)
                        }

                        privacyPolicyUrl = config?.privacyPolicy
                        val jsonObject = obj.optJSONObject("api_key")
                        if (jsonObject != null) {
                            config?.vpnUrl =  "vpn_url".let { optString(it, jsonObject) }
                            config?.vpnUsername =  "vpn_username".let { optString(it, jsonObject) }
                            config?.vpnPassword =  "vpn_password".let { optString(it, jsonObject) }
                            config?.weatherApi =  "weather_api".let { optString(it, jsonObject) }
                            config?.checkIp =  "check_ip".let { optString(it, jsonObject) }
                            config?.sideLoadUrl =  "side_load_api".let { optString(it, jsonObject) }
                            config?.analytKey =  "analyt_key".let { optString(it, jsonObject) }
                            config?.analytServer = "analyt_server".let { optString(it, jsonObject) }
                        }
                        val jsonObjectApp = obj.optJSONObject("ads_app")
                        if (jsonObjectApp != null) {
                            config?.adsStatus  =  jsonObjectApp.optBoolean("ads_status")
                            config?.adsPlaceHolderStatus  =  jsonObjectApp.optBoolean("ads_place_holder_status")
                            config?.adBannerAdId1  = "ads_banner".let { optString(it, jsonObjectApp) }
                            config?.adInterstitialAdId1 = "ads_intrestial".let { optString(it, jsonObjectApp) }
                            config?.adNativeAdId1  = "ads_native".let { optString(it, jsonObjectApp)}
                            config?.adAppOpenAdId1  =  "ads_openapp".let { optString(it, jsonObjectApp)  }
                            config?.adRewardAdId1 = "ads_rewarded".let { optString(it, jsonObjectApp) }
                            // config was assigned at the top of onResponse, so the !! finds it
                            // set.
                            AppUtils.isRefreshing = config!!.adsStatus
                        }
                        val appOptions = obj.optJSONObject("app_option")
                        if (appOptions != null) {
                            config?.vpn  =  appOptions.optBoolean("vpn")
                            config?.dns  =  appOptions.optBoolean("dns")
                            config?.dnsPremium  =  appOptions.optBoolean("dns_premium")
                            config?.deviceInfo  =  appOptions.optBoolean("device_info")
                            config?.networkInfo  =  appOptions.optBoolean("network_info")
                            config?.storageInfo  =  appOptions.optBoolean("storage_info")
                            config?.developerMode  =  appOptions.optBoolean("developer_mode")
                            config?.appList  =  appOptions.optBoolean("app_list")
                            config?.speedTest = appOptions.optBoolean("speed_test")
                            config?.settings = appOptions.optBoolean("settings")
                            config?.pluginListEnabled = appOptions.optBoolean("plugin_list")
                            config?.fileDownload = appOptions.optBoolean("file_download")
                            config?.fileDownloadCode = appOptions.optBoolean("file_download_code")
                            config?.fileManager = appOptions.optBoolean("file_manager")
                            config?.purchase = appOptions.optBoolean("purchase")
                            config?.screenSaver = appOptions.optBoolean("screen_saver")
                            AppUtils.fileDownloadEnabled = config!!.fileDownload
                            AppUtils.fileDownloadCodeEnabled = config!!.fileDownloadCode
                            config?.sideLoad = appOptions.optBoolean("side_load")
                        }

                        val screenSaverObject = obj.optJSONObject("screen_saver")
                        if (screenSaverObject != null) {
                            config?.screenSaverUrl = screenSaverObject.optString("live_url")
                            config?.screenSaverReloadAds = screenSaverObject.optLong("ad_reload")
                        }
                        val proFeatureLock = obj.optJSONObject("pro_feature_lock")
                        if (proFeatureLock != null) {
                            // Each lock defaults to false when its key is absent.
                            config?.vpnProLock = proFeatureLock.optBoolean("vpn",false)
                            config?.remoteSupportProLock = proFeatureLock.optBoolean("remote_support",false)
                            config?.dnsPremiumProLock = proFeatureLock.optBoolean("dns_premium",false)
                            config?.fileDownloadProLock = proFeatureLock.optBoolean("file_download",false)
                            config?.sideLoadProLock = proFeatureLock.optBoolean("side_load",false)

                        }
                        // Computed once from the current isPremium; a later change to isPremium
                        // does not update AppUtils.isSelecting until the config loads again.
                        AppUtils.isSelecting = !isPremium && config!!.fileDownloadProLock
                        val proFeature = obj.optJSONArray("pro_feature")
                        if (proFeature != null) {
                            for (i in 0 until proFeature.length()) {
                                // getString throws when title, sku or Description (capital D) is
                                // missing, and the catch below then returns, so vast_ads and
                                // version_update_msg are skipped for that response.
                                val b = proFeature.getJSONObject(i)
                                config?.list!!.add(
                                    SkuData(
                                        b.getString("title"), b.getString("sku"),
                                        b.getString("Description"), b.optBoolean("status", true)
                                    )
                                )
                            }
                        }
                        val pluginList: JSONArray? = obj.optJSONArray("plugin_list")
                        if (pluginList != null) {
                            for (i in 0 until pluginList.length()) {
                                // Missing plugin fields become empty strings, false, or version 0
                                // instead of throwing.
                                val plugin = pluginList.getJSONObject(i)
                                config?.pluginList!!.add(
                                    PluginItem(
                                        plugin.optString("apk_url"),
                                        plugin.optString("name"),
                                        plugin.optString("pkg_name"),
                                        plugin.optString("playstore_url"),
                                        plugin.optBoolean("status"),
                                        plugin.optInt("version")
                                    )
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // The config keeps every field parsed before the failure and stays
                        // assigned, so onSuccess can still save it in that partial state.
                        return
                    }

                    //vast_ads
                    try {
                        // A separate try, so a malformed vast_ads block only loses the ads and
                        // still lets version_update_msg be read.
                        if (obj.has("vast_ads")) {
                            val vastAdsObj = obj.getJSONObject("vast_ads")
                            config?.networkInfoVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("network_info"))
                            config?.fileManagerVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("file_manager"))
                            config?.deviceInfoVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("device_info"))
                            config?.developerModeVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("developer_mode"))
                            config?.speedTestVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("speed_test"))
                            config?.otherVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("other"))
                            config?.homeVastAd =
                                parseAdConfig(vastAdsObj.optJSONObject("home"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    config?.versionUpdateMsg = "version_update_msg".let { optString(it, obj) }
                    return
                } else {
                    // An empty body falls back to the JSON cached under setting 4 by onSuccess;
                    // without a cache, config ends up null.
                    val oldData = SettingsPrefs.getString(
                        4,
                        null
                    )
                    if (oldData != null && !oldData.isEmpty()) {
                        try {
                            config = SettingsPrefs.loadConfigModel()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        config = null
                    }
                }
            }

            // Saves the config as JSON so later empty responses, errors and getInstance can
            // restore it, then copies adAppId into the metadata bundle. callBack runs whether or
            // not config is set.
            override fun onSuccess() {
                if (config != null) {
                    val gson = Gson()
                    SettingsPrefs.put(
                        4,
                        gson.toJson(config)
                    )
                    try {
                        val ai = context.packageManager.getApplicationInfo(
                            context.packageName, PackageManager.GET_META_DATA
                        )
                        val bundle = ai.metaData
                        val oldAppKey = bundle.getString(context.resources.getString(R.string.str_old_ad_mob_key))
                        Logger.d(tag, "Old Ad Unit KEY ----> : $oldAppKey")
                        // Copies the id only when it is non-null, not the literal text "null", and
                        // not empty; otherwise the bundle keeps its current value.
                        if (config?.adAppId != null && config?.adAppId?.equals("null") == false &&
                            !config?.adAppId?.isEmpty()!!
                        ) {
                            // Writes into the metaData bundle returned by getApplicationInfo; the
                            // log lines before and after show the value read before and after this
                            // put.
                            bundle.putString(
                                context.resources.getString(R.string.str_old_ad_mob_key),
                                config?.adAppId
                            )
                            val newAppKey = bundle.getString(context.resources.getString(R.string.str_old_ad_mob_key))
                            Logger.d(tag, "New Ad Unit KEY ----> : $newAppKey")
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                }
                callBack()
            }

            override fun onCleared() {}

            override fun onReset() {}

            // With a cached config present, it restores it and reuses onSuccess, which saves it
            // again and calls callBack; with no cache, callBack runs and config keeps whatever it
            // held before.
            override fun onError() {
                val oldData = SettingsPrefs.getString(
                    4,
                    null
                )
                if (oldData != null && !oldData.isEmpty()) {
                    // If loading the cache throws, this empty ModelOfConfig remains and onSuccess
                    // saves it over the cache.
                    config = ModelOfConfig()
                    try {
                        config = SettingsPrefs.loadConfigModel()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    onSuccess()
                } else {
                    callBack()
                }
            }
        }
        val httpAsyncTask = HttpAsyncTask(context, listener)
        httpAsyncTask.execute()
    }

    /**
     * Creates the shared AppData on first use and stores it in the companion's instance field.
     */
    object AppDataProvider {
        @JvmStatic
        fun getInstance(): AppData {
            if (instance == null) {
                instance = AppData()
            }
            // Retries loading the cached config on each call while config is still null, so a
            // later call can succeed where the first one found no cache.
            if (instance!!.config == null) {
                try {
                    instance!!.config = SettingsPrefs.loadConfigModel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return instance!!
        }


    }

    /**
     * Arms a one-shot timer using the stored screen-saver time in minutes; it does nothing when
     * the setting is off, a timer is already live, or the screen saver has already started.
     */
    fun startScreenSaverTimer() {
        if (!SettingsPrefs.getBoolean(10, true)) return
        if (screenSaverTimer != null && screenSaverTimer?.isDisposed == false) return
        if (!screenSaverStarted) {
            // A negative stored value becomes 0, so the timer fires almost at once.
            val delay: Long = (SettingsPrefs.getScreenSaverTime()).coerceAtLeast(0)
            screenSaverTimer = Observable.timer(delay, TimeUnit.MINUTES, Schedulers.computation())

                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    Logger.d(
                        tag,
                        "startTimerForScreenSaver subscribed: called"
                    )
                }
                .subscribe({
                    // Only a foreground app opens the screen saver; otherwise the timer is
                    // re-armed, so in the background it re-checks once per delay until the app
                    // returns to the foreground.
                    if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                        screenSaverStarted = true
                        Logger.d(
                            tag,
                            "startTimerForScreenSaverActivity: called"
                        )
                        val intent = Intent(MyApplication.getInstance()!!, ScreenSaverActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("screenSaverUrl", config?.screenSaverUrl)
                        // Clears the stored timer before launching, so the live-timer check in
                        // startScreenSaverTimer does not block a later start.
                        screenSaverTimer?.dispose()
                        screenSaverTimer = null
                        MyApplication.getInstance()!!.startActivity(intent)
                    } else {
                        resetScreenSaverTimer(5)
                    }
                }) { error: Throwable -> error.printStackTrace() }
        } else {
            Logger.d(
                tag, """startTimerForScreenSaver: returning....$screenSaverStarted :: false"""
            )
        }
    }

    /**
     * instance is the backing field for AppDataProvider, and getInstance here only forwards to it.
     */
    companion object {
        @JvmField
        var instance: AppData? = null

        @JvmStatic
        fun getInstance(): AppData = AppDataProvider.getInstance()

        /**
         * Returns null for a missing block; otherwise it builds a VastAd whose tags keep only
         * entries with a true status and a non-empty URL.
         */
        private fun parseAdConfig(jsonObj: JSONObject?): VastAd? {
            if (jsonObj == null) return null
            val vastTags = mutableListOf<VastTag>()
            jsonObj.optJSONArray("tag")?.let { tagsArray ->
                for (i in 0 until tagsArray.length()) {
                    // Missing entries or status keys count as false, so they are dropped: for
                    // [{status true, url "a"}, {status false, url "b"}] only the first becomes a
                    // VastTag.
                    val status = tagsArray.optJSONObject(i)?.optBoolean("app_vast_ads_s_status") == true
                    val url = optString("app_vast_ads_s", tagsArray.optJSONObject(i))
                    if (status && !url.isNullOrEmpty()) {
                        vastTags.add(VastTag(status = status, url = url))
                    }
                }
            }
            // Absent limits default to 0, so a block with tags but no numbers gives adLimit 0,
            // frequencyCap 0 and reload 0.
            return VastAd(
                adLimit = jsonObj.optInt("ad_limit"),
                frequencyCap = jsonObj.optInt("frequency_cap"),
                reload = jsonObj.optLong("reload"),
                tagList = vastTags
            )
        }
    }

    init {
        // Starts as an empty list; nothing in this class fills it.
        this.cpuInfos = ArrayList<CpuInfo>()
    }
}
