/*
 * Handles a picked screen saver timeout. It dismisses the picker, shows the label and saves the
 * minutes found at the same index in timeOptions. When the screen saver is enabled, it restarts
 * the timer, then reports the change to the user. index must be within timeOptions.
 */
package app.settings2

import app.util.showMessage

import com.purple.tools.R

import app.data.SettingsPrefs

class SleepTimeSelectListener(val dialogFrag: ScreenSaverDialogFragment) : (String, Int) -> Unit {
    override fun invoke(item: String, index: Int) {
        dialogFrag.pickerDialog?.dismiss()

        with(dialogFrag.binding) {
            timeText.text = item

            // Preference keys: 11 = screen saver time, 10 = screen saver enabled
            SettingsPrefs.put(11, dialogFrag.timeOptions[index])
            val active = SettingsPrefs.getBoolean(10, true)
            // When the screen saver is disabled, the new time is only saved and no timer restarts.
            if (active) {
                dialogFrag.appData.resetScreenSaverTimer(4)
            }
            dialogFrag.activity?.showMessage(
                dialogFrag.getString(R.string.screen_saver_time_change_to, dialogFrag.timeOptions[index])
            )
        }
    }
}
