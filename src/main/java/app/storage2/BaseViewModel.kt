/*
 * Any subclass view model, when built, makes sure the shared AppData exists and has its config
 * loaded from settings. A failed load is printed and leaves config null.
 */
package app.storage2

import androidx.lifecycle.ViewModel
import app.data.AppData
import app.data.SettingsPrefs

open class BaseViewModel : ViewModel(){
    init {
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        if (AppData.instance!!.config==null) {
            try {
                AppData.instance!!.config = SettingsPrefs.loadConfigModel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
