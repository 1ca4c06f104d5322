/*
 * Drives a home dashboard screen that shows network status (Wi-Fi and LAN state, local and public
 * IP, SSID, MAC), a memory-usage line chart and storage figures, plus an optional screen-saver
 * video and VAST ad on TV devices. onViewCreated styles the chart, wires LiveData observers, asks
 * for location permissions and, when the screen saver is configured, installs a one-shot layout
 * listener that sets up the ad manager. onResume starts the recurring work: a reload timer, a
 * message-bus subscription for CPU data, the chart refresh, storage loading off the main thread
 * and the delayed screen-saver post. onPause undoes that work through isPaused, the handler, the
 * shared CompositeDisposable and by releasing the player, so the two calls must stay paired.
 */
package app.settings2

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.purple.tools.R
import app.databinding.FragmentHomeBindingImpl
import com.bellatra.models.CpuInfo
import analytics.EventTracker
import app.data.LocationHelper
import app.data.MessageBus
import app.storage2.DashboardViewModel
import logging.Logger
import app.util.displayValue
import ads.VastAdManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ly.count.android.sdk.Countly
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class HomeFragment : AdsFragment() {

    /**
     * Bound to the main looper so screenSaverRunnable runs on the UI thread and can be cancelled
     * with removeCallbacks in onPause.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single countdown subscription; the countdown consumers dispose it themselves once
     * they reach the third tick, and onPause disposes it too.
     */
    var disposable: Disposable? = null

    lateinit var binding: FragmentHomeBindingImpl
    var player: Player? = null
    var screenSaverManager: VastAdManager? = null
    /**
     * Set in onPause and cleared in onResume; onResume uses the old value to decide whether the
     * screen-saver animation must be restarted, and the runnable uses it to skip loading ads while
     * paused.
     */
    private var isPaused = false
    /**
     * Collects the timers and bus subscriptions started in onResume and updateNetworkInfo; onPause
     * calls clear rather than dispose, so the same container still accepts new subscriptions on
     * the next resume.
     */
    private var disposables = CompositeDisposable()


    val viewModel: DashboardViewModel by viewModel()
    private val locationClient = lazy {
        LocationHelper(requireActivity())
    }

    /**
     * Lazy, so the ad config is read on first access only; later config changes are not seen by
     * scheduleScreenSaver or the layout listener.
     */
    private val homeVastAd = lazy {
        adManager.config?.homeVastAd
    }

    private val tvDeviceFlag = lazy {
        adManager.isTvDevice
    }

    /**
     * Posted by scheduleScreenSaver; the isPaused check keeps a post that was already queued from
     * loading an ad after the fragment paused.
     */
    private val screenSaverRunnable = Runnable {

        if (isPaused) return@Runnable
        screenSaverManager?.loadNextAd()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        return binding.root
    }

    fun updateNetworkInfo() {
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                binding.txtWifiStatus.text = getString(R.string.connected)
                binding.txtHomeIpAddress.text = NetworkUtils.getIpAddressByWifi()
                val context: Context = activity ?: return
                // calculateSignalLevel with 10 levels returns 0..9, so the percentage is a
                // multiple of ten up to 90; for example level 7 gives 7 / 10.0 * 100 = 70. Any
                // failure, or a missing WifiManager, yields 0 and therefore the weakest icon.
                val wifiStrengthPercentage = try {
                    val wifiManager =
                        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    if (wifiManager != null) {
                        (WifiManager.calculateSignalLevel(wifiManager.connectionInfo.rssi, 10) / 10.0 * 100).toInt()
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                // The ranges overlap at 50 and 75, and when takes the first match, so 75 maps to
                // ic_dash_wifi_4 and 50 to ic_dash_wifi_3; 70 falls to ic_dash_wifi_3.
                binding.imgWifi.setImageResource(
                    when (wifiStrengthPercentage) {
                        in 75..100 -> R.drawable.ic_dash_wifi_4
                        in 50..75 -> R.drawable.ic_dash_wifi_3
                        in 25..50 -> R.drawable.ic_dash_wifi_2
                        else -> R.drawable.ic_dash_wifi_1
                    }
                )
                Logger.d(logTag, "wifiStrengthPercentage :: > $wifiStrengthPercentage")
                // This is a one-shot 10-second timer. NetworkInfoRefresher in doOnSuccess runs on the
                // timer's own scheduler, before observeOn, so only LinkSpeedRefresher runs on the
                // main thread. Keeping it in `disposables` lets onPause cancel it.
                disposables.add(
                    Single.timer(10, TimeUnit.SECONDS).doOnSuccess(NetworkInfoRefresher(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(LinkSpeedRefresher(this)) { }
                )
            } else {
                binding.txtWifiLinkSpeed.text = "-"
                binding.txtWifiName.text = "-"
                binding.txtWifiStatus.text = getString(R.string.not_connected)
            }
            // The Ethernet check runs independently of the Wi-Fi branch, so both status labels are
            // set on every connected call, and the Ethernet IP overwrites the Wi-Fi IP written
            // earlier.
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                binding.txtLanStatus.text = getString(R.string.connected)
                binding.txtHomeIpAddress.text = NetworkUtils.getIPAddress(true)
            } else {
                binding.txtLanName.text = "-"
                binding.txtLanStatus.text = getString(R.string.not_connected)
            }
            // txtHomeSsid stays "N/A" only on Android 8.0+ without both location permissions. Every
            // other path overwrites it in updateSsid.
            binding.txtHomeSsid.text = "N/A"
            // From Android 8.0 on this value is only read with the location permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    updateSsid()
                } else if (hasLocationPermission) {
                    updateSsid()
                }
            } else {
                updateSsid()
            }
            binding.txtHomeMacId.text = displayValue(DeviceUtils.getMacAddress())
        } else {
            binding.txtWifiStatus.text = getString(R.string.not_connected)
            binding.txtLanStatus.text = getString(R.string.not_connected)
            binding.txtHomePublicIp.text = "-"
            binding.txtHomeMacId.text = "-"
            binding.txtHomeSsid.text = "-"
            binding.txtHomeIpAddress.text = "-"
            binding.txtWifiLinkSpeed.text = "-"
            binding.txtWifiName.text = "-"
        }
    }

    val hasLocationPermission: Boolean
        get() {
            // requireContext would throw when the fragment is detached, so a detached fragment
            // reports no permission.
            if (!isAdded) {
                return false
            }
            // Both coarse and fine location must be granted; having only one of them counts as no
            // permission.
            return (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    )
        }

    val isTvDevice: Boolean
        get() = tvDeviceFlag.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view,savedInstanceState)
        // The screen view is recorded as a FRAGMENT event only when the Countly SDK is
        // initialized, so nothing is sent before its setup.
        val segmentation = HashMap<String, Any>()
        segmentation["name"] = "Home"
        segmentation["flavour"] = EventTracker.flavour
        val countly = Countly.sharedInstance()
        if (countly.isInitialized) {
            countly.events().recordEvent("FRAGMENT", segmentation)
        }

        // A TextView with marquee ellipsizing scrolls only while it is selected, so these labels
        // are set selected up front.
        binding.txtWifiName.isSelected = true
        binding.txtWifiStatus.isSelected = true
        binding.txtLanName.isSelected = true
        binding.txtLanStatus.isSelected = true
        binding.txtHomeSsid.isSelected = true


        viewModel.vastAdLiveData.observe(viewLifecycleOwner) {
        }
        // PublicIpCallback receives each public-IP result produced by fetchPublicIpAddress, which
        // onResume calls.
        viewModel.publicIp.observe(viewLifecycleOwner, PublicIpCallback(this))


        binding.cpuChart.run {


            description.isEnabled = false


            // The axis starts at 0 and uses TimeAxisFormatter for its labels, matching the
            // elapsed-seconds x values that updateMemoryChart plots.
            xAxis.apply {
                xAxis.textColor = Color.WHITE // Set x-axis label color here
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                axisMinimum = 0f
                labelRotationAngle = 45f
                valueFormatter = TimeAxisFormatter()

            }

            // The left axis is fixed to 0..100 because the chart plots memory usage as a
            // percentage.
            axisLeft.apply {
                textColor = Color.WHITE // Set y-axis label color here
                enableGridDashedLine(10f, 10f, 0f)

                gridColor = ResourcesCompat.getColor(resources, R.color.color_for_chart, null)
                axisMaximum = 100f
                axisMinimum = 0f
                setValueFormatter(PercentFormatter())
            }
            axisRight.isEnabled = false

            setDrawGridBackground(false)

        }


        // With permission, a last-location lookup starts only while adManager has no public IP
        // yet; the helper is its own completion listener and reports through SignalInfoListener.
        // Without permission the result arrives in onRequestPermissionsResult.
        if (hasLocationPermission) {

            if (adManager.publicIp == null) {
                val locationHelper = locationClient.value
                locationHelper.callback = SignalInfoListener(this)
                locationHelper.fusedClient.lastLocation.addOnCompleteListener(locationHelper)
            }
        } else {
            // should ask for it

            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1020
            )
        }

        // TV devices show the separate used and total storage labels; other devices show
        // txtCpuStorage and the M variants instead. updateMemoryChart writes both sets, so only
        // the visibility differs.
        if (isTvDevice) {
            binding.txtCpuStorageUsed.visibility = View.VISIBLE
            binding.txtCpuStorageTotal.visibility = View.VISIBLE
            binding.txtCpuStorage.visibility = View.GONE

            binding.txtCpuStorageUsedM.visibility = View.GONE

            binding.txtCpuStorageTotalM.visibility = View.GONE
        } else {
            binding.txtCpuStorageUsed.visibility = View.GONE
            binding.txtCpuStorageTotal.visibility = View.GONE
            binding.txtCpuStorage.visibility = View.VISIBLE

            binding.txtCpuStorageUsedM.visibility = View.VISIBLE

            binding.txtCpuStorageTotalM.visibility = View.VISIBLE
        }


        // The screen saver needs the flag on, a non-empty URL and a TV device; the same three
        // checks guard startScreenSaverAnimation and scheduleScreenSaver.
        if (adManager.config?.screenSaver == true && adManager.config?.screenSaverUrl?.isEmpty() == false &&  isTvDevice) {

            binding.playerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Runs after the first layout pass, when the player views have been measured, and
                // removes itself at the end so the setup happens only once per view.
                override fun onGlobalLayout() {
                    startScreenSaverAnimation()

                    activity?.run {
                        // When adManager is busy or ads are off, no ad manager is created. The
                        // placeholder is hidden only when not busy, and the ad root stays visible
                        // only if the placeholder is still visible.
                        if (adManager.isBusy || !(adManager.config?.adsStatus
                                ?: false)
                        ){
                            if(!adManager.isBusy)    binding.vastAd1.adPlaceHolder.visibility = View.INVISIBLE
                            binding.vastAd1.root.visibility =
                                if (binding.vastAd1.adPlaceHolder.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        }else {
                            // The non-empty check is only true when homeVastAd.value is
                            // non-null, which the `!!` below relies on.
                            if (homeVastAd.value?.tagList?.isEmpty() == false) {
                                // The manager starts with enabled set to false and is handed the
                                // ad player view plus HomeAdListener; onResume, onPause and
                                // onDestroy later forward their lifecycle to it.
                                screenSaverManager = VastAdManager("home")
                                screenSaverManager?.enabled = false

                                screenSaverManager?.init(

                                    homeVastAd.value!!,
                                    binding.vastAd1.playerView,
                                    requireActivity(),
                                    null,
                                    false,
                                    HomeAdListener(this@HomeFragment)
                                )
                            } else {
                                if (!adManager.isBusy) binding.vastAd1.adPlaceHolder.visibility =
                                    View.INVISIBLE
                                binding.vastAd1.root.visibility =
                                    if (binding.vastAd1.adPlaceHolder.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                            }
                        }

                    }
                    binding.playerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }


    override fun onResume() {
        super.onResume()
        // Only a return from a pause replays the screen-saver intro, because the first resume
        // follows onViewCreated, which triggers it from the layout listener.
        if (isPaused) {
            startScreenSaverAnimation()
        }

        isPaused = false
        // One-shot timer: after reloadSeconds the network info is refreshed on the main thread. It
        // sits in disposables, so a pause before it fires cancels it.
        disposables.add(
            Single.timer(adManager.reloadSeconds.toLong(), TimeUnit.SECONDS).subscribeOn(
                AndroidSchedulers.mainThread()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(NetworkInfoRefresher(this)) { }
        )

        viewModel.fetchPublicIpAddress(adManager.config?.checkIp)

        // The bus subject feeds CpuUsageConsumer until onPause clears disposables; each resume
        // subscribes again.
        disposables.add(
            MessageBus.getInstance()!!.subject.subscribe(CpuUsageConsumer(this))
        )
        updateMemoryChart()
        // Storage data is read on the IO dispatcher inside the view lifecycle scope, so the job is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { setStorageData() }

        screenSaverManager?.resume(true)

        player?.play()
        scheduleScreenSaver()
    }
    override fun onDestroy() {
        super.onDestroy()
        screenSaverManager?.stop()
    }

    /**
     * Steps here undo onResume: stop the pending screen-saver post, end the countdown, detach and
     * release the player, pause the ad manager and clear all timers and subscriptions.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true

        // Remove the screen saver runnable from the main thread's message queue
        handler.removeCallbacks(screenSaverRunnable)
        disposable?.dispose()
        if (player != null) {
            // The player is detached from its view before release so the view no longer holds the
            // released instance.
            binding.playerView.player = null
            player?.release()
        }

        screenSaverManager?.pause()

        disposables.clear()
    }
    /**
     * The request code is not checked; the permission state is simply read again. A denial clears
     * the stored location through setLocation(null).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: kotlin.Array<out String>, grantResults: kotlin.IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handle the permissions result
        if (hasLocationPermission) {

            if(adManager.publicIp == null ){
                val locationHelper = locationClient.value
                locationHelper.callback = SignalInfoListener(this)
                locationHelper.fusedClient.lastLocation.addOnCompleteListener(locationHelper)
            }
            updateSsid()
        } else {
            adManager.setLocation(null)
        }
    }
    /**
     * Uses the newest sample for the text labels and the ring, and all samples for the line chart.
     * With no samples it returns before touching any view.
     */
    fun updateMemoryChart() {

        if (adManager.cpuInfos.isEmpty()) {
            return
        }




        adManager.cpuInfos.last().apply {
            val usedMemory = totalMemory.minus(freeMemory)

            val usedMemoryText = Formatter.formatShortFileSize(activity, usedMemory)
            binding.txtCpuStorageUsed.text = usedMemoryText
            binding.txtCpuStorageUsedM.text = usedMemoryText
            binding.txtCpuStorageTotal.text =
                getString(R.string.used_of, Formatter.formatShortFileSize(activity, this.totalMemory))
            binding.txtCpuStorageTotalM.text = getString(
                R.string.used_of,
                Formatter.formatShortFileSize(activity, this.totalMemory)
            )

            if (this.totalMemory != 0L && isTvDevice) {

                // update circular progress bar here
                binding.progress3.visibility = View.VISIBLE
                // Long arithmetic with integer division: 3,000 used of 4,000 total gives 300,000 /
                // 4,000 = 75. The non-zero total check guards this division.
                val progress: Int = (usedMemory.times(100).div(this.totalMemory)).toInt()
                val animation: ObjectAnimator =
                    ObjectAnimator.ofInt(binding.progress3, "progress", progress)
                animation.duration = 1000
                animation.start()

            } else {
                binding.progress3.visibility = View.GONE
            }
        }


        val chart = binding.cpuChart

        val entries = ArrayList<Entry>()
        // The first, oldest sample's time is written to the shared CpuInfo field before any entry
        // is built.
        CpuInfo.OFFSET_FOR_FIX_GRAPH = adManager.cpuInfos.first().time
        for (cpuInfo in adManager.cpuInfos) {
            entries.add(
                Entry(
                    cpuInfo.getElapsedSeconds().toFloat(), cpuInfo.getMemoryUsagePercent()
                )
            )
        }

        // Once a data set exists, only its values are replaced and the chart is notified, so
        // styling from the first build is kept. Otherwise a styled data set is created once.
        if (chart.data != null && chart.data.dataSetCount > 0) {

            (chart.data.getDataSetByIndex(0) as LineDataSet).apply {
                values = entries

                notifyDataSetChanged()
            }

            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {

            LineDataSet(entries, "").run {

                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawValues(false)
                setDrawIcons(false)

                val color = resources.getColor(R.color.selected_color)
                // The data set's colour list is reset to the single selected colour so the line is
                // drawn in one colour.
                if (colors == null) {
                    colors = ArrayList()
                }
                colors.clear()
                colors.add(color)

                lineWidth = 2f

                setDrawCircles(false)
                valueTextSize = 9f
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(requireActivity(),R.drawable.chart_gradient)

                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(this)
                LineData(dataSets).also {
                    chart.setMaxVisibleValueCount(5)
                    chart.data = it
                }

            }
            chart.legend.isEnabled = false
        }

        chart.invalidate()


    }

    /**
     * The SSID is always written to txtHomeSsid, overwriting the N/A that updateNetworkInfo sets
     * first.
     */
    fun updateSsid() {
        val ipAddress = NetworkUtils.getSSID()
        binding.txtHomeSsid.text = ipAddress

        // The SSID goes to txtWifiName on Wi-Fi and to txtLanName otherwise, matching the labels
        // updateNetworkInfo resets.
        if (NetworkUtils.isWifiConnected()) {
            binding.txtWifiName.text = ipAddress
        } else {
            binding.txtLanName.text = ipAddress

        }

        binding.txtHomeSsid.isSelected = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Shows the screen-saver group and resets the icon and the countdown label to transparent,
     * with the label reading 3. It then fades the icon in over two seconds and hands off to
     * DelayedFadeRunnable with step 0.
     */
    private fun startScreenSaverAnimation() {

        if (adManager.config?.screenSaver == true && adManager.config?.screenSaverUrl?.isEmpty() == false &&  isTvDevice) {

            binding.grpScreenSaver.visibility = View.VISIBLE
            binding.frmPurpleMusic.visibility = View.VISIBLE
            binding.ivPurpleMusic1.visibility = View.VISIBLE
            binding.ivPurpleMusic.visibility = View.VISIBLE
            binding.vastAd1.root.visibility = View.VISIBLE

            binding.ivPurpleMusic.alpha = 0f
            binding.txtStartsIn.alpha = 0f
            binding.txtStartsIn.text = getString(R.string.starts_in, 3)

            if (binding.ivPurpleMusic.visibility == View.VISIBLE) {
                binding.ivPurpleMusic.animate().setDuration(2000).alpha(1f)
                    .withEndAction(DelayedFadeRunnable(this, 0)).start()
            } else {
                binding.txtStartsIn.animate().setStartDelay(500).setDuration(1000).
                alpha(1f).withStartAction(DelayedFadeRunnable(this, 1)).
                    withEndAction(TimerRunnable(this, 1)).start()
            }
        }
    }

    /**
     * Without a home VAST ad config nothing is scheduled. Otherwise any pending post is removed
     * first, so only one runnable is queued; screenSaverReloadAds is in minutes, so 5 gives 5 * 60
     * * 1000 = 300,000 ms.
     */
    fun scheduleScreenSaver() {

        if (homeVastAd.value == null) return

        if (adManager.config?.screenSaver == true && adManager.config?.screenSaverUrl?.isEmpty() == false && isTvDevice) {
            handler.removeCallbacks(screenSaverRunnable)
            handler.postDelayed(screenSaverRunnable, adManager.config!!.screenSaverReloadAds.toLong() * 60 * 1000)
        }
    }

    // Counts down to the screen saver and starts its muted playback on the third tick
    inner class CountdownConsumer : Consumer<Long> {
        /**
         * Ticks 0 to 2 update the label to 3 - count, so tick 1 shows 2. Tick 3 stops the
         * countdown through disposable and, if the fragment is still attached, plays
         * screenSaverUrl muted in a new ExoPlayer.
         */
        override fun accept(count: Long) {
            if (count == 3L) {
                if (activity != null) {
                    disposable?.dispose()
                    binding.frmPurpleMusic.visibility = View.GONE
                    adManager.config?.screenSaverUrl?.let {
                        player = ExoPlayer.Builder(requireActivity()).build()
                        binding.playerView.player = player
                        player!!.volume = 0f
                        val mediaItem = MediaItem.fromUri(it)
                        // PlayerEventForwarder is added before prepare, so it also receives the
                        // events raised while the media loads.
                        player!!.addListener(PlayerEventForwarder())
                        player!!.setMediaItem(mediaItem)
                        player!!.prepare()
                        player!!.play()
                    }
                }
            } else {
                // getString formats a Long here because count is a Long; for example count 2 gives
                // starts_in with 1.
                binding.txtStartsIn.text = getString(R.string.starts_in, 3 - count)
            }
        }
    }

    object CountdownErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
        }
    }

    // Counts down to the screen saver and starts its muted playback on the third tick
    inner class LabelCountdownConsumer : Consumer<Long> {
        /**
         * Ticks below 3 update the label with the remaining count, for example 3 - 0 = 3 at tick
         * 0. Tick 3 disposes the countdown, hides the intro frame and starts muted playback of the
         * configured URL.
         */
        override fun accept(count: Long) {
            if (count == 3L) {
                if (activity != null) {
                    disposable?.dispose()
                    binding.frmPurpleMusic.visibility = View.GONE
                    adManager.config?.screenSaverUrl?.let {
                        player = ExoPlayer.Builder(requireActivity()).build()
                        // The new player is attached to the view before play, and onPause later
                        // detaches and releases it.
                        binding.playerView.player = player
                        player!!.volume = 0f
                        val mediaItem = MediaItem.fromUri(it)
                        player!!.addListener(PlayerEventForwarder())
                        player!!.setMediaItem(mediaItem)
                        player!!.prepare()
                        player!!.play()
                    }
                }
            } else {
                // The label counts down from the third tick, so ticks 0, 1 and 2 display 3, 2 and
                // 1.
                binding.txtStartsIn.text = getString(R.string.starts_in, 3 - count)
            }
        }
    }

    object LabelCountdownErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
        }
    }


}
