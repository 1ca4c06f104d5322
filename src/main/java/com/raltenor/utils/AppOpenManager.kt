/*
 * Loads an app-open ad and shows it whenever the whole process comes to the foreground. The
 * constructor registers the instance for activity callbacks and process lifecycle events, so
 * creating it is enough to start it working. Activity callbacks keep currentActivity pointing at
 * the latest created or resumed activity, and the process ON_START event tries to show the cached
 * appOpenAd on it. When it cannot, onStart calls fetchAd, which loads a new ad into appOpenAd
 * through a callback and records request, loaded and failed events in Countly when Countly is
 * initialized. Both paths stop while AppData reports busy or its config does not turn ads on.
 */
package com.raltenor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.bellatra.models.ModelOfConfig
import analytics.AdType
import analytics.EventTracker
import app.data.AppData
import ly.count.android.sdk.Countly
import logging.Logger
import helpers.AdFullScreenCallback
import app.data.SettingsPrefs
import java.util.HashMap

private const val LOG_TAG = "AppOpenManager"

/**
 * Loads app open ads and shows them when the app moves to the foreground.
 */
class AppOpenManager(myApp: Application, private val appSettings: AppData) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        /**
         * Shared by all instances through the companion and read by onStart so a second ad is not
         * shown over one already on screen. Nothing in this class changes it.
         */
        var isShowing: Boolean = false
    }


    private val application: Application = myApp

    /**
     * Null means no ad is cached. fetchAd returns early while this holds an ad, so this class
     * starts a load only when nothing is cached.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Reassigned on each fetchAd call that gets past the early returns, and before the unit ID
     * check, so it is always set by the time AppOpenAd.load receives it.
     */
    private lateinit var loadCallback: AppOpenAdLoadCallback

    private var currentActivity: Activity? = null

    private val config: ModelOfConfig? = SettingsPrefs.loadConfigModel()

    init {
        this.application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun fetchAd() {
        // The checks run in this order: busy, then ads turned off (a null config counts as off),
        // then an ad already cached.
        if (appSettings.isBusy) return
        if (appSettings.config?.adsStatus != true) return
        if (appOpenAd != null) {
            Logger.debug(LOG_TAG, "fetchAd: ")
            return
        }
        loadCallback = object : AppOpenAdLoadCallback() {
            // Handle the error.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Logger.debug(LOG_TAG, "error in loading")
                val params = HashMap<String, Any>()
                params["ads_status"] = "failed_to_load"
                params["ads_type"] = AdType.VAST_ADS
                params["ads_location"] = ""
                params["flavour"] = EventTracker.flavour
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events()
                        .recordEvent("Ads_App_Open", params)
                }
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                // Called when an app open ad has loaded.
                Logger.debug(LOG_TAG, "onAdLoaded: ")
                // Caching the ad here is what lets a later onStart show it. The callback runs
                // after fetchAd has already returned.
                appOpenAd = ad
                val params = HashMap<String, Any>()
                params["ads_status"] = "loaded"
                params["ads_type"] = AdType.VAST_ADS
                params["ads_location"] = ""
                params["flavour"] = EventTracker.flavour
                if (Countly.sharedInstance().isInitialized) {
                    Countly.sharedInstance().events()
                        .recordEvent("Ads_App_Open", params)
                }
            }
        }
        val request = AdRequest.Builder().build()
        val adUnit=appSettings.config?.adAppOpenAdId1
        // The unit ID is rejected when it is null, empty, or the literal text "null" in any letter
        // case. In those cases no load is started and no request event is recorded.
        if ((adUnit != null) && (!adUnit.equals("null",true))&& adUnit.isNotEmpty()) {
            val params = HashMap<String, Any>()
            params["ads_status"] = "request"
            params["ads_type"] = AdType.VAST_ADS
            params["ads_location"] = ""
            params["flavour"] = EventTracker.flavour
            if (Countly.sharedInstance().isInitialized) {
                Countly.sharedInstance().events()
                    .recordEvent("Ads_App_Open", params)
            }
            // The load is asynchronous, and its outcome reaches appOpenAd only through
            // loadCallback.
            AppOpenAd.load(
                application, adUnit, request,
                loadCallback
            )
        }
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Updated on resume as well as on creation, so an activity brought back from the
        // background becomes the target again.
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the tracked activity itself is destroyed, so onStart skips until
        // another activity is created or resumed.
        if (currentActivity === activity) currentActivity = null
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger.debug(LOG_TAG, "onStart " + currentActivity)
        // With no tracked activity, onStart neither shows an ad nor fetches one.
        if (currentActivity == null) return
        if ((isShowing.not()) && appOpenAd != null && currentActivity != null
            && appSettings.isBusy.not()
            && appSettings.config?.adsStatus == true
        ) {
            Logger.debug(LOG_TAG, "Will show ad.")
            val fullScreenCallback = AdFullScreenCallback(this)
            appOpenAd!!.fullScreenContentCallback = fullScreenCallback
            // The double-bang operators rely on the non-null checks made in the condition above
            // within this same call.
            appOpenAd!!.show(currentActivity!!)
        } else {
            Logger.debug(LOG_TAG, "Can not show ad.")
            // Any failed condition, including an ad already showing, leads here. fetchAd then
            // returns early if the app is busy, ads are off, or an ad is cached, so a new load
            // starts only when none of those hold.
            fetchAd()
        }
    }
}
