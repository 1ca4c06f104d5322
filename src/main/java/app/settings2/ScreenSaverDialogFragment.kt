/*
 * Shows the screen saver settings as a full-height panel on the trailing edge of the screen. It
 * loads the sound and enabled switches and the current timeout from SettingsPrefs, then attaches
 * listeners that write changes back. binding, timeOptions, appData and pickerDialog are public
 * because listeners such as SleepTimeSelectListener reach into them. binding exists only after
 * onCreateDialog has run.
 */
package app.settings2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.purple.tools.R

import app.data.AppData
import app.data.SettingsPrefs
import app.databinding.ScreenSaverSettingBinding
import app.ui.handlers2.DialogClickListener
import app.ui.handlers2.TaggedClickListener
import app.ui.listeners.ActionClickListener

class ScreenSaverDialogFragment() : DialogFragment() {
    lateinit var binding: ScreenSaverSettingBinding
    /**
     * Timeout choices, used in the strings as minutes. A picker's item index is looked up in this
     * list, so the order matters.
     */
    val timeOptions = listOf(
        1L, 5L, 10L, 15L, 20L, 25L
    )
    /**
     * On first access, creates the AppData singleton if it is missing and loads its config once if
     * that is null. A load failure is printed and leaves config null, but the singleton is still
     * returned.
     */
    val appData: AppData by lazy {
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        val current = AppData.instance!!
        if (current.config == null) {
            try {
                AppData.instance!!.config = SettingsPrefs.loadConfigModel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        AppData.instance!!
    }

    /**
     * Dismissed by SleepTimeSelectListener once a time is picked.
     */
    var pickerDialog: Dialog? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.screen_saver_setting_dialog, null, false)
        binding = ScreenSaverSettingBinding.bind(view)

        dialog.window?.setGravity(Gravity.END)

        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // The content view asks for dialog_width. The setLayout call below then sizes the window
        // itself to wrap that content at full height.
        dialog.setContentView(
            binding.root, ViewGroup.LayoutParams(
                resources.getDimension(R.dimen.dialog_width).toInt(), WindowManager.LayoutParams.MATCH_PARENT
            )
        )
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // Preference keys: 9 = screen saver sound, 10 = screen saver enabled
        binding.soundSwitch.isChecked = SettingsPrefs.getBoolean(9, true)
        binding.screenSaverSwitch.isChecked = SettingsPrefs.getBoolean(10, true)

        // Listeners are attached after the stored values are set, so that initial state does not
        // fire them.
        binding.screenSaverSwitch.setOnCheckedChangeListener(ScreenSaverToggleListener(this))
        binding.soundSwitch.setOnCheckedChangeListener(ScreenSaverSoundListener())

        binding.screenSaverLayout.setOnClickListener(DialogClickListener(this, 8))
        binding.soundLayout.setOnClickListener(ActionClickListener(this, 9))
        // A stored 15 matches index 3 and shows the "minutes" string formatted with 15. If the
        // stored time is not in the list, timeText keeps its layout text.
        for(i in timeOptions.indices){
            if(timeOptions[i]==SettingsPrefs.getScreenSaverTime()){
                binding.timeText.text = resources.getString(R.string.minutes, timeOptions[i])
                break
            }
        }
        binding.timeLayout.setOnClickListener(TaggedClickListener(this, 9))
        // Focus starts on the first row for D-pad use.
        binding.screenSaverLayout.requestFocus()
        return dialog
    }

}
