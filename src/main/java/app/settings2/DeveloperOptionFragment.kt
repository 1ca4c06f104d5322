/*
 * Shows the device's developer-mode, ADB debugging and unknown-source states and fills the
 * screen's VAST ad slots. onCreateView binds the views by hand. onViewCreated then reads the
 * system settings, picks the ad slots by device type and subscribes to the shared MessageBus.
 * onActivityResult re-reads the settings when a result with request code 4004 or 5004 arrives.
 * Each ad slot goes through setupAdSlot, which either shows a placeholder or builds a
 * VastAdManager whose listener calls scheduleCheckIfReady once an ad preloads. The two manager
 * fields are shared by the lifecycle callbacks, which pause, resume, stop and null them, and by
 * the premium-subscription handler.
 */
package app.settings2

import ads.VastAdManager
import analytics.EventTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.MessageBus
import app.databinding.FragmentDeveloperOptionBinding
import app.ui.handlers2.DialogClickListener
import app.ui.handlers2.TaggedClickListener
import app.ui.listeners.ActionClickListener
import ads.AdBinding
import com.blankj.utilcode.util.Utils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import com.google.android.material.switchmaterial.SwitchMaterial
import com.microsoft.appcenter.analytics.Analytics
import com.purple.tools.R
import logging.Logger
import ly.count.android.sdk.Countly

class DeveloperOptionFragment : AdsFragment() {


    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDeveloperOptionBinding
    /**
     * Read on first access in onViewCreated and cached for the fragment's lifetime, so the TV or
     * phone slot choice stays the same across view recreation.
     */
    private val tvDeviceLazy = lazy { adManager.isTvDevice }
    /**
     * Holds the MessageBus subscription; it is cleared with each view and disposed for good in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Manager for vastAd1, null until setupAdSlot(0) builds one and null again after it is
     * stopped.
     */
    private var firstAdManager: VastAdManager? = null
    /**
     * Manager for vastAd2 on TV devices or vastAd3 on other devices.
     */
    private var secondAdManager: VastAdManager? = null
    /**
     * Caches developerModeVastAd on first read. If the config is null at that moment, this stays
     * null, and later config changes are not picked up.
     */
    val adStateLazy = lazy {
        adManager.config?.developerModeVastAd
    }


    companion object {
        const val DEFAULT_SLOT: Int = 0
    }

