/*
 * Shows internal-storage usage: a header with used and total sizes and a percentage, a grid of
 * per-category StorageStat entries, and a horizontal bar with one colored segment per category.
 * onViewCreated observes loadStorageInfo to fill storageInfo, creates the adapter, then calls
 * loadStorageData directly or once the permission launchers report a grant. loadStorageData
 * observes the category stats, while loadStorageStats, which needs usage access, sums app sizes
 * into an "Apps & Data" entry parked in storageStat. Whichever observer fires second merges that
 * entry, subtracts it from the Other entry, sorts and redraws, then clears storageStat. On TV
 * devices it also sets up a VAST ad and a message-bus subscription that can tear that ad down.
 */
package app.settings2

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.purple.tools.R
import com.bellatra.models.StorageInfo
import com.bellatra.models.StorageStat
import app.data.MessageBus
import app.data.SpacingItemDecoration
import app.databinding.FragmentStorageBinding
import android.provider.Settings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.storage2.MediaStatsQuery
import app.storage2.getInPercentage
import ads.VastAdManager
import ads.VastAd
import ui.adapter.StorageAdapter
import analytics.EventTracker
import ly.count.android.sdk.Countly
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.Collections

class StorageFragment : AdsFragment() {

    /**
     * Assigned in onCreateView; being lateinit, any access before that throws.
     */
    lateinit var binding: FragmentStorageBinding

    /**
     * Koin-provided view model whose LiveData results feed the three observers below.
     */
    private val viewModel: MediaStatsQuery by viewModel()

    /**
     * Set by the loadStorageInfo observer and read by both list builders; the Available entry is
     * built with !!, so they expect it to have arrived first.
     */
    private var storageInfo: StorageInfo? = null

    /**
     * Holds the message-bus subscription; cleared in onDestroyView and disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private var adapter: StorageAdapter? = null

    /**
     * Pending "Apps & Data" entry from loadStorageStats; whichever builder merges it sets it back
     * to null so it is not added twice.
     */
    private var storageStat: StorageStat? = null

    /**
     * Created only on TV when ads are enabled; follows resume and pause, and is stopped in
     * onDestroyView.
     */
    var adLoader: VastAdManager? = null
    /**
     * Lazy, so adManager is read once on first use and later changes there are not seen.
     */
    private val isTvDevice: Boolean by lazy { adManager.isTvDevice }
    private val adConfig: VastAd? by lazy { adManager.config?.otherVastAd }

