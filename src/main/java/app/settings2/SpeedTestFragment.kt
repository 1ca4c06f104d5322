/*
 * Runs a speed test screen with two VAST video ad slots and two other ad containers. onViewCreated
 * records a Countly event, wires the start button, loads both VAST slots through loadVastAd and
 * subscribes to the shared MessageBus, where a premium subscription message tears the ads down.
 * Each slot's VastAdManager lives in speedTestAd1 or speedTestAd2; the fragment pauses and resumes
 * it along with itself, and onDestroyView stops and drops it together with the bus subscription. A
 * preloaded ad calls back into scheduleCheckIfReady, which asks isAdReady before scheduling.
 * progressFromSpeed turns a speed into a progress value that reaches 240 at a speed of 100.
 */
package app.settings2

import ads.VastAdManager
import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.data.MessageBus
import app.databinding.FragmentSpeedTestBinding
import app.settings3.SpeedTestHosts
import app.ui.listeners.ActionClickListener
import com.microsoft.appcenter.analytics.Analytics
import com.purple.tools.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.DecimalFormat
import logging.Logger
import ly.count.android.sdk.Countly

class SpeedTestFragment : AdsFragment() {
    lateinit var binding: FragmentSpeedTestBinding
    var format: DecimalFormat? = null
    var seenAds: HashSet<Any>? = null
    var speedTestHosts: SpeedTestHosts? = null
    var spinAnimation: RotateAnimation? = null
    var needleProgress = 0
    var lastNeedleProgress = 0
    var parentActivity: FragmentActivity? = null
    val disposables = CompositeDisposable()
    /**
     * Read from adManager.config once, on first access; if the config is null at that moment, the
     * lazy value stays null for the life of this fragment.
     */
    val speedTestData by lazy {
        adManager.config?.speedTestVastAd
    }

