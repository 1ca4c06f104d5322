/*
 * Base fragment that attaches shared ad state to screens. When it is constructed, it makes sure
 * the AppData singleton exists and has a config loaded from SettingsPrefs, and keeps it as
 * adManager. Subclasses call updateAdVisibility, which either adds an AdManagerAdView with a
 * BannerAdLayoutListener or falls back to the placeholder. removeAdView takes an AdView child out
 * of a frame. onCreate builds the LoaderDialog that showLoading and dismissLoader use, so both do
 * nothing before it runs. onViewCreated subscribes to the MessageBus subject and creates the bus
 * on first use.
 */
package app.settings2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.data.AppData
import app.data.LoaderDialog
import app.data.MessageBus
import app.data.SettingsPrefs
import logging.Logger
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Open so that screens such as SettingsFragment inherit adManager, the loader and the bus
 * subscription.
 */
open class AdsFragment : Fragment() {
    val logTag: String = this::class.java.simpleName
    val TAG: String get() = logTag
    /**
     * Null until onCreate builds it.
     */
    var progressLoader: LoaderDialog? = null

    var adManager: AppData

    init {
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        val appData = AppData.instance!!
        // The config is loaded only while it is still null. A failing load is printed and leaves
        // it null, and every config?. check below then reads as ads off and placeholder off.
        if (appData.config == null) {
            try {
                AppData.instance!!.config = SettingsPrefs.loadConfigModel()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        adManager = AppData.instance!!
    }

    companion object {
        @JvmStatic
        fun removeAdView(binding: FrameLayout) {
            // Only the first AdView child is removed. The frame is hidden even when no AdView is
            // found.
            val adViewToRemove = binding.children.firstOrNull { it is AdView }
            adViewToRemove?.let {
                binding.removeView(it)
            }
            binding.visibility = View.GONE
        }
    }

    fun dismissLoader() {
        progressLoader?.dismissSafely()
    }

    fun updateAdVisibility(
        adFrameLayout: FrameLayout,
        shimmer: ShimmerFrameLayout,
        adPlaceholderCardView: TextView
    ) {
        // Check TV device status first
        if (adManager.isTvDevice) {
            return
        }

        // Example: isBusy false, adsStatus true and adBannerAdId1 empty gives false, so the
        // placeholder branch runs.
        val shouldShowAd = !adManager.isBusy &&
                adManager.config?.adsStatus == true &&
                !adManager.config?.adBannerAdId1.isNullOrEmpty()

        if (shouldShowAd) {
            adPlaceholderCardView.visibility = View.GONE
            adFrameLayout.visibility = View.VISIBLE
            shimmer.visibility = View.VISIBLE

            // Each call adds another ad view to the frame. The listener gets all three views and
            // is registered on the frame's view tree observer, so it reacts to later layout
            // passes.
            val adView = AdManagerAdView(adFrameLayout.context)
            adFrameLayout.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            adFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(
                BannerAdLayoutListener(
                    adView,
                    this,
                    adFrameLayout,
                    adPlaceholderCardView,
                    shimmer
                )
            )
        } else {
            // While busy, the placeholder keeps its current visibility and the frame only follows
            // it.
            if (!adManager.isBusy) {
                if (adManager.config?.adsPlaceHolderStatus == true) {
                    adPlaceholderCardView.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the placeholder's space in the layout
                    adPlaceholderCardView.visibility = View.INVISIBLE
                }
            }
            // The frame is VISIBLE only when the placeholder is VISIBLE; an INVISIBLE or GONE
            // placeholder makes it GONE.
            adFrameLayout.visibility = if (adPlaceholderCardView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    fun showLoading() {
        Logger.d(logTag, "showLoading >> progressLoader=$progressLoader")
        if (progressLoader != null) {
            val showLoadingImg = true
            progressLoader!!.let { loader ->
                Logger.d(
                    loader.TAG,
                    "showLoading >> activity=${loader.activity}    isShowLoadingImg=$showLoadingImg"
                )
                val activity = loader.activity
                // The dialog is shown only while its activity is neither finishing nor destroyed.
                if (activity != null && !activity.isFinishing) {
                    if (!activity.isDestroyed) {
                        loader.show()
                        Logger.d(
                            loader.TAG,
                            "showLoading >> activity=${loader.activity}    show loader   animationView=${loader.animation}    bgLoader=${loader.loaderBg}"
                        )
                        // The animation and background views are made visible after show, and only
                        // when the loader has them.
                        loader.animation?.visibility = View.VISIBLE
                        loader.loaderBg?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached, and the loader is bound to that
        // activity.
        progressLoader = LoaderDialog(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Double-checked creation: the lock on the MessageBus class makes concurrent first callers
        // share one instance.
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
        // Bus messages go to SubscriptionObserver and errors go to ErrorLogger.
        messageBus!!.subject.subscribe(SubscriptionObserver, ErrorLogger)
    }
}
