/*
 * A plain ArrayList that lasts for the whole process, so keep its reads and writes on one thread.
 */
package app.data

import com.blankj.utilcode.util.AppUtils

/** The installed user apps from the last load of the Apps screen, shown at once on its next opening. */
object InstalledApps {
    val apps = ArrayList<AppUtils.AppInfo>()
}