    /**
     * Slot FIRST_AD_INDEX uses speedTestAd1 and slot FIRST_AD_INDEX + 1 uses speedTestAd2; each is
     * null until loaded, and again after onDestroyView or a premium message.
     */
    var speedTestAd1: VastAdManager? = null
    var speedTestAd2: VastAdManager? = null
    /**
     * Index FIRST_AD_INDEX fills vastAd1 and any other index fills vastAd2, with a new
     * VastAdManager on each call that replaces the one held in the slot's field.
     */
    fun loadVastAd(index: Int) {
        // Loading is skipped when the manager is busy, when adsStatus is false or the config is
        // missing, or when the VAST config has no tags.
        if (adManager.isBusy || adManager.config?.adsStatus != true || speedTestData?.tagList.isNullOrEmpty()) {

            // Without an ad the slot shows only when its placeholder is shown
            if (index == FIRST_AD_INDEX) {
                // While the manager is busy the placeholder keeps its current visibility;
                // otherwise a false or missing placeholder status gives INVISIBLE, which isVisible
                // reads as hidden, so the root is hidden too.
                if (!adManager.isBusy) binding.vastAd1.adPlaceHolder.visibility =
                    if (adManager.config?.adsPlaceHolderStatus ?: false) View.VISIBLE else View.INVISIBLE
                binding.vastAd1.root.isVisible = binding.vastAd1.adPlaceHolder.isVisible
            } else if (index == (FIRST_AD_INDEX + 1)) {
                if (!adManager.isBusy) binding.vastAd2.adPlaceHolder.visibility =
                    if (adManager.config?.adsPlaceHolderStatus ?: false) View.VISIBLE else View.INVISIBLE
                binding.vastAd2.root.isVisible = binding.vastAd2.adPlaceHolder.isVisible
            }

            return
        }

        // The two branches differ only in their views, the field they fill and the index they pass
        // to scheduleCheckIfReady.
        if (index == FIRST_AD_INDEX) {
            VastAdManager("Speed test").also {
                speedTestAd1 = it
                it.init(speedTestData,
                    binding.vastAd1.playerView,
                    requireActivity(),
                    binding.vastAd1.adPlaceHolder,
                    adManager.config?.adsPlaceHolderStatus ?: false,
                    object : VastAdManager.VastAdListener {
                        override fun onAdLoaded() {
                            Logger.debug(TAG, "onAdLoaded: --------->onAdLoaded")
                        }

                        override fun onAllAdsCompleted() {
                            Logger.debug(TAG, "onAdCompletion: -------------------->onAdCompletion")
                            // Completion and failure go to App Center Analytics as events; the
                            // other callbacks only log.
                            Analytics.trackEvent("Vast - Dismiss")
                        }

                        override fun onAdPreLoaded() {
                            Logger.debug(TAG, "onAdPreLoaded: -------->onAdPreLoaded")
                            // A loaded ad reschedules a check for this same slot only, and only
                            // when isAdReady holds.
                            scheduleCheckIfReady(FIRST_AD_INDEX)
                        }

                        override fun onAdLimitReached() {

                        }

                        override fun onAdVisibilityChanged(isVisible: Boolean) {
                            Logger.debug(TAG, "pauseLivePlayer: ----->pauseLivePlayer")
                        }

                        override fun onAdFailed() {
                            Analytics.trackEvent("Vast - Failed")
                        }

                        override fun onAdBufferingOrProgress() {
                            Logger.debug(TAG,
                                "onAdBufferingOrProgress: ----------->onAdBufferingOrProgress")
                        }
                    })
            }
        } else {
            VastAdManager("Speed test").also {
                speedTestAd2 = it
                it.init(speedTestData,
                    binding.vastAd2.playerView,
                    requireActivity(),
                    binding.vastAd2.adPlaceHolder,
                    adManager.config?.adsPlaceHolderStatus ?: false,
                    object : VastAdManager.VastAdListener {
                        override fun onAdLoaded() {
                            Logger.debug(TAG, "onAdLoaded: --------->onAdLoaded")
                        }

                        override fun onAllAdsCompleted() {
                            Logger.debug(TAG, "onAdCompletion: -------------------->onAdCompletion")
                            Analytics.trackEvent("Vast - Dismiss")
                        }

                        override fun onAdPreLoaded() {
                            Logger.debug(TAG, "onAdPreLoaded: -------->onAdPreLoaded")
                            // The second slot reschedules with its own index, so each slot checks
                            // only its own manager.
                            scheduleCheckIfReady(FIRST_AD_INDEX + 1)
                        }

                        override fun onAdLimitReached() {

                        }

                        override fun onAdVisibilityChanged(isVisible: Boolean) {
                            Logger.debug(TAG, "pauseLivePlayer: ----->pauseLivePlayer")
                        }

                        override fun onAdFailed() {
                            Analytics.trackEvent("Vast - Failed")
                        }

                        override fun onAdBufferingOrProgress() {
                            Logger.debug(TAG,
                                "onAdBufferingOrProgress: ----------->onAdBufferingOrProgress")
                        }
                    })
            }
        }
    }


    /**
     * True only when the slot's manager exists and its adReady flag is set; an index other than
     * FIRST_AD_INDEX reads the second slot.
     */
    fun isAdReady(index: Int): Boolean {
        // For example, index 1 with speedTestAd2 still null returns false without reading adReady.
        val ad = if (index == FIRST_AD_INDEX) speedTestAd1 else speedTestAd2
        return ad != null && ad.adReady
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSpeedTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's bus subscription and ads go with it; onViewCreated makes them anew.
        disposables.clear()
        speedTestAd1?.stop()
        speedTestAd2?.stop()
        // With the fields nulled, isAdReady returns false and the safe calls in onPause, onResume
        // and scheduleCheckIfReady do nothing until onViewCreated loads new managers.
        speedTestAd1 = null
        speedTestAd2 = null
    }

    override fun onPause() {
        super.onPause()

        // Safe calls skip a slot that has no manager, such as one that loadVastAd skipped.
        speedTestAd1?.pause()
        speedTestAd2?.pause()
    }

