/*
 * Shows details of the device's current Wi-Fi and Ethernet connections. This includes SSID, MAC,
 * gateway, local and public IP, subnet mask and country, alongside a VAST video ad and two banner
 * slots. updateNetworkInfo redraws everything from live system state. It runs when the view is
 * created and on every connect or disconnect reported by NetworkUtils. The public IP comes from
 * adManager.publicIp, which the view model refreshes on resume and on reconnect. Message-bus
 * subscriptions live in one CompositeDisposable, cleared with the view and disposed with the
 * fragment. The ad controller is created per view, paused and resumed with the fragment, and
 * stopped in onDestroyView.
 */
package app.settings2

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.MessageBus
import app.databinding.FragmentNetworkBinding
import app.storage2.DashboardViewModel
import ads.VastAd
import ads.VastAdManager
import analytics.EventTracker
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import app.util.displayValue
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import java.util.Locale
import ly.count.android.sdk.Countly
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

/** 
A [Fragment] subclass to show detail network information.
 */
class NetworkFragment : AdsFragment() {

    /**
     * Holds both message-bus subscriptions; clear() in onDestroyView lets a recreated view reuse
     * it, dispose() in onDestroy ends it.
     */
    private val disposables = CompositeDisposable()
    lateinit var binding: FragmentNetworkBinding
    /**
     * Non-null only while a view exists and the ad conditions in onViewCreated held.
     */
    var adController: VastAdManager? = null
    private val viewModel: DashboardViewModel by viewModel()
    /**
     * Read once, on first access, so later changes to adManager.config are not seen by this
     * fragment instance.
     */
    private val adConfig: VastAd? by lazy {
        adManager.config?.networkInfoVastAd
    }

    @SuppressLint("MissingPermission")
    private fun getCountryFromSim(): String? {
        // The country comes from the mobile network's ISO code, not from the SIM or location.
        val tm = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue = tm.networkCountryIso
        if (countryCodeValue != null) {
            // Locale with an empty language and the ISO code as region renders the country name in
            // the default locale, e.g. "us" gives "United States" in English.
            val country = Locale("", countryCodeValue)
            Logger.d(logTag, "User is from ${country}")
            return country.displayCountry
        }
        return null
    }

    private val networkChangeListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        // onConnected refetches the public IP and redraws. onDisconnected redraws.
        override fun onConnected(networkType: NetworkUtils.NetworkType) {
            // The IP-check setting is passed to the fetch together with the redraw, so the public
            // IP fields can be filled when the bus later reports a change.
            val checkIpAddress = adManager.config?.checkIp
            viewModel.fetchPublicIpAddress(checkIpAddress)
            updateNetworkInfo()
        }

