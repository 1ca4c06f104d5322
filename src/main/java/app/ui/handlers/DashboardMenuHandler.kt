package app.ui.handlers

import android.content.Intent
import app.settings2.AppsFragment
import app.settings2.DeveloperOptionFragment
import app.settings2.DeviceInfoFragment
import app.settings2.HomeFragment
import app.settings2.NetworkFragment
import app.settings2.PluginFragment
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

/**
 * Routes a dashboard menu tap to its screen. A locked button always opens the purchase overlay
 * instead, whatever its id.
 */
class DashboardMenuHandler(private val activity: DashboardActivity) : Function1<MenuButton, Unit> {
    override fun invoke(button: MenuButton) {
        // Checked before the id, so a locked item never changes the title or logs an open event.
        if (button.isLocked()) {
            activity.showOverlay(PremiumPurchaseFragment())
        } else {
            // The file manager opens its own activity, so the title stays unchanged
            if (button.id != 10) {
                activity.setScreenTitle(button.name)
            }
            // An id with no branch here does nothing beyond the title change above.
            when (button.id) {
                0 -> {
                    Analytics.v("Home screen open")
                    openFragment(activity, HomeFragment())
                }

                1 -> {
                    Analytics.v("Network screen open")
                    openFragment(activity, NetworkFragment())
                }

                2 -> {
                    Analytics.v("Deviceinfo screen open")
                    openFragment(activity, DeviceInfoFragment())
                }

                3 -> {
                    Analytics.v("Deviceinfo screen open")
                    openFragment(activity, StorageFragment())
                }

                4 -> {
                    Analytics.v("Developer screen open")
                    openFragment(activity, DeveloperOptionFragment())
                }

                5 -> {
                    Analytics.v("Sppedtest screen open")
                    openFragment(activity, SpeedTestFragment())
                }

                6 -> {
                    Analytics.v("Vpn screen open")
                    // Shows a confirm dialog instead of a screen. The 126 is passed to the builder
                    // as it stands.
                    val dialog = ConfirmDialog.CommonDialogBuilder(activity, 126).apply {
                        title = activity.getString(R.string.vpn)
                        content = activity.getString(R.string.vpn_unavailable)
                        positiveText = activity.getString(R.string.exit)
                        onPositiveClick = VpnConfirmHandler
                        onNegativeClick = VpnDismissHandler
                    }
                    ConfirmDialog(dialog).showDialog(activity.supportFragmentManager)
                }

                8 -> {
                    Analytics.v("Settings screen open")
                    openFragment(activity, SettingsFragment())
                }

                9 -> {
                    Analytics.v("App screen open")
                    openFragment(activity, AppsFragment())
                }

                10 -> {
                    Analytics.v("File manager screen open")
                    // Started for a result, so the outcome comes back to the dashboard's
                    // onActivityResult with request code 1005.
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            FileManagerActivity::class.java
                        ), 1005
                    )
                }

                11 -> {
                    Analytics.v("Plugin screen open")
                    openFragment(activity, PluginFragment())
                }

                12 -> {
                    Analytics.v("Roku side load screen open")
                    openFragment(activity, RokuSideloadFragment())
                }
            }
        }
    }
}