    /**
     * Single-permission launcher used below API 33 for READ_EXTERNAL_STORAGE; a denial does
     * nothing further.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                loadStorageData()
            }
        }

    /**
     * Multi-permission launcher used on API 33+; data loads only when every result is true, e.g.
     * video and audio granted but images denied loads nothing.
     */
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var areAllGranted = true
            for (isGranted in permissions.values) {
                areAllGranted = areAllGranted && isGranted
            }
            if (areAllGranted) {
                loadStorageData()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentStorageBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    /**
     * Shows the loader, starts the apps-size load or sends the user to the usage-access screen,
     * then observes the per-category stats.
     */
    private fun loadStorageData() {
        showLoading()
        // "Apps & Data" needs usage access: load it now, or after the usage-access screen returns
        // (request 1).
        if (hasUsageAccess()) {
            loadStorageStats()
        } else {
            try {
                // Request code 1 matches the check in onActivityResult; the catch only prints the
                // trace, so if this screen cannot open, the Apps & Data entry is not loaded.
                startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Each emission builds a fresh copy of the stats, so edits below do not touch the source
        // list.
        viewModel.loadStorageStats(requireActivity()).observe(viewLifecycleOwner) { stats ->
            Log.d(logTag, "onViewCreated: storage stats :: $stats")

            val newList = ArrayList(stats)
            // Adds Available only if no entry by that name exists; its size is total minus used,
            // e.g. 64 GB total and 40 GB used gives 24 GB, with count -1 and sortIndex 100.
            if (!newList.any { it.name.equals(requireActivity().getString(R.string.available), true) }) {
                newList.add(
                    StorageStat(
                        color = "#634E85",
                        size = storageInfo!!.totalInternalSize - storageInfo!!.usedInternalSize,
                        name = requireActivity().getString(R.string.available),
                        percentage = getInPercentage(
                            storageInfo!!.totalInternalSize - storageInfo!!.usedInternalSize,
                            storageInfo!!.totalInternalSize
                        ),
                        count = -1,
                        sortIndex = 100
                    )
                )
            }

            // Merges a pending Apps & Data entry and subtracts its size from Other so those bytes
            // are not counted twice, e.g. Other 10 GB minus apps 6 GB leaves 4 GB; without an
            // Other entry it is only appended.
            storageStat?.let {
                newList.add(it)

                newList.firstOrNull { stat -> stat.name.equals(requireActivity().getString(R.string.other), true) }
                    ?.apply {
                        size -= it.size
                        percentage = getInPercentage(size, storageInfo?.totalInternalSize ?: 0L)
                    }

                storageStat = null
            }

            // Sorted with StorageStatComparator; a one-entry list is left as it is.
            if (newList.size > 1) {
                val comparator = StorageStatComparator()
                if (newList.size > 1) {
                    Collections.sort(newList, comparator)
                }
            }

            // Replaces the adapter contents wholesale, so the whole grid is notified, then redraws
            // the bar from the same list.
            adapter?.storageStats?.clear()
            adapter?.storageStats?.addAll(newList)
            adapter?.notifyDataSetChanged()
            updateStorageBar(newList)

        }
    }

    /**
     * Access is checked again because the user can return from the settings screen without
     * granting it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && hasUsageAccess()) {
            loadStorageStats()
        }
    }

    /**
     * Up to API 22 this returns true without a check. Above that, it asks AppOpsManager about the
     * usage-stats op; MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS permission check, and
     * otherwise only MODE_ALLOWED counts as granted.
     */
    private fun hasUsageAccess(): Boolean {
            var granted = true
            val context = requireActivity()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.packageName
                )
                granted = if (mode == AppOpsManager.MODE_DEFAULT) {
                    context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
                } else {
                    mode == AppOpsManager.MODE_ALLOWED
                }
            }
            return granted
    }

    /**
     * Sums the byte sizes returned by loadAppsSize into one Apps & Data entry and merges it into
     * the list already shown, if there is one.
     */
    private fun loadStorageStats() {
        viewModel.loadAppsSize(requireActivity().packageManager)
            .observe(viewLifecycleOwner) { loadedStoragePart ->
                val previousList = ArrayList(adapter!!.storageStats)

                var totalUsed = 0L

                loadedStoragePart.forEach {
                    totalUsed += it
                }

                val percentage = getInPercentage(totalUsed, storageInfo?.totalInternalSize ?: 0L)

                // count is the number of sizes received, sortIndex 98.
                storageStat = StorageStat(
                    color = "#DD42CE",
                    size = totalUsed,
                    name = "Apps & Data",
                    percentage = percentage,
                    count = loadedStoragePart.size,
                    sortIndex = 98,
                )

                // An empty list means the category stats have not been shown yet; storageStat then
                // stays pending for the loadStorageData observer to merge.
                if (previousList.isNotEmpty()) {

                    if (!previousList.any { it.name.equals(requireActivity().getString(R.string.available), true) }) {
                        previousList.add(
                            StorageStat(
                                color = "#634E85",
                                size = storageInfo!!.totalInternalSize - storageInfo!!.usedInternalSize,
                                name = requireActivity().getString(R.string.available),
                                percentage = getInPercentage(
                                    storageInfo!!.totalInternalSize - storageInfo!!.usedInternalSize,
                                    storageInfo!!.totalInternalSize
                                ),
                                count = -1,
                                sortIndex = 100
                            )
                        )
                    }

                    previousList.add(storageStat!!)

                    previousList.firstOrNull { stat -> stat.name.equals(requireActivity().getString(R.string.other), true) }
                        ?.apply {
                            // Same double-count removal as in loadStorageData, here using the
                            // summed app size.
                            size -= totalUsed
                            this.percentage = getInPercentage(size, storageInfo?.totalInternalSize ?: 0L)
                        }

                    // Cleared so a later category-stats emission does not append the entry again.
                    storageStat = null

                    if (previousList.size > 1) {
                        val comparator = StorageStatComparator()
                        if (previousList.size > 1) {
                            Collections.sort(previousList, comparator)
                        }
                    }

                    adapter?.storageStats?.clear()
                    adapter?.storageStats?.addAll(previousList)
                    adapter?.notifyDataSetChanged()
                    updateStorageBar(previousList)
                }
            }
    }

    /**
     * Rebuilds the stacked bar: one plain View per stat, with width equal to the container width
     * times percentage over 100, placed by a running start margin. For a 1000 px container with
     * 30% and 20% entries, segments are 300 px at 0 and 200 px at 300.
     */
    private fun updateStorageBar(storageStats: ArrayList<StorageStat>) {
        dismissLoader()

        binding.listStorage.removeAllViews()
        // With the rounded GradientDrawable background (radius 15 px), clipToOutline trims the
        // segments to rounded corners.
        binding.listStorage.clipToOutline = true

        val rect = GradientDrawable()
        rect.cornerRadius = 15f

        binding.listStorage.background = rect

        // Read at call time; if the container has not been measured yet this is 0, and so is every
        // segment.
        val totalWidth = binding.listStorage.width
        var lastMargin = 0
        for (stat in storageStats) {
            val view = android.view.View(binding.root.context)

            val bar = ShapeDrawable(RectShape())
            bar.paint.color = Color.parseColor(stat.color)

            view.background = bar

            val width = (totalWidth * stat.percentage / 100).toInt()

            val params = FrameLayout.LayoutParams(
                /* width = */ width,
                /* height = */ FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.marginStart = lastMargin
            lastMargin += width
            binding.listStorage.addView(view, params)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records a fragment-view analytics event with name and flavour, only when Countly is
        // initialized.
        val countly = Countly.sharedInstance()
        if (countly.isInitialized()) {
            countly.events().recordEvent("FRAGMENT", hashMapOf<String, Any>("name" to "Storage").apply {
                this["flavour"] = EventTracker.flavour
            })
        }

        binding.vgvInternalStorage.setFocusSearchDisabled(true)

        // On TV the grid takes no focus, neither itself nor through its children, and the ad
        // containers are shown.
        if (isTvDevice) {
            binding.vgvInternalStorage.isFocusable = false
            binding.vgvInternalStorage.descendantFocusability =
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            binding.adContainerView.root.visibility = View.VISIBLE
            binding.vastAd.root.visibility = View.VISIBLE
            updateAdVisibility(
                binding.adContainerView.root,
                binding.adContainerView.shimmerView,
                binding.adContainerView.adPlaceHolder
            )

            // A VAST ad is created only when adManager is not busy, ads are enabled and the tag
            // list is non-empty.
            if (!adManager.isBusy && adManager.config?.adsStatus == true && !adConfig?.tagList.isNullOrEmpty()) {
                adLoader = VastAdManager("Storage")
                adLoader!!.init(
                    adConfig,
                    binding.vastAd.playerView,
                    requireActivity(),
                    binding.vastAd.adPlaceHolder,
                    adManager.config?.adsPlaceHolderStatus ?: false,
                    StorageAdListener(this)
                )
            } else {
                // With no ad, the placeholder follows adsPlaceHolderStatus unless adManager is
                // busy, and the ad root stays visible only if the placeholder is.
                if (!adManager.isBusy) {
                    binding.vastAd.adPlaceHolder.visibility =
                        if (adManager.config?.adsPlaceHolderStatus == true) View.VISIBLE else View.INVISIBLE
                }
                binding.vastAd.root.visibility =
                    if (binding.vastAd.adPlaceHolder.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }

            // Create the shared message bus on first use
            var messageBus = MessageBus.instance
            // The instance is read again inside the class lock, so concurrent callers end up
            // sharing one instance.
            if (messageBus == null) {
                synchronized(MessageBus::class.java) {
                    messageBus = MessageBus.instance
                    if (messageBus == null) {
                        MessageBus.instance = MessageBus()
                        messageBus = MessageBus.instance
                    }
                }
            }

            // Events arrive on the main thread so views can be touched; the subscription sits in
            // disposables for clearing with the view.
            disposables.add(
                messageBus!!.subject.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ event ->
                        if (event == "IN_APP_SUBSCRIPTION") {
                            // Ads are torn down on this event only while adManager.isBusy is set.
                            if (adManager.isBusy) {
                                removeAdView(
                                    binding.adContainerView.root
                                )
                                // Stopping and nulling the loader makes onResume and onPause skip
                                // it from then on.
                                adLoader?.stop()
                                adLoader = null
                                binding.vastAd.root.visibility = View.GONE
                            }
                        }
                    }, ErrorConsumer)
            )
        }

        // Fills the header; the progress is an integer percent computed in Long and then made a
        // Float, e.g. 40 GB of 64 GB gives 62.5, truncated to 62 and then 62.0; a zero total gives
        // 0.
        viewModel.loadStorageInfo(requireActivity()).observe(viewLifecycleOwner) {
            it?.let { info ->
                storageInfo = info

                binding.txtInternalStorageUsed.text = Formatter.formatShortFileSize(
                    /* context = */ activity,
                    /* bytes = */ info.usedInternalSize
                )

                binding.txtStoragePercent.text = getString(
                    R.string.used_of,
                    Formatter.formatShortFileSize(
                        /* context = */ activity,
                        /* bytes = */ info.totalInternalSize
                    )
                )
                val progress =
                    if (info.totalInternalSize == 0L) 0f
                    else (info.usedInternalSize * 100 / info.totalInternalSize).toFloat()
                binding.storageProgress.setProgress(progress, true)

                // Produces text such as "62.0%" followed by a newline and the used-percent string.
                binding.txtInternalStorageTotal.text =
                    progress.toString() + "%" + "\n" + "" + resources.getString(R.string.used_percent)
            }
            // Update the UI with the retrieved storage information
        }
        // Created before loadStorageData runs, since both list builders write into this adapter's
        // list.
        adapter = StorageAdapter(requireActivity())

        // TV uses the grid view's own column settings; other devices get a four-column
        // GridLayoutManager with spacing decoration.
        if (isTvDevice) {
            binding.vgvInternalStorage.setHasFixedSize(true)
            binding.vgvInternalStorage.setNumColumns(4)
            binding.vgvInternalStorage.setColumnWidth(0)
        } else {
            binding.vgvInternalStorage.layoutManager =
                GridLayoutManager(requireActivity(), 4)
            binding.vgvInternalStorage.addItemDecoration(SpacingItemDecoration())
        }

        binding.vgvInternalStorage.adapter = adapter

        // API 33+ needs all three READ_MEDIA permissions; older versions need
        // READ_EXTERNAL_STORAGE.
        val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            (ContextCompat.checkSelfPermission(
                requireActivity(), "android.permission.READ_MEDIA_AUDIO"
            ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                requireActivity(), "android.permission.READ_MEDIA_IMAGES"
            ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                requireActivity(), "android.permission.READ_MEDIA_VIDEO"
            ) == PackageManager.PERMISSION_GRANTED)
        else ContextCompat.checkSelfPermission(
            requireActivity(), "android.permission.READ_EXTERNAL_STORAGE"
        ) == PackageManager.PERMISSION_GRANTED

        if (permissionGranted) {
            loadStorageData()
        } else {
            // After the toast, the matching launcher asks for permission, and its callback calls
            // loadStorageData on a grant.
            Toast.makeText(
                requireActivity(),
                "Give permissions for use this feature",
                Toast.LENGTH_SHORT
            ).show()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions.launch(
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                        android.Manifest.permission.READ_MEDIA_AUDIO,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            } else {
                requestPermission.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Ad playback follows the fragment's resume and pause.
        if (adLoader != null) adLoader!!.resume(true)
    }

    override fun onPause() {
        super.onPause()
        if (adLoader != null) adLoader!!.pause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Dispose leaves the container unusable, which is fine here as the fragment is ending;
        // onDestroyView uses clear so the container can take the next view's subscription.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's bus subscription and ad go with it; onViewCreated makes them anew.
        disposables.clear()
        if (adLoader != null) {
            adLoader!!.stop()
        }
        // Nulled so a later view starts without a stale loader and lifecycle callbacks skip it.
        adLoader = null
    }

    /**
     * Passed as the error callback so a bus error goes here rather than to RxJava's global error
     * handler; the subscription still ends after the error, as Rx streams terminate on error.
     */
    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Errors from the message bus are ignored
        }
    }
}