    /**
     * Slots 0, 1 and 2 map to vastAd1, vastAd2 and vastAd3. When ads cannot run, the slot only
     * gets a placeholder. Otherwise a new VastAdManager is stored and given the dev-mode ad
     * config, the slot's player view and placeholder, and a listener tagged with the slot.
     */
    private fun setupAdSlot(slot: Int) {

        // Any of three cases falls back to the placeholder: the manager is busy, adsStatus is not
        // exactly true (false, or a null config), or the dev-mode ad has no tags.
        if (adManager.isBusy || adManager.config?.adsStatus != true || adStateLazy.value?.tagList.isNullOrEmpty()) {
            when (slot) {
                0 -> {
                    // While busy, the placeholder keeps its current visibility. Example: adsStatus
                    // false with adsPlaceHolderStatus true gives a VISIBLE placeholder and a
                    // VISIBLE row, while a null adsPlaceHolderStatus makes the placeholder
                    // INVISIBLE and the row GONE.
                    if (!adManager.isBusy) binding.vastAd1.adPlaceHolder.visibility =
                        if (adManager.config?.adsPlaceHolderStatus == true) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    // The row is shown only when its placeholder is VISIBLE, so an INVISIBLE
                    // placeholder collapses the whole row.
                    binding.vastAd1.root.visibility =
                        if (binding.vastAd1.adPlaceHolder.visibility != View.VISIBLE) View.GONE else View.VISIBLE
                }
                1 -> {
                    // Same placeholder rule as slot 0, applied to vastAd2.
                    if (!adManager.isBusy) binding.vastAd2.adPlaceHolder.visibility =
                        if (adManager.config?.adsPlaceHolderStatus == true) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    binding.vastAd2.root.visibility =
                        if (binding.vastAd2.adPlaceHolder.visibility != View.VISIBLE) View.GONE else View.VISIBLE
                }
                2 -> {
                    // Same placeholder rule as slot 0, applied to vastAd3.
                    if (!adManager.isBusy) binding.vastAd3.adPlaceHolder.visibility =
                        if (adManager.config?.adsPlaceHolderStatus == true) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    binding.vastAd3.root.visibility =
                        if (binding.vastAd3.adPlaceHolder.visibility != View.VISIBLE) View.GONE else View.VISIBLE
                }
            }

            return
        }

        // Each call builds a fresh manager and stores it in the slot's field.
        when (slot) {
            0 -> {
                val manager = VastAdManager("Developer option")
                firstAdManager = manager
                // A null adsPlaceHolderStatus is passed as false.
                manager.init(adStateLazy.value,binding.vastAd1.playerView, requireActivity(), binding.vastAd1.adPlaceHolder, adManager.config?.adsPlaceHolderStatus?:false,vastAdListener(0))

            }


            1 -> {
                val manager = VastAdManager("Developer option")
                secondAdManager = manager
                manager.init(adStateLazy.value,binding.vastAd2.playerView, requireActivity(), binding.vastAd2.adPlaceHolder, adManager.config?.adsPlaceHolderStatus?:false,vastAdListener(1))

                }
            else -> {
                // The bottom row is stored in secondAdManager with listener slot 1, so pause,
                // resume, destroy and scheduleCheckIfReady reach it through that field.
                val manager = VastAdManager("Developer option")
                secondAdManager = manager
                manager.init(adStateLazy.value,binding.vastAd3.playerView, requireActivity(), binding.vastAd3.adPlaceHolder, adManager.config?.adsPlaceHolderStatus?:false,vastAdListener(1))
            }
        }
    }
    /**
     * The slot is captured so that the preload callback checks the matching manager. The other
     * callbacks only log or send App Center events, and onAdLimitReached does nothing.
     */
    private fun vastAdListener(slot: Int): VastAdManager.VastAdListener = object :VastAdManager.VastAdListener{
        override fun onAllAdsCompleted() {
            Logger.d(TAG, "onAdCompletion: -------------------->onAdCompletion")

            Analytics.trackEvent("Vast - Dismiss")
        }

        override fun onAdBufferingOrProgress() {
            Logger.d(TAG, "onAdBufferingOrProgress: ----------->onAdBufferingOrProgress")

        }


        override fun onAdVisibilityChanged(visibility: Boolean) {
            Logger.d(TAG, "pauseLivePlayer: ----->pauseLivePlayer")

        }

        override fun onAdFailed() {
            Analytics.trackEvent("Vast - Failed")
        }

        // A loaded ad re-runs the slot check in scheduleCheckIfReady.
        override fun onAdPreLoaded() {
            Logger.d(TAG, "onAdPreLoaded: -------->onAdPreLoaded")
            scheduleCheckIfReady(slot)
        }

        override fun onAdLimitReached() {

        }

        override fun onAdLoaded() {
            Logger.d(TAG, "onAdLoaded: --------->onAdLoaded")
        }


    }
    /**
     * True only when the slot's manager exists and reports adReady. A null manager gives false.
     * Any slot other than 0 reads secondAdManager.
     */
    private fun isAdReady(slot: Int): Boolean {

        return when (slot) {
            0 -> {
                firstAdManager?.adReady==true

            }
            else -> {
                secondAdManager?.adReady==true

            }
        }
    }

