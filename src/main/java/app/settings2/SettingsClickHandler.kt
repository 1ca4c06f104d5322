/*
 * Routes a tap on a settings button to an action chosen by the button's id, after logging a
 * "Setting" event with the button name and build flavour to Countly and, for most ids, an App
 * Center event. An action opens system settings, flips the auto-boot preference in SettingsPrefs
 * and redraws that adapter row, or shows a dialog, overlay or fragment through the host activity's
 * support fragment manager. The handler keeps only the fragment and reaches the activity through
 * it, and most branches call requireActivity, which throws if the fragment is detached.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.util.showMessage
import androidx.core.os.bundleOf
import app.data.SettingsPrefs
import app.language.ConfirmDialog
import base.BaseActivity
import com.microsoft.appcenter.analytics.Analytics
import com.purple.tools.R
import com.bellatra.activities.DashboardActivity
import com.bellatra.models.MenuButton
import analytics.EventTracker.flavour
import ly.count.android.sdk.Countly

/**
 * Implementing Function2 lets an instance be passed wherever a (MenuButton, Int) -> Unit callback
 * is expected; position is used only to redraw the auto-boot row.
 */
class SettingsClickHandler(val fragment: SettingsFragment) : Function2<MenuButton, Int, Unit> {
    override fun invoke(
        item: MenuButton,
        position: Int
    )  {
        // Ids with no branch here, such as 4 and 9, match nothing and do nothing, not even
        // logging.
        when (item.id) {
            0 -> {
                Analytics.trackEvent("NETWORK_SETTING_CLICK")
                val args = HashMap<String, Any>()
                args["name"] = "Network_setting"
                args["flavour"] = flavour
                // Countly logging is skipped while the SDK is not initialized, so taps made before
                // then are simply not recorded.
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }

                try {
                    // From Android 10 (API 29) the connectivity panel is shown over the app; older
                    // releases open the full Wi-Fi settings screen instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        fragment.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                    else
                        fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

                } catch (e: Exception) {
                    // A device with no matching settings activity ends up here and gets a generic
                    // error message; if fragment.activity is null, no message is shown.
                    e.printStackTrace()
                    fragment.activity?.showMessage(fragment.getString(R.string.str_error_unknown))
                }
            }

            1 -> {
                val args = HashMap<String, Any>()
                args["name"] = "auto_boot"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                // preference key 3 holds the auto-boot flag
                val isBootOn = SettingsPrefs.getBoolean(3, false)
                // Turning auto-boot off needs no permission, so it is stored at once and the row
                // is redrawn to show the new state.
                if (isBootOn) {
                    SettingsPrefs.put(3, false)
                    fragment.settingAdapter.notifyItemChanged(position)
                } else {
                    // Turning it on from API 29 needs overlay permission; without it the flag
                    // stays false and the user is sent to grant it first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(
                            fragment.requireActivity()
                        )
                    ) {
                        fragment.let {
                            val intent =
                                Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + it.requireActivity().packageName)
                                )
                            // The intent is started only if some activity can handle it; otherwise
                            // the tap has no visible effect.
                            if (intent.resolveActivity(it.requireActivity().packageManager) != null) {
                                it.requireActivity().showMessage(it.getString(R.string.overlay_permission))
                                try {
                                    // The result returns to the fragment with request code 232;
                                    // the flag is not changed here, so it stays off unless that
                                    // result is handled elsewhere or the user taps again after
                                    // granting.
                                    it.startActivityForResult(intent, 232)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        // isBootOn is false in this branch, so this always stores true: below API
                        // 29, or with permission already granted, a tap turns the flag from off to
                        // on.
                        SettingsPrefs.put(3, !isBootOn)
                        fragment.settingAdapter.notifyItemChanged(position)
                    }
                }
            }
            2 -> {
                val args = HashMap<String, Any>()
                args["name"] = "clear_cache"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                Analytics.trackEvent("CLEAR_CACHE_SETTING_CLICK")
                // Nothing is cleared until the positive button runs ClearCacheAction; the
                // negative button only dismisses.
                val commonDialogBuilder = ConfirmDialog.Builder(
                    fragment.requireActivity()
                )
                // All dialog text comes from string resources, so it follows the current app
                // locale.
                commonDialogBuilder.title = fragment.getString(R.string.clear_cache)
                commonDialogBuilder.content = fragment.getString(R.string.cache_confiramtion)
                commonDialogBuilder.positiveText = fragment.getString(R.string.yes)
                commonDialogBuilder.negativeText = fragment.getString(R.string.no)
                commonDialogBuilder.onPositiveClick = ClearCacheAction(fragment)
                commonDialogBuilder.onNegativeClick = DismissAction
                val confirmDialog = ConfirmDialog(commonDialogBuilder)
                confirmDialog.showDialog(
                    fragment.requireActivity().supportFragmentManager
                )
            }
            3 -> {
                val args = HashMap<String, Any>()
                args["name"] = "time_format"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                Analytics.trackEvent("TIMEZONE_SETTING_CLICK")
                // The cast throws ClassCastException if the settings fragment is hosted by any
                // other activity.
                val dashboardActivity = fragment.requireActivity() as DashboardActivity
                val transaction = dashboardActivity.supportFragmentManager.beginTransaction()
                // Adding to the back stack under the same name as the tag lets Back pop the
                // time-format screen and return to settings.
                transaction.addToBackStack(
                    "SettingsTimeFormatFra"
                )
                // The arguments are enter, exit, popEnter and popExit: the new screen slides in
                // with slide_left and leaves with slide_right when popped, while the screen below
                // is not animated.
                transaction.setCustomAnimations(
                    R.anim.slide_left,
                    0, 0, R.anim.slide_right
                )
                // add rather than replace keeps the settings screen alive beneath the new one in
                // the frmDialog container.
                transaction.add(
                    R.id.frmDialog,
                    TimeFormatFragment(),
                    "SettingsTimeFormatFra"
                )
                transaction.commit()
            }
            // Like auto-boot, user consent records only the Countly event and no App Center event.
            5 -> {
                val args = HashMap<String, Any>()
                args["name"] = "user_consent"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                (UserConsentDialog())
                    .show(
                        fragment.requireActivity()
                            .supportFragmentManager, "UserConsentDialogFragment"
                    )
            }
            // The premium screen goes through BaseActivity.showOverlay, and the cast throws
            // ClassCastException if the host is not a BaseActivity.
            6 -> {
                val args = HashMap<String, Any>()
                args["name"] = "premium"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                Analytics.trackEvent("PREMIUM_SETTING_CLICK")
                (fragment.requireActivity() as BaseActivity).showOverlay(
                    PremiumPurchaseFragment()
                )
            }
            7 -> {
                val args = HashMap<String, Any>()
                args["name"] = "screen_saver"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                Analytics.trackEvent("SCREEN_SAVER_SETTING_CLICK")
                (ScreenSaverDialogFragment())
                    .show(
                        fragment.requireActivity()
                            .supportFragmentManager, "ScreenSaverDialogFragment"
                    )
            }
            8 -> {
                val args = HashMap<String, Any>()
                args["name"] = "privacy_policy"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                Analytics.trackEvent("PRIVACY_SETTING_CLICK")
                // A null or empty privacy URL shows nothing and gives no feedback, though the
                // click has already been logged.
                val privacy = fragment.adManager.privacyPolicyUrl
                if (!privacy.isNullOrEmpty()) {
                    WebDialog()
                        .apply {
                            arguments = bundleOf("url" to privacy)
                            // Inside apply the receiver is the WebDialog, so the qualified
                            // this@SettingsClickHandler makes the handler's fragment supply the
                            // manager.
                            show(
                                this@SettingsClickHandler.fragment.requireActivity()
                                    .supportFragmentManager,
                                "WebDialogFragment"
                            )
                        }
                }
            }

            10 -> {
                val args = HashMap<String, Any>()
                args["name"] = "change_language"
                args["flavour"] = flavour
                val countly = Countly.sharedInstance()
                if (countly.isInitialized) {
                    countly.events().recordEvent("Setting", args)
                }
                Analytics.trackEvent("CHANGE_LANGUAGE_SETTING_CLICK")
                // Each dialog is shown under a fixed tag, which lets it be found with
                // findFragmentByTag on the activity's fragment manager.
                LanguageDialogFragment()
                    .show(
                        fragment.requireActivity()
                            .supportFragmentManager, "LanguageChangeDialogFragment"
                    )
            }
        }
    }
}
