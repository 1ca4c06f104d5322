/*
 * Shows the user's installed apps in a five-column grid and launches the one that is clicked. On
 * view creation it records a screen event, sets up the grid for TV or for touch, and fills the
 * adapter from the shared InstalledApps cache so a list appears at once. A coroutine tied to the
 * view lifecycle then reloads the apps on the IO dispatcher and replaces the cache and the adapter
 * contents on the main thread. onCreateView must set binding before onViewCreated reads it.
 */
package app.settings2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import analytics.EventTracker
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.data.InstalledApps
import app.data.SpacingItemDecoration
import com.blankj.utilcode.util.AppUtils
import com.filemanager.ui.views.FastScrollerHierarchyListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ly.count.android.sdk.Countly
import ui.adapter.AppListAdapter
import ui.binding.AppsListFragmentBinding

class AppsFragment : AdsFragment() {

    /**
     * Lazy, so adManager is read once, on first use in onViewCreated; the value picks both the
     * grid setup and which launch intent is used.
     */
    private val isTvMode: Boolean by lazy { adManager.isTvDevice }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val params = HashMap<String, Any>()
        params["name"] = "Apps"
        params["flavour"] = EventTracker.flavour

        val countly = Countly.sharedInstance()
        // If the analytics SDK is not initialized yet, this screen view is simply not recorded.
        if (countly.isInitialized()) {
            countly.events().recordEvent("FRAGMENT", params)
        }

        // On TV the leanback grid lays out its own five columns with 16 px spacing, while the
        // touch path installs a GridLayoutManager and a fast scroller instead.
        if (isTvMode) {
            binding.appsListGridView.setItemSpacing(16)
            binding.appsListGridView.setColumnWidth(0)
            binding.appsListGridView.setNumColumns(5)
        } else {
            val fastScroller = binding.fastscroll
            fastScroller.setVisibility(View.VISIBLE)
            binding.appsListGridView.layoutManager = GridLayoutManager(requireActivity(), 5)
            binding.appsListGridView.addItemDecoration(SpacingItemDecoration())
            // The fast scroller's columnCount must match the span count of 5 given to the layout
            // manager; the scroll and hierarchy listeners keep it in step with the grid.
            binding.fastscroll.let {
                it.recyclerView = binding.appsListGridView
                it.columnCount = 5
                it.handle.visibility = View.INVISIBLE
                binding.appsListGridView.addOnScrollListener(it.scrollListener)
                it.refresh()
                val fastScrollerHierarchyListener = FastScrollerHierarchyListener(it)
                binding.appsListGridView.setOnHierarchyChangeListener(fastScrollerHierarchyListener)
            }
        }

        // If the package manager returns no launch intent, the let blocks are skipped, so nothing
        // starts and no toast is shown.
        appsListAdapter = AppListAdapter(
            onItemClick = { app ->
                try {
                    val position: Int = AppsFragment.DEFAULT_POSITION
                    if (isTvMode) {
                        activity?.let { act ->
                            act.packageManager?.getLeanbackLaunchIntentForPackage(app.packageName)?.let { intent ->
                                try {
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    throw e
                                }
                            }
                        }
                    } else {
                        activity?.let { act ->
                            act.packageManager?.getLaunchIntentForPackage(app.packageName)?.let { intent ->
                                try {
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    throw e
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Launch failures are passed on to this handler too, so the user is told.
                    e.printStackTrace()
                    activity?.let { Toast.makeText(it, "App not found", Toast.LENGTH_SHORT).show() }
                }
            }
        )
        binding.appsListGridView.setAdapter(appsListAdapter)

        // toList copies the cache, so the later clear and addAll on the shared list do not alter
        // the list already submitted.
        if (InstalledApps.apps.isNotEmpty()) {
            appsListAdapter.submitList(InstalledApps.apps.toList())
            if (appsListAdapter.itemCount > 0) {
                binding.appsListGridView.let {
                    it.requestFocus()
                    it.setSelectedPosition(0)
                }
            }
        } else {
            // The loader is shown only when there is no cache; dismissLoader runs once the reload
            // finishes.
            showLoading()
        }

        // Load the installed user apps in the background, then show them on the main thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            (activity)?.let { act ->
                val apps = AppUtils.getAppsInfo()
                    .filter { !it.isSystem && act.packageName != it.packageName }

                // Only non-system apps other than this app's own package reach here. Focusing item
                // 0 gives D-pad navigation a starting point. If the fragment has no activity,
                // nothing is loaded.
                withContext(Dispatchers.Main) {
                    dismissLoader()
                    InstalledApps.apps.clear()
                    InstalledApps.apps.addAll(apps)
                    appsListAdapter.submitList(apps)
                    if (appsListAdapter.itemCount > 0) {
                        (binding.appsListGridView as VerticalGridView).let {
                            it.requestFocus()
                            it.setSelectedPosition(0)
                        }
                    }
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, before onViewCreated runs.
        binding = AppsListFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AppsListFragmentBinding
    lateinit var appsListAdapter: AppListAdapter

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
