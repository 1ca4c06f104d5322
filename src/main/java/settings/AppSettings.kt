/*
 * Keeps the OTG root chosen at run time in process memory only, so it is lost when the process
 * ends. It also decides whether the device counts as a TV.
 */
package settings

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

object AppSettings {
    /** The OTG folder granted in the system folder picker (request 223). */
    var otgRoot: android.net.Uri? = null

    /** True on a television (TV UI mode, television or leanback feature) and on devices without telephony. */
    @JvmStatic
    fun isTvDevice(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val pm = context.packageManager
        // Any one test is enough: a tablet without telephony is treated as a TV, and so is a phone
        // in TV UI mode.
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
            pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            !pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }
}
