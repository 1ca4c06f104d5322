/*
 * Application subclass that sets up process-wide services when the app starts. onCreate starts
 * AppCenter reporting and stores the instance for the companion accessors. It then binds shared
 * preferences into SettingsPrefs, starts Koin with the network and view-model modules, and makes
 * sure AppData exists with a config read from preferences. Last, it records the device type and
 * shows app-open ads only on non-TV devices. countlySdkInitialize reads the config that onCreate
 * loads, so it only does anything after onCreate has run.
 */
package com.raltenor.utils

import android.content.Context
import androidx.annotation.Keep
import base.AppApplication
import com.blankj.utilcode.util.Utils
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.purple.tools.R
import app.data.AppData
import app.data.SettingsPrefs
import app.network.di.NetworkModule
import app.network.di.ViewModelModule
import app.filemanager.AppUtils
import logging.Logger
import settings.AppSettings
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import org.koin.core.context.startKoin

@Keep
class MyApplication : AppApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug("TAG", ": onCreate from MyApplication")
        AppCenter.start(this, getString(R.string.appcenter_secret), Analytics::class.java, Crashes::class.java)
        // Until this assignment, the companion getters that use !! throw a NullPointerException.
        instance = this
        // Preferences
        val appContext = applicationContext
        Logger.debug(SettingsPrefs.TAG, ": initialize pref context")
        val sharedPreferences = appContext.getSharedPreferences("BellaTra_Pref", Context.MODE_PRIVATE)
        // SettingsPrefs reads through this pref and writes through the single editor below, so
        // both must be set before the loadConfigModel and readString calls later in onCreate.
        SettingsPrefs.pref = sharedPreferences
        SettingsPrefs.editor = sharedPreferences.edit()
        Utils.init(this)
        startKoin {
            modules(listOf(NetworkModule.networkModule, ViewModelModule.viewModelModule))
        }
        // An existing AppData instance is kept, so this only creates one when none is set.
        if (AppData.instance == null)
            AppData.instance = AppData()

        // The config is loaded from preferences only when it is absent. If loading fails, the
        // trace is printed and config stays null, so countlySdkInitialize later skips Countly
        // setup.
        if (AppData.getInstance().config == null) {
            try {
                AppData.getInstance().config = SettingsPrefs.loadConfigModel()
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        // Falls back to an empty string when no device type was saved.
        AppData.getInstance().deviceType = SettingsPrefs.readString(SettingsPrefs.SharedPreferenceString.DEVICE_TYPE, "")
        AppUtils.isTvDevice = AppData.getInstance().isTvDevice
        // App open ads
        if (!AppSettings.isTvDevice(this))
            // The manager is built for its side effects; no reference to it is kept here.
            AppOpenManager(this, AppData.getInstance())

    }

    /**
     * Sets up Countly at most once per process. It acts only when the config's key and server are
     * both non-null and non-empty and the SDK is not yet initialized; otherwise it does nothing.
     */
    fun countlySdkInitialize() {
        analytics.EventTracker.flavour = "playstore"
        val countlyAppKey = AppData.getInstance().config?.analytKey
        val countlyServerUrl = AppData.getInstance().config?.analytServer
        if (countlyAppKey != null && !countlyAppKey.isEmpty() && countlyServerUrl != null && !countlyServerUrl.isEmpty() && !Countly.sharedInstance().isInitialized) {
            val countlyConfig: CountlyConfig = CountlyConfig(this, countlyAppKey, countlyServerUrl)
            countlyConfig.setLoggingEnabled(true) // Enable logging
            countlyConfig.setRequiresConsent(true) // Requires consent for features used

            // Enable automatic view tracking
            countlyConfig.setViewTracking(true)
            countlyConfig.setAutoTrackingUseShortName(true)

            // Automatically track screen orientation changes
            countlyConfig.setTrackOrientationChanges(true)

            // Record the app start time
            countlyConfig.setRecordAppStartTime(true)

            // Enable crash reporting to report unhandled crashes to Countly
            countlyConfig.enableCrashReporting()
            countlyConfig.setRecordAllThreadsWithCrash()
            Countly.sharedInstance().init(countlyConfig)
            // Because consent is required, none of these features run until consent is given
            // below.
            val features: Array<String?> = arrayOf("sessions", "events", "views", "clicks", "location", "crashes", "attribution",
                "users", "push", "star-rating", "apm", "feedback", "remote-config")
            // A missing preference defaults to true, which grants consent. A stored false removes
            // consent for every listed feature.
            if (SettingsPrefs.getBoolean(SettingsPrefs.SharedPreferenceBoolean.TERMS_AND_CONDITIONS, true))
                Countly.sharedInstance().consent().giveConsent(features)
            else Countly.sharedInstance().consent().removeConsent(features)
        }
    }

    companion object {
        /**
         * The application instance
         */
        private var instance: MyApplication? = null
        private const val TAG = "MyApplication"

        /**
         * The application instance
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): MyApplication? {
            // Returns null before onCreate assigns the instance.
            return instance
        }

        /**
         * Config endpoint URL
         */
        @Keep
        @JvmStatic
        fun configUrl(): String {
            // Returns a fixed constant that is not built from config.
            return "https://endpoint.app-config.example/utility/v1/gp.json"
        }

        /**
         * This and appContext both return the Application itself and throw if read before
         * onCreate.
         */
        @JvmStatic
        val appContexts: Context
            get() = getInstance()!!

        @JvmStatic
        val appContext: Context
            get() = getInstance()!!

        /**
         * Only returns the stored instance, or null before onCreate; nothing is finished here.
         */
        @JvmStatic
        fun finishAPP(): Context? = getInstance()

        /**
         * The Application Context
         *
         * @return the Application Context
         */
        @JvmStatic
        val context: Context
            get() {
                // Uses the application context when it is non-null, and otherwise falls back to
                // the Application object itself.
                return if (getInstance()!!.applicationContext != null) getInstance()!!.applicationContext else getInstance()!!
            }
    }
}