    /**
     * Request code 4004 refreshes the unknown-source row, and 5004 refreshes the developer switch
     * and the ADB row. Any other code changes nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 4004 -> binding.txtUnknownSource.setText(
                if (canInstallUnknownSources()) "ON" else "OFF"
            )
            requestCode == 5004 -> {
                binding.switchDeveloper.isChecked = isDevelopmentSettingsEnabled()
                // ADB shows ON only when ADB_ENABLED is above 0 and developer settings are on, so
                // ADB left enabled under a disabled developer mode reads OFF.
                binding.txtAdbDebugging.text =
                if (Settings.Secure.getInt(
                        Utils.getApp().contentResolver,
                        Settings.Global.ADB_ENABLED,
                        0
                    ) > 0 && isDevelopmentSettingsEnabled()
                ) "ON" else "OFF"
            }
        }
    }

    /**
     * Binds the layout by hand. Each required id is looked up, the nested ad containers go through
     * AdBinding, and the result is stored in binding before the root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_developer_option, container, false)
        // Every required child view must be present in the inflated layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // A missing id throws a NullPointerException naming the resource, so a layout lacking any
        // of these ids fails right here during inflation.
        val adContainerView1: View = root.findViewById<View>(R.id.adContainerView1) ?: missing(R.id.adContainerView1)
        val adContainerView1Binding = AdBinding.bindAdContainer(adContainerView1)
        val adContainerView2: View = root.findViewById<View>(R.id.adContainerView2) ?: missing(R.id.adContainerView2)
        val adContainerView2Binding = AdBinding.bindAdContainer(adContainerView2)
        val devOptionLayout: View = root.findViewById<View>(R.id.devOptionLayout) ?: missing(R.id.devOptionLayout)
        // These views are only checked for presence and are not passed to FragmentDeveloperOptionBinding.
        if ((root.findViewById<View>(R.id.linDeveloperMode) as ConstraintLayout?) == null) missing(R.id.linDeveloperMode)
        // A view that has this id but a different type throws a ClassCastException from the cast
        // instead.
        val switchDeveloper: SwitchMaterial =
            root.findViewById<View>(R.id.switchDeveloper) as SwitchMaterial? ?: missing(R.id.switchDeveloper)
        val txtAdbDebugging: TextView =
            root.findViewById<View>(R.id.txtAdbDebugging) as TextView? ?: missing(R.id.txtAdbDebugging)
        if ((root.findViewById<View>(R.id.txtAdbDebuggingTitle) as TextView?) == null) missing(R.id.txtAdbDebuggingTitle)
        if ((root.findViewById<View>(R.id.txtDevOptionMsg) as TextView?) == null) missing(R.id.txtDevOptionMsg)
        if ((root.findViewById<View>(R.id.txtDeveloperMode) as TextView?) == null) missing(R.id.txtDeveloperMode)
        val txtUnknownSource: TextView =
            root.findViewById<View>(R.id.txtUnknownSource) as TextView? ?: missing(R.id.txtUnknownSource)
        if ((root.findViewById<View>(R.id.txtUnknownSourceTitle) as TextView?) == null) missing(R.id.txtUnknownSourceTitle)
        val vastAd1: View = root.findViewById<View>(R.id.vastAd1) ?: missing(R.id.vastAd1)
        val vastAd1Binding = AdBinding.bindVastAd(vastAd1)
        val vastAd2: View = root.findViewById<View>(R.id.vastAd2) ?: missing(R.id.vastAd2)
        val vastAd2Binding = AdBinding.bindVastAd(vastAd2)
        val vastAd3: View = root.findViewById<View>(R.id.vastAd3) ?: missing(R.id.vastAd3)
        val vastAd3Binding = AdBinding.bindVastAd(vastAd3)
        // The argument order must match the FragmentDeveloperOptionBinding constructor. The root
        // cast fails unless the layout's top view is a ConstraintLayout.
        val views = FragmentDeveloperOptionBinding(
            root as ConstraintLayout,
            adContainerView1Binding,
            adContainerView2Binding,
            devOptionLayout,
            switchDeveloper,
            txtAdbDebugging,
            txtUnknownSource,
            vastAd1Binding,
            vastAd2Binding,
            vastAd3Binding,
        )
        binding = views
        return views.root
    }

    override fun onDestroy() {
        // Unlike clear in onDestroyView, dispose makes the container dispose any later add at
        // once.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's bus subscription and ads go with it; onViewCreated makes them anew.
        disposables.clear()
        // Nulling after stop turns later pause, resume and scheduleCheckIfReady calls into no-ops.
        firstAdManager?.stop()
        secondAdManager?.stop()
        firstAdManager=null
        secondAdManager=null
    }

    override fun onPause() {
        super.onPause()
        // Either field may be null (no ad built, premium purchased, or view destroyed), hence the
        // ?. calls.
        firstAdManager?.pause()
        secondAdManager?.pause()
    }

    override fun onResume() {
        super.onResume()
        firstAdManager?.resume(true)
        secondAdManager?.resume(true)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records a FRAGMENT event in Countly with the screen name and build flavour, skipped when
        // the Countly SDK is not initialized.
        val params: MutableMap<String, Any> = HashMap()
        params["name"] = "Developer option"
        params["flavour"] = EventTracker.flavour
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().events().recordEvent("FRAGMENT", params)
        }
            // TV devices use the vastAd1 and vastAd2 rows plus both adContainerView rows, while
            // other devices use only vastAd3.
            if(tvDeviceLazy.value){
                setupAdSlot(0)
                setupAdSlot(1)
                updateAdVisibility(binding.adContainerView1.root,binding.adContainerView1.shimmerView,binding.adContainerView1.adPlaceHolder, )
                updateAdVisibility(binding.adContainerView2.root,binding.adContainerView2.shimmerView,binding.adContainerView2.adPlaceHolder, )
            }else{
                // vastAd3 is made visible first, but setupAdSlot(2) may then set it to GONE if ads
                // cannot run and no placeholder is shown.
                binding.vastAd3.root.visibility=View.VISIBLE
                setupAdSlot(2)
            }

        binding.txtAdbDebugging.setText(
            if (Settings.Secure.getInt(
                    Utils.getApp().contentResolver,
                    Settings.Global.ADB_ENABLED,
                    0
                ) > 0 && isDevelopmentSettingsEnabled()
            ) "ON" else "OFF"
        )
        binding.txtUnknownSource.setText(if (canInstallUnknownSources()) "ON" else "OFF")
        // The switch mirrors the system state. A tap is handled by TaggedClickListener, not by a
        // checked-change listener.
        binding.switchDeveloper.isChecked = isDevelopmentSettingsEnabled()

        // The numbers are tags handed to the listener classes. The switch and the ADB row both
        // pass 7, but to different listener types.
        binding.switchDeveloper.setOnClickListener(TaggedClickListener(this, 7))
        binding.txtUnknownSource.setOnClickListener(DialogClickListener(this, 6))
        binding.txtAdbDebugging.setOnClickListener(ActionClickListener(this, 7))

        // Lazily created shared bus instance
        var bus = MessageBus.instance
        // Double-checked creation: the second read inside the lock stops two threads from each
        // installing their own MessageBus.
        if (bus == null) {
            synchronized(MessageBus::class.java) {
                bus = MessageBus.instance
                if (bus == null) {
                    MessageBus.instance = MessageBus()
                    bus = MessageBus.instance
                }
            }
        }
        // Events are delivered on the main thread, so the views and manager fields are touched on
        // the same thread as the lifecycle callbacks. Stream errors go to DefaultErrorConsumer and
        // are dropped.
        disposables.add(bus!!.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                override fun accept(it: Any) {
                    // Only the IN_APP_SUBSCRIPTION string is acted on, and only while
                    // adManager.isPremium is true. Any other value is ignored.
                    if (it == "IN_APP_SUBSCRIPTION") {
                        if (adManager.isPremium) {
                            removeAdView(binding.adContainerView1.root)
                            removeAdView(binding.adContainerView2.root)
                            // Stopping and then nulling, as in onDestroyView, turns later
                            // lifecycle and scheduleCheckIfReady calls on these managers into
                            // no-ops.
                            firstAdManager?.stop()
                            firstAdManager=null
                            secondAdManager?.stop()
                            secondAdManager=null
                            binding.vastAd1.root.visibility=View.GONE
                            binding.vastAd2.root.visibility=View.GONE
                        }
                    }
                }
            }, DefaultErrorConsumer))
    }

    /**
     * Check true, if development mode is enable otherwise false.
     *
     * @return the boolean
     */
    private fun isDevelopmentSettingsEnabled(): Boolean {
        // A missing setting counts as disabled, as a release build of the platform reads it.
        return Settings.Global.getInt(
            requireActivity().contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) > 0
    }

    /**
     * Check true, if unknown source enable otherwise false.
     */
    private fun canInstallUnknownSources(): Boolean {
        // Starts false, so a failed check reports unknown sources as OFF.
        var result = false
        try {
            // From API 26 the answer is this app's own permission to request installs. Earlier
            // versions read the global INSTALL_NON_MARKET_APPS setting and treat only 1 as on.
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val packageManager = requireActivity().getPackageManager()
                packageManager.canRequestPackageInstalls()
            } else {
                Settings.Secure.getInt(
                    requireActivity().getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS,
                    0
                ) == 1
            }
        } catch (e: Exception) {
            // Any exception, including requireActivity on a detached fragment, is printed and
            // leaves the result false.
            e.printStackTrace()
        }
        return result
    }


    /**
     * Called from onAdPreLoaded. When the slot's ad is not ready, or its manager was already
     * nulled, nothing is scheduled.
     */
    private fun scheduleCheckIfReady(slot: Int) {

        if (slot == 0) {

            if (isAdReady(0)) {
                firstAdManager?.scheduleCheck()
                return
            }

        } else {
            if (isAdReady(1)) {
                secondAdManager?.scheduleCheck()
                return
            }
        }
    }
}
