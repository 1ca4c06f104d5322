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
import data.RxBus
import app.data.SettingsPrefs
import data.TickFilter
import databinding.ActivityDashboardBinding
import app.language.ConfirmDialog
import disposables.DisposableGroup
import errors.ConsentUpdateFailureListener
import fragments.HomeFragment
import fragments.PremiumFragment
import fragments.ToolFragment
import functions.DefaultCallbacks
import gdpr.ConsentGatheringListener
import handlers.ConsentUpdateSuccessListener
import listeners.ViewClickListener
import ly.count.android.sdk.Countly
import observers.CallbackObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import schedulers.MainThreadScheduler
import streams.EventStream
import tasks.TaskFailureListener
import touch.ViewTouchListener
import analytics.EventTracker
import ui.BackStackListener
import app.ui.handlers.BaseActivity
import ui.BusEventConsumer
import app.ui.handlers.FocusChangeListener
import ui.MenuSelectionHandler
import ui.NonceManagerHandler
import ui.TickConsumer
import util.Helpers
import app.storage2.DashboardViewModel
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class DashboardActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    private var menuAdapter: MenuAdapter? = null
    private var disposables: DisposableGroup = DisposableGroup(0)

    lateinit var binding: ActivityDashboardBinding

    private val viewModel: DashboardViewModel by viewModel()

    private var isTvDevice = false

    private var menuState: ToolFragment? = null

    var nonceLoader: NonceLoader? = null
    private var consentSettings: ConsentSettings? = null
    private var consentHelper: ConsentManager? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1005 with "openPremium" set to true opens the premium screen. Missing data
        // or a missing extra does nothing.
        if (requestCode == 1005) {
            if (data != null) {
                val isPremium = data.getBooleanExtra("openPremium", false)
                if (isPremium) {
                    showFragment(PremiumFragment())
                }
            }
        }
    }


    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.frmContainerDashboard)
        // Custom back handling applies only while no fragment sits in android.R.id.content or
        // frmDialog; otherwise default back handling runs and pops those first. A non-first menu
        // entry returns to entry 0, then non-TV devices ask before exiting, and TV devices fall
        // through to the default.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null
            && supportFragmentManager.findFragmentById(R.id.frmDialog) == null
        ) {
            if (menuAdapter?.selectedPosition != DEFAULT_FLAG) {
                // Move the selection back to the first menu entry
                binding.menuList.setSelectedPosition(0)
                val adapter = binding.menuList.adapter as MenuAdapter?
                if (adapter != null && adapter.itemCount > 0) {
                    val selected = adapter.selectedPosition
                    // The old row is notified before selectedPosition changes; rebinding happens
                    // later, so that row redraws unselected. onItemSelected is invoked last so the
                    // shown content follows the highlight.
                    if (selected != 0) {
                        adapter.notifyItemChanged(selected)
                        adapter.selectedPosition = 0
                        adapter.notifyItemChanged(0)
                        adapter.onItemSelected.invoke(adapter.items[adapter.selectedPosition])
                    }
                }
                return
            }
            if (!isTvDevice) {
                val builder = ConfirmDialog.Builder()
                builder.description = getString(R.string.exit_des)
                builder.title = getString(R.string.exit)
                builder.positiveText = getString(R.string.exit)
                builder.negativeText = getString(R.string.cancel)
                // exitProcess(0) ends the whole process, not just this activity, so other
                // activities in it go too.
                builder.onPositiveClick = { dialogFragment ->
                    dialogFragment.dismissAllowingStateLoss()
                    finish()
                    exitProcess(0)
                }
                builder.onNegativeClick = { dialogFragment ->
                    dialogFragment.dismissAllowingStateLoss()
                }
                ConfirmDialog(builder).show(supportFragmentManager)
                return
            }
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)

        // Read once here; it drives the exit dialog, the touch listener and the menu layout
        // manager.
        isTvDevice = appData.isTv()
        val segmentation: HashMap<String, Any> = hashMapOf("name" to "Dashboard")
        segmentation["flavour"] = EventTracker.flavour
        val countly = Countly.sharedInstance()
        // The event is recorded only if Countly is already initialized; otherwise it is dropped.
        if (countly.isInitialized) {
            countly.events().recordEvent("ACTIVITY", segmentation)
        }

        AdSettings.adsId = appData.config?.adsId
        AdSettings.adsEnabled = appData.config?.adsEnabled ?: false
        getString(R.string.app_name)
        // Storage is disallowed for the nonce loader. The `!!` below cannot fail because the value
        // was just assigned.
        consentSettings = ConsentSettings.builder().allowStorage(false).build()

        nonceLoader = NonceLoader(this, consentSettings!!)

        // Nonce request for a 640x480 player that autoplays muted.
        val nonceRequest = NonceRequest.builder()
            .videoPlayerHeight(480)
            .videoPlayerWidth(640)
            .willAdAutoPlay(true)
            .willAdPlayMuted(true)
            .build()

        nonceLoader?.let { loader ->
            val task = loader.loadNonceManager(nonceRequest)
            val onNonceLoaded = NonceManagerHandler(this)
            task.addOnSuccessListener(onNonceLoaded).addOnFailureListener(TaskFailureListener(16))
        }

        // Paired with the unregister call in onDestroy; removing either one breaks the pairing.
        NetworkUtils.registerNetworkStatusChangedListener(networkCallback)

        binding.rootLayout.viewTreeObserver.addOnGlobalFocusChangeListener(FocusChangeListener(this, 0))

        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        setUp()
        // AppData.instance must exist and carry a config before refresh. If reading SettingsPrefs
        // throws, the trace is printed, config stays null, and refresh(false) still runs.
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        if (AppData.instance!!.config == null) {
            try {
                AppData.instance!!.config = SettingsPrefs.getConfig()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        AppData.instance!!.refresh(false)

        val busObserver = CallbackObserver<Any>(BusEventConsumer.INSTANCE, DefaultCallbacks.errorHandler)
        rxBus().events.subscribe(busObserver)
        // Every subscription goes into disposables so that clear() in onDestroy stops it.
        disposables.add(busObserver)

        val tickObserver = CallbackObserver<Any>(TickConsumer(this), Helpers.ignoreError)
        // Ticks every 5 seconds, only those passing TickFilter, all delivered on the main thread.
        // Errors are ignored rather than ending the stream.
        EventStream.interval(5L, TimeUnit.SECONDS)
            .filter(TickFilter(this))
            .subscribeOn(MainThreadScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(tickObserver)
        disposables.add(tickObserver)

        binding.includeHeaderLayout.let { noInternet ->
            noInternet.ivWifiOff.setOnClickListener(ViewClickListener(this, 6))
            // Sets the initial icon state once. After that, only networkCallback changes it.
            noInternet.ivWifiOff.visibility = if (NetworkUtils.d()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        setupMenu()

        if (!isTvDevice) {
            binding.touchView.setOnTouchListener(ViewTouchListener(this, 1))
        }

        // The receiver is registered only when the screen saver is enabled with non-empty content.
        // onDestroy unregisters unconditionally, and LocalBroadcastManager ignores a receiver that
        // was never registered.
        if (appData.config?.screenSaverEnabled == true && !appData.config?.screenSaverContent.isNullOrEmpty()) {
            appData.startScreenSaverTimer()
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.registerReceiver(screenSaverReceiver, IntentFilter("SCREEN_SAVER_RESET"))
        }

        val admobValue = appData.config?.admobAppId

        // Consent is requested only for a real id: null, empty, or the literal "null" in any case
        // skips it.
        if (!admobValue.isNullOrEmpty() && !admobValue.equals("null", true)) {
            var consentManager = ConsentManager.instance
            if (consentManager == null) {
                // Double-checked creation on the ConsentManager lock, so only one instance is ever
                // stored. applicationContext keeps the shared instance from holding this activity.
                synchronized(ConsentManager) {
                    consentManager = ConsentManager.instance
                    if (consentManager == null) {
                        consentManager = ConsentManager(applicationContext)
                        ConsentManager.instance = consentManager
                    }
                }
            }
            consentHelper = consentManager
            val onConsentGatheringCompleteListener = ConsentGatheringListener(this, 14)

            // Two test devices are registered by hashed id for consent debugging.
            val debugSettings: ConsentDebugSettings =
                ConsentDebugSettings.Builder(this)
                    .addTestDeviceHashedId("6256B510754FF49362215E818FB84EAA")
                    .addTestDeviceHashedId("733F608573F773A1D755D50F11E3A83E")
                    .build()

            val consentRequestParameters = ConsentRequestParameters.Builder()
                .setAdMobAppId(admobValue)
                .setConsentDebugSettings(debugSettings)
                .build()
            // The success and failure listeners both receive the same gathering listener.
            consentManager!!.consentInformation.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                ConsentUpdateSuccessListener(
                    13,
                    this,
                    onConsentGatheringCompleteListener
                ),
                ConsentUpdateFailureListener(onConsentGatheringCompleteListener)
            )
        }
    }

    // Returns the shared bus, creating it under a lock on first use
    private fun rxBus(): RxBus {
        // Same double-checked pattern: the lock is taken only while no instance exists, and the
        // field is read again inside it.
        var bus = RxBus.instance
        if (bus == null) {
            synchronized(RxBus::class.java) {
                bus = RxBus.instance
                if (bus == null) {
                    RxBus.instance = RxBus()
                    bus = RxBus.instance
                }
            }
        }
        return bus!!
    }

    private val screenSaverReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "SCREEN_SAVER_RESET" -> {
                    appData.resetScreenSaver(1)
                }
            }
        }
    }

    override fun onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkCallback)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(screenSaverReceiver)

        disposables.clear()
        val data = appData
        // The screen-saver timer is cancelled and nulled with the activity, so it does not outlive
        // it.
        data.timerDisposable?.cancel()
        data.timerDisposable = null
        super.onDestroy()
    }

    /**
     * List order is display order: Home always first, Settings always last, and the optional
     * entries only when config is non-null and their flag is true. The ids are not positions, e.g.
     * Files (10) comes before Device info (2).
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
            if (appData.config?.networkEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.network),
                        1,
                        R.drawable.ic_network
                    )
                )
            }

            if (appData.config?.filesEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.files),
                        10,
                        R.drawable.ic_file_dashboard,
                    )
                )
            }

            if (appData.config?.deviceInfoEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.device_info),
                        2,
                        R.drawable.ic_device_info
                    )
                )
            }

            if (appData.config?.appsEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.apps),
                        9,
                        R.drawable.ic_apps
                    )
                )
            }

            if (appData.config?.pluginsEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.plugin_list),
                        11,
                        R.drawable.ic_plugins
                    )
                )
            }

            if (appData.config?.storageEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.storage),
                        3,
                        R.drawable.ic_storage
                    )
                )
            }

            if (appData.config?.developerModeEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.developer_mode),
                        4,
                        R.drawable.ic_developer_mode
                    )
                )
            }

            if (appData.config?.speedTestEnabled == true) {
                list.add(
                    MenuButton(
                        false,
                        getString(R.string.speed_test),
                        5,
                        R.drawable.ic_speed_test
                    )
                )
            }

            // Roku is never offered on TV. It is locked, not hidden, when the user is not premium
            // and rokuPremium is true.
            if (appData.config?.rokuEnabled == true && !appData.isTv()) {
                val isLocked = (appData.isPremium.not() && appData.config?.rokuPremium == true)
                list.add(
                    MenuButton(
                        isLocked,
                        getString(R.string.roku_sideload),
                        12,
                        R.drawable.ic_roku_downloader
                    )
                )
            }
            if (appData.config?.vpnEnabled == true) {
                // VPN also needs a non-empty vpnConfig; the flag alone adds nothing.
                if (appData.config?.vpnConfig?.isNotEmpty() == true) {
                    val isLocked =
                        (appData.isPremium.not() && appData.config?.vpnPremium == true)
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
        if (!isTvDevice) {
            binding.menuList.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.menuList.setHasFixedSize(true)
        binding.menuList.adapter = menuAdapter

        binding.menuList.post(androidx.activity.j_2(this, 15))

        // The first list entry is always Home, so the home fragment and the selected menu id agree
        // at start.
        BaseActivity.loadFragment(this, HomeFragment())
        onMenuSelected(list.first().id)
    }

    private val networkCallback = object : NetworkUtils.OnNetworkStatusChangedListener {

        override fun a() {
            // networkConnected is set only here and never cleared, so this body runs at most once
            // per activity instance; later calls return at once.
            if (networkConnected) {
                return
            }
            binding.includeHeaderLayout.ivWifiOff.visibility = View.GONE
            networkConnected = true

            appData.loadData(
                this@DashboardActivity,
                DashboardStartupAction(this@DashboardActivity)
            )

            rxBus().send("NETWORK_CONNECTED")
        }

        override fun b() {
            // Only shows the offline icon and a message. networkConnected keeps its value.
            binding.includeHeaderLayout.ivWifiOff.visibility = View.VISIBLE
            val message = getString(R.string.intenet_connection_lost)
            androidx.activity.w_2.i0(this@DashboardActivity, message)
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every user interaction resets the screen saver with 0; the reset broadcast uses 1.
        appData.resetScreenSaver(0)
    }

    private var networkConnected = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only ACTION_DOWN is remapped. Returning true consumes the gamepad key so it is not
        // handled a second time.
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Gamepad A acts as select, gamepad B as back
            when (keyCode) {
                KeyEvent.KEYCODE_BUTTON_A -> {
                    sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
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
