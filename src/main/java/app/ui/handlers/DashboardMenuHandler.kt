/*
 * Routes a dashboard menu button press. A locked button only opens the premium purchase overlay.
 * Otherwise the screen title is set from the button name, and the button id picks an action, each
 * preceded by an Analytics event. Most ids swap the content fragment through
 * BaseActivity.loadFragment. Id 6 shows a dialog and id 10 starts the file manager activity. Id 7
 * and unlisted ids only change the title.
 */
package app.ui.handlers

import android.content.Intent
import base.BaseActivity
import app.settings2.AppsFragment
import app.settings2.DeveloperOptionFragment
import app.settings2.DeviceInfoFragment
import app.settings2.HomeFragment
import app.settings2.NetworkFragment
import app.settings2.PluginListFragment
import app.settings2.PremiumPurchaseFragment
import app.settings2.RokuSideloadFragment
import app.settings2.SettingsFragment
import app.settings2.SpeedTestFragment
import app.settings2.StorageFragment
import app.language.ConfirmDialog
import com.filemanager.ui.activities.FileManagerActivity
import com.microsoft.appcenter.analytics.Analytics
import com.purple.tools.R
import com.bellatra.activities.DashboardActivity
import com.bellatra.models.MenuButton

class DashboardMenuHandler(private val activity: DashboardActivity) : Function1<MenuButton, Unit> {
    override fun invoke(button: MenuButton) {
        // This check runs first, so a locked button neither changes the title nor logs an
        // Analytics event.
        if (button.isLocked) {
            activity.showOverlay(PremiumPurchaseFragment())
        } else {
            // The file manager opens its own activity, so the title stays unchanged
            if (button.id != 10) {
                activity.setScreenTitle(button.name)
            }
            // There is no else branch. An id with no case, such as 7, gets the new title and
            // nothing else.
            when (button.id) {
                0 -> {
                    // The event strings are the names Analytics records. Changing one starts a
                    // separate event series instead of continuing the old one.
                    Analytics.trackEvent("Home screen open")
                    // A new fragment instance is built on every press, so no screen state carries
                    // over from an earlier visit.
                    BaseActivity.loadFragment(activity, HomeFragment())
                }

                1 -> {
                    Analytics.trackEvent("Network screen open")
                    BaseActivity.loadFragment(activity, NetworkFragment())
                }

                2 -> {
                    Analytics.trackEvent("Deviceinfo screen open")
                    BaseActivity.loadFragment(activity, DeviceInfoFragment())
                }

                3 -> {
                    Analytics.trackEvent("Storage screen open")
                    BaseActivity.loadFragment(activity, StorageFragment())
                }

                4 -> {
                    Analytics.trackEvent("Developer screen open")
                    BaseActivity.loadFragment(activity, DeveloperOptionFragment())
                }

                5 -> {
                    Analytics.trackEvent("Sppedtest screen open")
                    BaseActivity.loadFragment(activity, SpeedTestFragment())
                }

                6 -> {
                    Analytics.trackEvent("Vpn screen open")
                    // Shows a confirm dialog instead of a screen; its button dismisses it.
                    val builder = ConfirmDialog.Builder(activity).apply {
                        // All three texts come from string resources, so the dialog follows the
                        // app's current locale.
                        title = activity.getString(R.string.vpn)
                        content = activity.getString(R.string.vpn_unavailable)
                        positiveText = activity.getString(R.string.exit)
                    }
                    // The dialog is attached through the activity's support fragment manager, so
                    // the current content fragment and title stay as they are.
                    ConfirmDialog(builder).showDialog(activity.supportFragmentManager)
                }

                8 -> {
                    Analytics.trackEvent("Settings screen open")
                    BaseActivity.loadFragment(activity, SettingsFragment())
                }

                9 -> {
                    Analytics.trackEvent("App screen open")
                    BaseActivity.loadFragment(activity, AppsFragment())
                }

                10 -> {
                    Analytics.trackEvent("File manager screen open")
                    // Any result comes back to the activity's onActivityResult with request code
                    // 1005. Code that reads the result must use the same number.
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            FileManagerActivity::class.java
                        ), 1005
                    )
                }

                11 -> {
                    Analytics.trackEvent("Plugin screen open")
                    BaseActivity.loadFragment(activity, PluginListFragment())
                }

                12 -> {
                    Analytics.trackEvent("Roku side load screen open")
                    BaseActivity.loadFragment(activity, RokuSideloadFragment())
                }
            }
        }
    }
}
