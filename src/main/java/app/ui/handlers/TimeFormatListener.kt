/*
 * Handles the "CHANGE_TIME_FORMAT" event by making AppData recheck the global time. It first
 * creates the shared AppData and loads its config from settings if either is missing.
 */
package app.ui.handlers

import app.data.AppData
import app.data.SettingsPrefs
import io.reactivex.rxjava3.functions.Consumer

object TimeFormatListener : Consumer<Any> {
    override fun accept(event: Any) {
        if (event == "CHANGE_TIME_FORMAT") {
            if (AppData.instance == null) {
                AppData.instance = AppData()
            }
            val appData = AppData.instance!!
            if (appData.config == null) {
                // A failed config load is only printed. checkGlobalTime still runs, possibly with
                // a null config.
                try {
                    appData.config = SettingsPrefs.loadConfigModel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AppData.instance!!.checkGlobalTime(true)
        }
    }
}
