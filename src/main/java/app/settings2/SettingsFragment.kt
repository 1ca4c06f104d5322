/*
 * Builds the settings menu grid and, when ads apply, shows a native ad by reusing a cached one or
 * requesting a new one. onCreateView inflates the binding. onViewCreated then records a Countly
 * event and assembles the MenuButton list, adding privacy policy and premium entries only when the
 * config allows. It hands that list to a MenuButtonAdapter with SettingsClickHandler and
 * subscribes SettingsListRefresher to the MessageBus on the main thread. The same buttons list is
 * shared by the adapter, NativeAdLoadedListener and SettingsListRefresher. onActivityResult
 * handles the return from the overlay permission screen for the auto boot row.
 */
package app.settings2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AdType
import analytics.EventTracker
import app.data.MessageBus
import app.data.NativeAdListener
import app.data.NativeAdUtils
import app.data.SettingsPrefs
import app.databinding.FragmentSettingsBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.logging.Logger
import ui.adapter.MenuButtonAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.microsoft.appcenter.analytics.Analytics
import com.purple.tools.R
import com.bellatra.models.MenuButton
import ly.count.android.sdk.Countly

class SettingsFragment : AdsFragment() {
    lateinit var binding: FragmentSettingsBinding
    lateinit var settingAdapter: MenuButtonAdapter
    /**
     * Holds the main-thread bus subscription added at the end of onViewCreated.
     */
    val disposables = CompositeDisposable()

    /**
     * Lets SettingsListRefresher check before it reads the lateinit adapter; reading it unset
     * would throw UninitializedPropertyAccessException if a bus message arrives first.
     */
    val isSettingAdapterInitialized: Boolean
        get() = this::settingAdapter.isInitialized

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent also subscribes SubscriptionObserver to the same bus, so this screen ends up
        // with two subscribers.
        super.onViewCreated(view, savedInstanceState)
        //count_ly
        val segmentation = HashMap<String, Any>()
        segmentation["name"] = "Settings"
        segmentation["flavour"] = EventTracker.flavour
        // The event is dropped when the Countly SDK is not initialized.
        with(Countly.sharedInstance()) {
            // enviando el evento a countly
            if (isInitialized) {
                events().recordEvent("FRAGMENT", segmentation)
            }
        }
        // The third argument is the item id, which differs from the position: the ids here run 0,
        // 1, 2, 3, 10, 7, and onActivityResult looks rows up by id.
        val buttons = arrayListOf(
            MenuButton(
                false,
                getString(R.string.setting_network),
                0,
                R.drawable.ic_setting_network
            ),
            MenuButton(
                false,
                getString(R.string.setting_auto_boot),
                1,
                R.drawable.ic_setting_auto_boot
            ),
            MenuButton(
                false,
                getString(R.string.setting_clear_cache),
                2,
                R.drawable.ic_setting_clear_cache
            ),
            MenuButton(
                false,
                getString(R.string.setting_time_zone),
                3,
                R.drawable.ic_setting_time_zone
            ),
            MenuButton(
                false,
                getString(R.string.setting_change_language),
                10,
                R.drawable.ic_setting_language
            ),
            MenuButton(
                false,
                getString(R.string.screen_saver),
                7,
                R.drawable.ic_setting_screen_saver
            )
        )
        // A null or empty privacyPolicyUrl hides the privacy policy entry.
        if (adManager.privacyPolicyUrl?.isNotEmpty() == true) {
            buttons.add(
                MenuButton(
                    false,
                    getString(R.string.privacy_policy),
                    8,
                    R.drawable.ic_privacy
                )
            )
        }
        // User consent is always the last entry, whether or not privacy policy was added.
        buttons.add(
            MenuButton(
                false,
                getString(R.string.user_consent),
                5,
                R.drawable.ic_consent_setting
            )
        )
        if (adManager.config?.purchase == true) {
            // Premium goes to position 2, between auto boot and clear cache, e.g. network, auto
            // boot, premium, clear cache, time zone and so on.
            buttons.add(
                2, MenuButton(
                    false,
                    getString(R.string.premium),
                    6,
                    R.drawable.ic_setting_premium
                )
            )
        }

        // Initialize settingAdapter after all setup
        settingAdapter = MenuButtonAdapter(this, SettingsClickHandler(this))

        // setHasFixedSize tells RecyclerView that the grid's size does not change with its
        // content.
        binding.gridView.apply {
            setHasFixedSize(true)
            adapter = settingAdapter
        }
        settingAdapter.submitList(buttons)
        // Request a native ad when ads are enabled
        if (!adManager.isTvDevice && !adManager.isBusy && adManager.config?.adsStatus == true) {
            val activity = requireActivity()
            // NativeAdLoadedListener receives the same buttons list that the adapter shows.
            val nativeAdLoadedListener = NativeAdLoadedListener(this, buttons)
            // A second config, from NativeAdUtils, must also enable ads and supply a native unit
            // id before anything is requested.
            val config = NativeAdUtils.currentConfig()
            if (config != null && config.adsStatus &&
                !config.adNativeId.isNullOrBlank() && !config.adNativeId.isNullOrEmpty()
            ) {
                val cachedAd = NativeAdUtils.nativeAd
                if (cachedAd != null) {
                    // A cached ad is handed over directly, without a new request.
                    nativeAdLoadedListener.onNativeAdLoaded(cachedAd)
                } else {
                    val adUnitId = NativeAdUtils.currentConfig()?.adNativeId
                    // A freshly loaded ad reaches the same listener as the cached path, and
                    // NativeAdListener gets the load callbacks.
                    val adLoader = AdLoader.Builder(activity, adUnitId!!)
                        .forNativeAd { nativeAd -> nativeAdLoadedListener.onNativeAdLoaded(nativeAd) }
                        .withAdListener(NativeAdListener())
                        .build()
                    adLoader.loadAd(AdRequest.Builder().build())
                    Logger.d("HAWujAds", "onAdNativeReq : ")
                }
                // The request is tracked in App Center and Countly on both the cached and the
                // loaded path.
                Analytics.trackEvent("Native - Request")
                val nativeSegmentation = HashMap<String, Any>()
                nativeSegmentation["ads_status"] = "request"
                nativeSegmentation["ads_type"] = AdType.VAST_ADS
                nativeSegmentation["ads_location"] = ""
                nativeSegmentation["flavour"] = EventTracker.flavour
                with(Countly.sharedInstance()) {
                    if (isInitialized) {
                        events().recordEvent("Ads_Native", nativeSegmentation)
                    }
                }
            }
        }

        // Same double-checked creation as in AdsFragment.
        var messageBus = MessageBus.instance
        if (messageBus == null) {
            synchronized(MessageBus::class.java) {
                messageBus = MessageBus.instance
                if (messageBus == null) {
                    MessageBus.instance = MessageBus()
                    messageBus = MessageBus.instance
                }
            }
        }
        // observeOn moves delivery to the main thread, because SettingsListRefresher submits to
        // the adapter.
        disposables.add(messageBus!!.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(SettingsListRefresher(this, buttons)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Below API 29, or without the overlay permission, nothing changes.
        if (requestCode == 232) {
            // Auto boot is switched on once the overlay permission was granted there (API 29 on).
            if (Build.VERSION.SDK_INT >= 29 && Settings.canDrawOverlays(requireActivity())) {
                // Preference 3 is set, then the row with id 1 (auto boot) is redrawn; if no such
                // row exists, nothing is notified.
                SettingsPrefs.put(3, true)
                with(settingAdapter) {
                    val index = currentList.indexOfFirst { it.id == 1 }
                    if (index != -1) notifyItemChanged(index)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