        override fun onDisconnected() {
            updateNetworkInfo()

        }

    }

    @SuppressLint("SetTextI18n", "MissingPermission")
    private fun updateNetworkInfo() {
        // Read once per redraw; a null value means the country falls back to getCountryFromSim.
        val publicIp = adManager.publicIp
        // Each redraw hides the groups and the divider, then shows those of the networks connected now.
        binding.grpWifi.visibility = View.GONE
        binding.grpEthernet.visibility = View.GONE
        binding.horiDivider.visibility = View.GONE
        if (NetworkUtils.isWifiConnected()) {
            binding.grpWifi.visibility = View.VISIBLE
            binding.tvWifiTitle.text =
                "Wi-Fi (" + NetworkUtils.getSSID() + ')'
            val macAddress = DeviceUtils.getMacAddress()
            binding.tvWifiMacAddress.text = displayValue(macAddress)
            val wi =
                Utils.getApp()
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager?
            val gateway = wi?.dhcpInfo?.gateway
            // Formatter.formatIpAddress reads the int with its low byte first, which matches how
            // DhcpInfo stores addresses.
            binding.tvWifiGateway.text = if (wi == null) "" else Formatter.formatIpAddress(gateway!!)
            val ipAddress = wi?.dhcpInfo?.ipAddress
            binding.tvWifiIpAddress.text = if (wi == null) "" else Formatter.formatIpAddress(ipAddress!!)
            if (publicIp != null) {
                binding.tvWifiPublicIp.text = publicIp.ip
                binding.tvWifiCountry.text = publicIp.country
            } else {
                binding.tvWifiCountry.text = getCountryFromSim()
            }
            val info =
                (requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).dhcpInfo
            try {
                // The netmask int keeps its first octet in the low byte, so shifting right by 0,
                // 8, 16 and 24 gives octets in order. Example: 0x00FFFFFF gives 255.255.255.0.
                binding.tvWifiSubnetMask.text = ((info.netmask and 0xff).toString() + "." + (info.netmask ushr 8 and 0xff)
                        + "." + (info.netmask ushr 16 and 0xff)
                        + "." + (info.netmask ushr 24 and 0xff))
            } catch (e: IOException) {
                Logger.d(logTag, e.message.toString())
            }
        }
        // Runs after the Wi-Fi block, so the Wi-Fi group's visibility already reflects this
        // redraw. With both groups shown, the divider appears and the guideline splits the width
        // at 0.5; with Ethernet alone it sits at 0.
        if (NetworkUtils.getNetworkType() === NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            binding.grpEthernet.visibility = View.VISIBLE
            binding.horiDivider.visibility = if (binding.grpWifi.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            if (binding.grpWifi.visibility == View.VISIBLE) {
                binding.guideline.setGuidelinePercent(0.5f)
            } else {
                binding.guideline.setGuidelinePercent(0f)
            }
            binding.tvEthernetMacAddress.text = displayValue(DeviceUtils.getMacAddress())
            binding.tvEthernetAddress.text = NetworkUtils.getIPAddress(true)
            if (publicIp != null) {
                binding.tvEthernetPublicIp.text = publicIp.ip
                binding.tvEthernetCountry.text = publicIp.country
            } else {
                binding.tvEthernetCountry.text = getCountryFromSim()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNetworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The network listener is unregistered here, not in onDestroyView, though it was registered in
     * onViewCreated; a recreated view registers the same object again.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkChangeListener)
    }

    /**
     * The controller is stopped and dropped with the view, because it holds that view's player and
     * placeholder.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The view's bus subscriptions and ad go with it; onViewCreated makes them anew.
        disposables.clear()
        adController?.stop()
        adController = null
    }

    override fun onPause() {
        super.onPause()
        adController?.pause()
    }

    /**
     * Each resume requests a fresh public IP and resumes any paused ad.
     */
    override fun onResume() {
        super.onResume()
        val checkIpAddress = adManager.config?.checkIp
        viewModel.fetchPublicIpAddress(checkIpAddress)
        adController?.resume(true)

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prop: HashMap<String, Any> = HashMap()
        prop["name"] = "Network"
        prop["flavour"] = EventTracker.flavour
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().events().recordEvent("FRAGMENT", prop)
        }
        // On TV devices the container is kept out of focus handling.
        if (adManager.isTvDevice) {
            binding.networkContainer.isFocusable = false
        }
        // The VAST ad starts only when the ad manager is not busy, ads are enabled and the
        // network-info ad has at least one tag. adConfig!! holds because the last check needs a
        // non-null adConfig.
        if (!adManager.isBusy &&
            adManager.config?.adsStatus == true &&
            adConfig?.tagList?.isNotEmpty() == true
        ) {
            adController = VastAdManager("Network")
            adController?.init(
                adConfig!!,
                binding.vastAd1.playerView,
                requireActivity(),
                binding.vastAd1.adPlaceHolder,
                adManager.config?.adsPlaceHolderStatus ?: false,
                NetworkAdListener(this),
            )
        } else {
            // While the manager is busy the placeholder keeps its current visibility. The ad root
            // is shown only if the placeholder ends up visible.
            if (!adManager.isBusy) {
                binding.vastAd1.adPlaceHolder.visibility = if (adManager.config?.adsPlaceHolderStatus == true) View.VISIBLE else View.INVISIBLE
            }
            binding.vastAd1.root.visibility = if (binding.vastAd1.adPlaceHolder.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }


        val banner1 = binding.adContainerView1
        updateAdVisibility(banner1.root, banner1.shimmerView, banner1.adPlaceHolder)

        val banner2 = binding.adContainerView2
        updateAdVisibility(banner2.root, banner2.shimmerView, banner2.adPlaceHolder)

        // Lazily creates the shared message bus
        var messageBus = MessageBus.instance
        // Double-checked creation under the class lock, so concurrent callers share one MessageBus
        // instance.
        if (messageBus == null) {
            synchronized(MessageBus::class.java) {
                messageBus = MessageBus.instance
                if (messageBus == null) {
                    MessageBus.instance = MessageBus()
                    messageBus = MessageBus.instance
                }
            }
        }
        // No observeOn here, so the IP listener runs on whatever thread emits to the subject.
        disposables.add(messageBus!!.subject.subscribe(PublicIpUpdateListener<Any>(this)))

        // The instance was already ensured above, so this lookup returns the same bus; the null
        // branch only repeats the creation guard.
        var uiMessageBus = MessageBus.instance
        if (uiMessageBus == null) {
            synchronized(MessageBus::class.java) {
                uiMessageBus = MessageBus.instance
                if (uiMessageBus == null) {
                    MessageBus.instance = MessageBus()
                    uiMessageBus = MessageBus.instance
                }
            }
        }
        // This subscriber is moved to the main thread, and stream errors go to ErrorLogger instead
        // of the default error handler.
        disposables.add(uiMessageBus!!.subject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(VastAdSubscriptionHandler(this), ErrorLogger))
        // Registering before the first draw means changes right after creation still trigger a
        // redraw.
        NetworkUtils.registerNetworkStatusChangedListener(networkChangeListener)
        updateNetworkInfo()
    }
}
