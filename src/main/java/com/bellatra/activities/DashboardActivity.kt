/*
 * Builds the dashboard screen: a menu of tools assembled from the loaded config, a header with
 * clock, date, day and an offline icon, and a set of background subscriptions. onCreate wires
 * everything in order: it records an analytics event, copies ad settings, registers the network,
 * focus and back-stack listeners, starts the header clock, subscribes to the message bus and a
 * 5-second timer, builds the menu, and may start the screen-saver timer and request ad consent.
 * All Rx subscriptions share one CompositeDisposable, and onDestroy undoes the registrations and
 * clears it. Back presses first return the selection to the first menu entry, then ask to exit on
 * non-TV devices.
 */
package com.bellatra.activities

import ui.adapter.MenuAdapter
import ads.AdSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceRequest
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.purple.tools.R
import com.bellatra.models.MenuButton
import ads.ConsentManager
import app.data.AppData
import app.data.MessageBus
import app.data.SettingsPrefs
import app.databinding.DashboardBinding
import app.language.ConfirmDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.storage.CallbackAdapter as ConsentUpdateFailureListener
import app.settings2.HomeFragment
import app.settings2.PremiumPurchaseFragment as PremiumFragment
import app.settings2.TimeFormatFragment as ToolFragment
import app.support.CallbackAdapter as ConsentGatheringListener
import com.google.android.ump.UserMessagingPlatform
import ads.ConsentDismissListener
import app.ui.handlers2.TaggedClickListener as ViewClickListener
import ly.count.android.sdk.Countly
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import app.data.ActivityMapper
import androidx.lifecycle.Lifecycle
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
// Kept out of the build: the PAL nonce loader's listeners (app.dispatch3.ChunkDispatcher, app.downloader.FunctionListener) are obfuscated copies that do not compile:
/*
import app.dispatch3.ChunkDispatcher as TaskFailureListener
*/
import app.downloader.BackPressTouchListener as ViewTouchListener
import analytics.EventTracker
import app.ui.handlers.DashboardBackStackListener as BackStackListener
import base.BaseActivity
import app.ui.handlers.FocusChangeListener
import app.ui.handlers.DashboardMenuHandler as MenuSelectionHandler
// Kept out of the build: the PAL nonce loader's listeners (app.dispatch3.ChunkDispatcher, app.downloader.FunctionListener) are obfuscated copies that do not compile:
/*
import app.downloader.FunctionListener as NonceManagerHandler
*/
import app.ui.handlers.CpuInfoConsumer as TickConsumer
import app.ui.handlers.TimeFormatListener
import app.storage2.DashboardViewModel
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import time.clockZone

class DashboardActivity : BaseActivity() {

