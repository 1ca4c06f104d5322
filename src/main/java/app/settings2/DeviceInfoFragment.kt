/*
 * Shows device details (model, OS release, time zone, serial, device name, free storage) and
 * manages the screen's ad slots. onViewCreated records a Countly event, chooses between a VAST
 * player and a placeholder, sets up two banner containers, logs build properties, fills the text
 * fields and subscribes to the shared MessageBus. The VAST manager and the bus subscription belong
 * to the view: onPause and onResume forward to the manager, onDestroyView stops and clears both,
 * and onDestroy disposes the container for good. Storage is read on the IO dispatcher and shown on
 * the main thread.
 */
package app.settings2

import ads.VastAdManager
import analytics.EventTracker
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import androidx.lifecycle.lifecycleScope
import app.data.MessageBus
import app.data.StorageInfoUtils
import app.databinding.DeviceInfoBinding
import app.util.formatSerial
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.purple.tools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import ly.count.android.sdk.Countly
import java.util.TimeZone

class DeviceInfoFragment : AdsFragment() {

    /**
     * Public so DeviceInfoAdListener can schedule checks; it is null when no VAST ad was set up,
     * or after the view was destroyed or a subscription message stopped it.
     */
    var vastAdManager: VastAdManager? = null

    /**
     * Lazy, so adManager.isTvDevice is read only once; when it is true, the content layout is made
     * non-focusable in onViewCreated.
     */
    private val focusLocked by lazy { adManager.isTvDevice }

    private val disposables = CompositeDisposable()

    companion object {
        const val defaultFlag = 0
    }

    lateinit var binding: DeviceInfoBinding