    override fun onResume() {
        super.onResume()

        speedTestAd1?.resume(true)
        speedTestAd2?.resume(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val segmentation = hashMapOf<String, Any>("name" to "Speed test")
        segmentation["flavour"] = EventTracker.flavour
        val countly = Countly.sharedInstance()
        // The FRAGMENT event is recorded only when Countly is already initialized; otherwise the
        // screen view goes unrecorded.
        if (countly.isInitialized) {
            countly.events().recordEvent("FRAGMENT", segmentation)
        }
        parentActivity = requireActivity()
        binding.startButton.setOnClickListener(ActionClickListener(this, 10))
        // The pattern gives at most two decimals with no trailing zeros, e.g. 3.14159 becomes
        // "3.14" and 2.0 becomes "2".
        format = DecimalFormat("#.##")
        binding.startButton.text = requireActivity().resources.getString(R.string.start_to_test)

        seenAds = HashSet()

        // Both VAST slots are requested before the other two containers have their visibility set.
        loadVastAd(FIRST_AD_INDEX)
        loadVastAd(FIRST_AD_INDEX + 1)

        updateAdVisibility(binding.adContainerView1.root, binding.adContainerView1.shimmerView,
            binding.adContainerView1.adPlaceHolder)
        updateAdVisibility(binding.adContainerView2.root, binding.adContainerView2.shimmerView,
            binding.adContainerView2.adPlaceHolder)

        var bus = MessageBus.instance
        // Double-checked creation of the shared bus: the second read inside the class lock stops
        // two threads that both saw null from each installing their own bus.
        if (bus == null) {
            synchronized(MessageBus::class.java) {
                bus = MessageBus.instance
                if (bus == null) {
                    MessageBus.instance = MessageBus()
                    bus = MessageBus.instance
                }
            }
        }
        // Events arrive on the main thread because the handler touches views, and the subscription
        // sits in disposables so that onDestroyView's clear ends it.
        disposables.add(bus!!.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> {
            if (it == "IN_APP_SUBSCRIPTION") {
                // Only IN_APP_SUBSCRIPTION with isPremium set acts; every other message and a
                // non-premium state are ignored.
                if (adManager.isPremium) {
                    removeAdView(binding.adContainerView1.root)
                    removeAdView(binding.adContainerView2.root)
                    // The managers are stopped and nulled as in onDestroyView, so a later pause,
                    // resume or readiness check skips them.
                    speedTestAd1?.stop()
                    speedTestAd1 = null
                    speedTestAd2?.stop()
                    speedTestAd2 = null

                    binding.vastAd1.root.isVisible = false
                    binding.vastAd2.root.isVisible = false
                }
            }
        }, ErrorConsumer()))
    }


    /**
     * Uses the same index mapping as isAdReady, and does nothing when the slot is not ready.
     */
    fun scheduleCheckIfReady(index: Int) {
        if (index == FIRST_AD_INDEX) {
            if (isAdReady(FIRST_AD_INDEX)) {
                speedTestAd1?.scheduleCheck()
            }
        } else {
            if (isAdReady(FIRST_AD_INDEX + 1)) {
                speedTestAd2?.scheduleCheck()
            }
        }
    }

    /**
     * Takes bus errors and does nothing with them. Under RxJava's rules the subscription still
     * ends after an error, so later premium messages are not seen.
     */
    private class ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {

        }

    }

    companion object {
        /**
         * The second slot is FIRST_AD_INDEX + 1, that is 1.
         */
        const val FIRST_AD_INDEX = 0

        // Maps a speed to a progress value; speeds above 100 give the maximum, 240
        @JvmStatic
        fun progressFromSpeed(speed: Double): Int {
            // The ranges meet at 1→30, 10→90, 30→150, 50→180 and 100→240. For example, 5 gives 30
            // + 26 = 56 and 40 gives 150 + 15 = 165. toInt truncates toward zero, and negative
            // speeds are not clamped, so -0.5 gives -15.
            val progress = if (speed <= 1) {
                (speed * 30).toInt()
            } else if (speed <= 10) {
                30 + ((speed - 1) * 60 / 9).toInt()
            } else if (speed <= 30) {
                90 + ((speed - 10) * 3).toInt()
            } else if (speed <= 50) {
                150 + ((speed - 30) * 1.5).toInt()
            } else if (speed <= 100) {
                180 + ((speed - 50) * 1.2).toInt()
            } else {
                240
            }

            return progress
        }
    }
}