    companion object {
        /**
         * Compared with the adapter's selectedPosition in onBackPressed; position 0 is always the
         * Home entry, because setupMenu adds it first.
         */
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Replaced by a new adapter each time setupMenu runs, so a reference kept from an earlier call
     * no longer matches the one shown in dashGrid.
     */
    private var menuAdapter: MenuAdapter? = null
    /**
     * Holds the bus, timer and clock subscriptions; onDestroy calls clear, which disposes them
     * all.
     */
    private var disposables = CompositeDisposable()

    lateinit var binding: DashboardBinding

    private val viewModel: DashboardViewModel by viewModel()

    /**
     * Copied from appData in onCreate, so it reads false before that. It decides the layout
     * manager, the exit dialog and the touch-block listener.
     */
    var isTvDevice = false

    var menuState: ToolFragment? = null

    var nonceLoader: NonceLoader? = null
    private var consentSettings: ConsentSettings? = null
    /**
     * Set in onCreate only when a usable ad app id is configured; otherwise it stays null.
     */
    var consentManager: ConsentManager? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1005 opens the premium overlay only when the result carries "openPremium" set to
        // true; a null Intent or a missing extra does nothing.
        if (requestCode == 1005) {
            if (data != null) {
                val isPremium = data.getBooleanExtra("openPremium", false)
                if (isPremium) {
                    showOverlay(PremiumFragment())
                }
            }
        }
    }


    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.frmContainerDashboard)
        // The back logic runs only when neither android.R.id.content nor frmDialog hosts a
        // fragment; otherwise the press goes straight to super.onBackPressed.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null
            && supportFragmentManager.findFragmentById(R.id.frmDialog) == null
        ) {
            // A null menuAdapter also takes this branch, because null differs from 0; the inner
            // adapter check then fails, and the press is consumed without any action.
            if (menuAdapter?.selectedPosition != DEFAULT_FLAG) {
                // Move the selection back to the first menu entry
                binding.dashGrid.setSelectedPosition(0)
                val adapter = binding.dashGrid.adapter as MenuAdapter?
                if (adapter != null && adapter.itemCount > 0) {
                    // Example: with entry 3 selected, items 3 and 0 are redrawn, the selection
                    // becomes 0, and the Home button is passed to onItemClick, as if the user had
                    // picked it.
                    val selected = adapter.selectedPosition
                    if (selected != 0) {
                        adapter.notifyItemChanged(selected)
                        adapter.selectedPosition = 0
                        adapter.notifyItemChanged(0)
                        adapter.onItemClick.invoke(adapter.menuButtons[adapter.selectedPosition])
                    }
                }
                return
            }
            // TV devices get no dialog and fall through to the default back handling.
            if (!isTvDevice) {
                val builder = ConfirmDialog.Builder()
                builder.content = getString(R.string.exit_des)
                builder.title = getString(R.string.exit)
                builder.positiveText = getString(R.string.exit)
                builder.negativeText = getString(R.string.cancel)
                // finish alone would leave the process alive; exitProcess(0) ends it at once, so
                // nothing after it runs.
                builder.onPositiveClick = { dialogFragment ->
                    dialogFragment.dismissAllowingStateLoss()
                    finish()
                    exitProcess(0)
                }
                builder.onNegativeClick = { dialogFragment ->
                    dialogFragment.dismissAllowingStateLoss()
                }
                ConfirmDialog(builder).showDialog(supportFragmentManager)
                return
            }
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)

        isTvDevice = appData.isTvDevice
        val segmentation: HashMap<String, Any> = hashMapOf("name" to "Dashboard")
        segmentation["flavour"] = EventTracker.flavour
        val countly = Countly.sharedInstance()
        // The event is recorded only if the Countly SDK is already initialized; otherwise it is
        // dropped without a retry.
        if (countly.isInitialized) {
            countly.events().recordEvent("ACTIVITY", segmentation)
        }

        AdSettings.adsId = appData.config?.adAppId
        // A null config turns ads off, while adsId becomes null.
        AdSettings.adsEnabled = appData.config?.adsStatus ?: false
        getString(R.string.app_name)
        // Storage is disallowed for the nonce loader. The `!!` below cannot fail because the value
        // was just assigned.
        // Kept out of the build: the PAL nonce loader's listeners do not compile (see the imports); the nonce stays empty:
        /*
        consentSettings = ConsentSettings.builder().allowStorage(false).build()
        */

//         nonceLoader = NonceLoader(this, consentSettings!!)

//         // Nonce request for a 640x480 player that autoplays muted.
//         val nonceRequest = NonceRequest.builder()
//             .videoPlayerHeight(480)
//             .videoPlayerWidth(640)
//             .willAdAutoPlay(true)
//             .willAdPlayMuted(true)
//             .build()