    /**
     * Read on first use and then kept for the fragment's life, so a config change after that point
     * is not picked up when the view is recreated.
     */
    private val adData by lazy {
        adManager.config?.deviceInfoVastAd
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DeviceInfoBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroy() {
        // Unlike clear, dispose leaves the container refusing later additions, so it runs only
        // when the fragment itself is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's bus subscription and ad go with it; onViewCreated makes them anew.
        disposables.clear()
        vastAdManager?.stop()
        vastAdManager = null
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the VAST manager; the safe call skips screens that
        // have no manager.
        vastAdManager?.pause()
    }

    override fun onResume() {
        super.onResume()
        vastAdManager?.resume(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val segmentation = HashMap<String, Any>().apply {
            put("name", "Device info")
            put("flavour", EventTracker.flavour)
        }
        val countly = Countly.sharedInstance()
        // The fragment event is recorded only if the Countly SDK is already initialized.
        if (countly.isInitialized) {
            countly.events().recordEvent("FRAGMENT", segmentation)
        }

        if (focusLocked) binding.contentLayout.isFocusable = false
        binding.apply {
            // No player is built when the ad manager is busy, ads are off or unset, or the tag
            // list is null or empty. Example: not busy, ads on, no tags and placeholder status on
            // gives a visible placeholder and a visible container. When busy, the placeholder
            // keeps its visibility, and that visibility decides the container's.
            if (adManager.isBusy || !(adManager.config?.adsStatus ?: false) || adData?.tagList.isNullOrEmpty()) {
                if (!adManager.isBusy) vastAd1.adPlaceHolder.visibility = if (adManager.config?.adsPlaceHolderStatus ?: false) View.VISIBLE else View.INVISIBLE
                vastAd1.root.visibility = if (vastAd1.adPlaceHolder.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            } else {
                // ads status is on and have ad data
                VastAdManager("Device info").also {
                    vastAdManager = it
                    // adData is non-null here because this branch needs a non-empty tag list; the
                    // listener is given this fragment so it can reach vastAdManager.
                    it.init(adData!!, vastAd1.playerView as StyledPlayerView, requireActivity(),
                            vastAd1.adPlaceHolder as TextView, adManager.config?.adsPlaceHolderStatus ?: false, DeviceInfoAdListener(this@DeviceInfoFragment))
                }
            }
        }
        binding.apply {


            updateAdVisibility(adContainerView1.root, adContainerView1.shimmerView as ShimmerFrameLayout, adContainerView1.adPlaceHolder as TextView)



            updateAdVisibility(adContainerView2.root, adContainerView2.shimmerView as ShimmerFrameLayout, adContainerView2.adPlaceHolder as TextView)

        }


        // Build.SERIAL is logged only below O, where it is still filled in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection deprecation
            Logger.debug(logTag, "SERIAL: " + Build.SERIAL)
        }
        Logger.debug(logTag, "MODEL: " + Build.MODEL)
        Logger.debug(logTag, "ID: " + Build.ID)
        Logger.debug(logTag, "Manufacture: " + Build.MANUFACTURER)
        Logger.debug(logTag, "brand: " + Build.BRAND)
        Logger.debug(logTag, "type: " + Build.TYPE)
        Logger.debug(logTag, "user: " + Build.USER)
        Logger.debug(logTag, "BASE: " + Build.VERSION_CODES.BASE)
        Logger.debug(logTag, "INCREMENTAL ${Build.VERSION.INCREMENTAL}")
        Logger.debug(logTag, "SDK  ${Build.VERSION.SDK}")
        Logger.debug(logTag, "BOARD: " + Build.BOARD)
        Logger.debug(logTag, "BRAND ${Build.BRAND}")
        Logger.debug(logTag, "HOST ${Build.HOST}")
        Logger.debug(logTag, "FINGERPRINT: ${Build.FINGERPRINT}")
        Logger.debug(logTag, "Version Code: " + Build.VERSION.RELEASE)


        // read storage info in the background, then show it on the main thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine runs in the view lifecycle scope, so it is cancelled along with the
            // view, and a null result leaves the storage text unchanged. Free space is total minus
            // used: with 64 GB total and 40 GB used, the text shows about 24 GB of 64 GB.
            val storageInfo = StorageInfoUtils.getStorageInfo(requireActivity())
            storageInfo?.let {
                withContext(Dispatchers.Main) {
                    binding.tvStorage.text = resources.getString(
                            R.string.storage_available, Formatter.formatShortFileSize(requireActivity(),
                            it.totalInternalSize - it.usedInternalSize),
                            Formatter.formatShortFileSize(requireActivity(),
                                    it.totalInternalSize))
                }
            }
        }

        // API 25 and later read the user's device name and fall back to "UNKNOWN"; older versions
        // read the Bluetooth name setting, which can return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            binding.tvDeviceName.text = Settings.Global.getString(requireActivity().contentResolver, Settings.Global.DEVICE_NAME)
                    ?: "UNKNOWN"
        } else {
            binding.tvDeviceName.text = Settings.Secure.getString(requireActivity().contentResolver, "bluetooth_name")
        }
        binding.tvModel.text = Build.MODEL
        binding.tvVersion.text = Build.VERSION.INCREMENTAL
        binding.tvTimeZone.text = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        binding.tvVersion.text = Build.VERSION.RELEASE
        binding.tvEmptyInfo.text = ""
        binding.tvSerial.text = try {
            // getSerial can throw a SecurityException when the phone-state permission is missing;
            // any exception is printed and the field is filled by formatting an empty value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial().formatSerial() else Build.SERIAL.formatSerial()
        } catch (ex: Exception) {
            ex.printStackTrace()
            "".formatSerial()
        }


        binding.root.post {
        }


        // The shared MessageBus.instance is created here if it is absent, with a second check
        // inside the lock so two threads cannot both create it.
        var bus = MessageBus.instance
        if (bus == null) {
            synchronized(MessageBus::class.java) {
                bus = MessageBus.instance
                if (bus == null) {
                    MessageBus.instance = MessageBus()
                    bus = MessageBus.instance
                }
            }
        }
        // Observed on the main thread because the handler changes views; adding the subscription
        // to disposables lets onDestroyView end it.
        disposables.add(bus!!.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<Any> { message ->
                    // When layout needs to be updated depending on message from MessageBus.
                    if (message == "IN_APP_SUBSCRIPTION") {
                        // Ads are removed only if the ad manager reports busy when the
                        // subscription message arrives.
                        if (adManager.isBusy) {
                            // Remove existing ads
                            removeAdView(binding.adContainerView1.root)
                            removeAdView(binding.adContainerView2.root)
                            vastAdManager?.stop()
                            vastAdManager = null
                            binding.vastAd1.root.visibility = View.GONE
                        }
                    }
                }, ThrowableIgnorer))
    }

    /**
     * Error handler for the bus subscription: it drops errors so they do not reach RxJava's global
     * handler, and after an error the subscription ends.
     */
    object ThrowableIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {}
    }

}