//         nonceLoader?.let { loader ->
//             val task = loader.loadNonceManager(nonceRequest)
//             val onNonceLoaded = NonceManagerHandler(this)
//             task.addOnSuccessListener(onNonceLoaded).addOnFailureListener(TaskFailureListener(16))
//         }

        NetworkUtils.registerNetworkStatusChangedListener(networkCallback)

        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener(FocusChangeListener(this, 0))

        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        setUp()
        // AppData.instance must exist and carry a config before the time check. If reading SettingsPrefs
        // throws, the trace is printed, config stays null, and checkGlobalTime(false) still runs.
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        if (AppData.instance!!.config == null) {
            try {
                AppData.instance!!.config = SettingsPrefs.loadConfigModel()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        AppData.instance!!.checkGlobalTime(false)

        // Every bus message, including "NETWORK_CONNECTED" and "IN_APP_SUBSCRIPTION", reaches
        // TimeFormatListener. Under RxJava rules an error ends this subscription after its trace
        // is printed.
        disposables.add(rxBus().subject.subscribe(TimeFormatListener, { it.printStackTrace() }))
        // A purchase lifts the premium locks: the menu is built again.
        disposables.add(rxBus().subject.filter { it == "IN_APP_SUBSCRIPTION" }
            .subscribe({ setupMenu() }, { it.printStackTrace() }))

        // Every 5 s, while the dashboard is in front, a memory sample goes to Home's chart.
        disposables.add(Observable.interval(5L, TimeUnit.SECONDS)
            .filter { lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
            .flatMap(ActivityMapper<Any, Any>(this))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TickConsumer(this), { it.printStackTrace() }))

        binding.header.let { noInternet ->
            noInternet.ivWifiOff.setOnClickListener(ViewClickListener(this, 6))
            // This sets only the starting state; later changes come from networkCallback.
            noInternet.ivWifiOff.visibility = if (NetworkUtils.isConnected()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        setupMenu()

        if (!isTvDevice) {
            binding.touchBlock.setOnTouchListener(ViewTouchListener(this, 1))
        }

        // The screen-saver timer and its reset receiver start only when the feature is on and the
        // URL is non-empty.
        if (appData.config?.screenSaver == true && !appData.config?.screenSaverUrl.isNullOrEmpty()) {
            appData.startScreenSaverTimer()
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.registerReceiver(screenSaverReceiver, IntentFilter("SCREEN_SAVER_RESET"))
        }

        val admobValue = appData.config?.adAppId

        // A configured value of the literal text "null", in any case, is treated like a missing
        // id, so no consent request is made.
        if (!admobValue.isNullOrEmpty() && !admobValue.equals("null", true)) {
            // Double-checked creation of the shared ConsentManager: the second read inside the
            // lock keeps two threads from each creating one.
            var consentManager = ConsentManager.INSTANCE
            if (consentManager == null) {
                synchronized(ConsentManager) {
                    consentManager = ConsentManager.INSTANCE
                    if (consentManager == null) {
                        consentManager = ConsentManager(applicationContext)
                        ConsentManager.INSTANCE = consentManager
                    }
                }
            }
            this.consentManager = consentManager
            val onConsentGatheringCompleteListener = ConsentGatheringListener(this, 14)

            // Registers two hashed test-device ids with the consent debug settings; no debug
            // geography is set.
            val debugSettings: ConsentDebugSettings =
                ConsentDebugSettings.Builder(this)
                    .addTestDeviceHashedId("624CF3A144E668D32806F52556AB890F")
                    .addTestDeviceHashedId("73735B56723E76BB83F397FDA9D8F7FF")
                    .build()

            val consentRequestParameters = ConsentRequestParameters.Builder()
                .setAdMobAppId(admobValue)
                .setConsentDebugSettings(debugSettings)
                .build()
            // On success the consent form loads and shows only if the platform says one is
            // required; on failure the same gathering listener is handed over through the failure
            // adapter, so both paths end at ConsentGatheringListener(this, 14).
            consentManager!!.consentInfo.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this, ConsentDismissListener(onConsentGatheringCompleteListener)
                    )
                },
                ConsentUpdateFailureListener(onConsentGatheringCompleteListener)
            )
        }
    }

    // Returns the shared bus, creating it under a lock on first use
    private fun rxBus(): MessageBus = MessageBus.getInstance()

    /**
     * Resets the screen-saver timer with argument 1 when a "SCREEN_SAVER_RESET" broadcast arrives;
     * onUserInteraction uses 0 instead. Any other action is ignored.
     */
    private val screenSaverReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "SCREEN_SAVER_RESET" -> {
                    appData.resetScreenSaverTimer(1)
                }
            }
        }
    }

    override fun onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkCallback)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(screenSaverReceiver)

        // This ends the bus, timer and clock subscriptions, so none of them touches the destroyed
        // views.
        disposables.clear()
        // The screen-saver timer lives in the shared appData, so it is disposed and nulled here;
        // otherwise it would outlive this activity.
        appData.screenSaverTimer?.dispose()
        appData.screenSaverTimer = null
        super.onDestroy()
    }

    /**
     * Home (id 0) is always first and Settings (id 8) always last. The other entries appear only
     * when config is non-null and their flag is true, in the order written, which differs from id
     * order; Files (10) comes before Device Info (2). Example: networkInfo and vpn on, vpnUrl
     * non-empty, not premium, vpnProLock true gives Home(0), Network(1), VPN(6, locked),
     * Settings(8).
     */
    private fun setupMenu() {
        val list = arrayListOf(
            MenuButton(
                false,
                getString(R.string.home),
                0,
                R.drawable.ic_home
            )
        )
        if (appData.config != null) {
            if (appData.config?.networkInfo == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.network),
                        1,
                        R.drawable.ic_network
                    )
                )
            }

            if (appData.config?.fileManager == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.files),
                        10,
                        R.drawable.ic_file_dashboard,
                    )
                )
            }

            if (appData.config?.deviceInfo == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.device_info),
                        2,
                        R.drawable.ic_device_info
                    )
                )
            }

            if (appData.config?.appList == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.apps),
                        9,
                        R.drawable.ic_apps
                    )
                )
            }

            if (appData.config?.pluginListEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.plugin_list),
                        11,
                        R.drawable.ic_plugins
                    )
                )
            }

            if (appData.config?.storageInfo == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.storage),
                        3,
                        R.drawable.ic_storage
                    )
                )
            }

            if (appData.config?.developerMode == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.developer_mode),
                        4,
                        R.drawable.ic_developer_mode
                    )
                )
            }

            if (appData.config?.speedTest == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.speed_test),
                        5,
                        R.drawable.ic_speed_test
                    )
                )
            }

            // Sideload never appears on TV. It is locked only when the user is not premium and
            // sideLoadProLock is true.
            if (appData.config?.sideLoad == true && !appData.isTvDevice) {
                val isLocked = (appData.isPremium.not() && appData.config?.sideLoadProLock == true)
                list.add(
                    MenuButton(
                        isLocked,
                        getString(R.string.roku_sideload),
                        12,
                        R.drawable.ic_roku_downloader
                    )
                )
            }
            if (appData.config?.vpn == true) {
                // The VPN entry also needs a non-empty vpnUrl; with vpn on and a null or empty
                // URL, it is left out.
                if (appData.config?.vpnUrl?.isNotEmpty() == true) {
                    val isLocked =
                        (appData.isPremium.not() && appData.config?.vpnProLock == true)
                    list.add(
                        MenuButton(
                            isLocked,
                            getString(R.string.vpn),
                            6,
                            R.drawable.ic_vpn
                        )
                    )
                }
            }
        }

        list.add(
            MenuButton(
                false,
                getString(R.string.settings),
                8,
                R.drawable.ic_settings
            )
        )
        menuAdapter = MenuAdapter(this, list, isTvDevice, MenuSelectionHandler(this))
        // On TV no layout manager is set here, so dashGrid keeps whatever it already has.
        if (!isTvDevice) {
            binding.dashGrid.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.dashGrid.setHasFixedSize(true)
        binding.dashGrid.adapter = menuAdapter

        binding.dashGrid.post(androidx.activity.UiActionRunnable(this, 15))

        // This reloads HomeFragment on every call, including the rebuild after a purchase, so the
        // screen returns to Home.
        BaseActivity.loadFragment(this, HomeFragment())
        // The first entry is always Home, so the title shows the Home name.
        onMenuSelected(list.first().id)
    }

    private val networkCallback = object : NetworkUtils.OnNetworkStatusChangedListener {

        // networkConnected starts false, so the first onConnected runs the full body even when the
        // device was already online at creation.
        override fun onConnected(networkType: NetworkUtils.NetworkType) {
            // networkConnected is set here and cleared by onDisconnected, so this body runs once
            // per reconnect; later calls while still connected return at once.
            if (networkConnected) {
                return
            }
            binding.header.ivWifiOff.visibility = View.GONE
            networkConnected = true

            // The weather is fetched in the callback passed to loadConfig, which runs after the
            // config load.
            appData.loadConfig(this@DashboardActivity) { appData.fetchWeather() }

            // Tells bus subscribers that the network is back; TimeFormatListener in this activity
            // gets the message too.
            rxBus().post("NETWORK_CONNECTED")
        }

        override fun onDisconnected() {
            // Shows the offline icon and a message, and clears networkConnected for the next reconnect.
            networkConnected = false
            binding.header.ivWifiOff.visibility = View.VISIBLE
            val message = getString(R.string.intenet_connection_lost)
            Toast.makeText(this@DashboardActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key press restarts the screen-saver countdown with argument 0.
        appData.resetScreenSaverTimer(0)
    }

    private var networkConnected = false

    /** The header: the clock that AppData ticks every minute, with today's date and day. */
    private fun setUp() {
        // timeCache emits clock strings; the "update_time_format_setting" marker is skipped, so it
        // never appears as the time. Date and day are reformatted on each tick, so they roll over
        // at midnight in the clock's zone.
        disposables.add(appData.timeCache.observeOn(AndroidSchedulers.mainThread()).subscribe { time ->
            if (time == "update_time_format_setting") return@subscribe
            val now = Date()
            // The date and the day in the clock's zone (setting 1).
            val zone = clockZone()
            findViewById<TextView>(R.id.txtTime)?.text = time
            findViewById<TextView>(R.id.txtDate)?.text = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).apply { timeZone = zone }.format(now)
            findViewById<TextView>(R.id.txtDay)?.text = SimpleDateFormat("EEEE", Locale.getDefault()).apply { timeZone = zone }.format(now)
        })
    }

    /** Shows the name of the menu entry with this id as the screen title. */
    private fun onMenuSelected(id: Int) {
        // The first entry whose id matches sets the title; with no match or no adapter, the title
        // stays as it was.
        menuAdapter?.menuButtons?.firstOrNull { it.id == id }?.let { setScreenTitle(it.name) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only ACTION_DOWN events are remapped; everything else goes to the default handler.
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Gamepad A acts as select, gamepad B as back
            when (keyCode) {
                KeyEvent.KEYCODE_BUTTON_A -> {
                    sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
                    // Returning true consumes the gamepad key, so only the remapped key is
                    // handled.
                    return true
                }

                KeyEvent.KEYCODE_BUTTON_B -> {
                    sendKeyEvent(KeyEvent.KEYCODE_BACK)
                    return true
                }
            }
        }
        event?.action
        return super.onKeyDown(keyCode, event)
    }
}
