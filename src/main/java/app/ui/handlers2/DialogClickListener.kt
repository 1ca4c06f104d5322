package app.ui.handlers2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
// Set aside until the file manager joins the build: import app.dialog.DialogUtils
// Set aside until the file manager joins the build: import app.dialog.GeneralDialogFragment
// Set aside until the file manager joins the build: import app.dialog.SortDialogFragment
// Set aside until the file manager joins the build: import app.dialog.SortPreferenceCallback
// Set aside until Settings joins the build: import app.data.SettingsDefaults
import app.data.SettingsPrefs
// Set aside until its caller joins the build: import app.loader.LoaderDialog
// Set aside until the file manager joins the build: import app.search.SearchHandle
import app.settings2.DeveloperOptionFragment
// Set aside until the Roku sideload screen joins the build: import app.settings2.RokuSideloadFragment
// Set aside until Settings joins the build: import app.settings2.ScreenSaverDialogFragment
// Set aside until Settings joins the build: import app.settings2.TimeFormatFragment
// Set aside until Settings joins the build: import app.settings2.TimeZoneSelectedAction
// Set aside until Settings joins the build: import app.settings2.UserConsentDialog
// Set aside until its caller joins the build: import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.purple.tools.R
// Set aside until Settings joins the build: import com.bellatra.models.SpinnerModel
// Set aside until Settings joins the build: import ui.adapter.SpinnerAdapter

/**
 * Click listener that runs one of several actions on [target], chosen by [kind].
 */
class DialogClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each kind expects one target type and casts to it unchecked, so a mismatched kind and target
     * throws ClassCastException on click.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val snackbar = target as Snackbar
                snackbar.dismiss()
            }
            // Set aside until the file manager joins the build: 1 -> {
            // Set aside until the file manager joins the build:     val dialog = target as GeneralDialogFragment
            // Set aside until the file manager joins the build:     val callback = dialog.builder.callback
            // Set aside until the file manager joins the build:     // When a callback is set, it runs instead of dismiss, and the dialog stays open
            // Set aside until the file manager joins the build:     // unless the callback closes it.
            // Set aside until the file manager joins the build:     if (callback != null) {
            // Set aside until the file manager joins the build:         callback.invoke(dialog)
            // Set aside until the file manager joins the build:     } else {
            // Set aside until the file manager joins the build:         dialog.dismiss()
            // Set aside until the file manager joins the build:     }
            // Set aside until the file manager joins the build: }
            // Set aside until the file manager joins the build: 2 -> {
            // Set aside until the file manager joins the build:     val dialog = target as SortDialogFragment
            // Set aside until the file manager joins the build:     val compositeListener = dialog.listener
            // Set aside until the file manager joins the build:     // The sort preference is saved only when a listener is set. The dialog is
            // Set aside until the file manager joins the build:     // dismissed in either case.
            // Set aside until the file manager joins the build:     if (compositeListener != null) {
            // Set aside until the file manager joins the build:         val binding = dialog.binding
            // Set aside until the file manager joins the build:         val checkOnlyThisFolder = binding.checkOnlyThisFolder
            // Set aside until the file manager joins the build:         val onlyThisFolder = checkOnlyThisFolder.isChecked
            // Set aside until the file manager joins the build:         // The listener must be a SortPreferenceCallback; any other type throws here.
            // Set aside until the file manager joins the build:         val callback = compositeListener as SortPreferenceCallback
            // Set aside until the file manager joins the build:         val activity = callback.owner
            // Set aside until the file manager joins the build:         val preferences = callback.preferences
            // Set aside until the file manager joins the build:         val sortSet = callback.sortSet
            // Set aside until the file manager joins the build:         val index = dialog.selectedIndex
            // Set aside until the file manager joins the build:         val `property` = callback.sortKey
            // Set aside until the file manager joins the build:         // The "only this folder" choice comes from the checkbox state at the moment of
            // Set aside until the file manager joins the build:         // the click.
            // Set aside until the file manager joins the build:         DialogUtils.saveSortPreference(
            // Set aside until the file manager joins the build:             activity,
            // Set aside until the file manager joins the build:             preferences,
            // Set aside until the file manager joins the build:             sortSet,
            // Set aside until the file manager joins the build:             index,
            // Set aside until the file manager joins the build:             false,
            // Set aside until the file manager joins the build:             onlyThisFolder,
            // Set aside until the file manager joins the build:             `property`
            // Set aside until the file manager joins the build:         )
            // Set aside until the file manager joins the build:     }
            // Set aside until the file manager joins the build:     dialog.dismiss()
            // Set aside until the file manager joins the build: }
            // Set aside until the file manager joins the build: 3 -> {
            // Set aside until the file manager joins the build:     val handle = target as SearchHandle
            // Set aside until the file manager joins the build:     val clear = handle.clear
            // Set aside until the file manager joins the build:     clear.run()
            // Set aside until the file manager joins the build: }
            4 -> {
                val clear = target as Runnable
                clear.run()
            }
            // Set aside until its caller joins the build: 5 -> {
            // Set aside until its caller joins the build:     val datePicker = target as MaterialDatePicker<*>
            // Set aside until its caller joins the build:     MaterialDatePicker.g(datePicker, view)
            // Set aside until its caller joins the build: }
            6 -> {
                val fragment = target as DeveloperOptionFragment
                try {
                    // The result comes back to the fragment as 4004, which refreshes the
                    // unknown-sources text. A failure to start this screen is only logged.
                    fragment.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + fragment.requireContext().packageName)), 4004
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Set aside until the Roku sideload screen joins the build: 7 -> {
            // Set aside until the Roku sideload screen joins the build:     val fragment = target as RokuSideloadFragment
            // Set aside until the Roku sideload screen joins the build:     fragment.scanDevices()
            // Set aside until the Roku sideload screen joins the build: }
            // Set aside until Settings joins the build: 8 -> {
            // Set aside until Settings joins the build:     val fragment = target as ScreenSaverDialogFragment
            // Set aside until Settings joins the build:     val binding = fragment.binding
            // Set aside until Settings joins the build:     val enabledSwitch = binding.enabledSwitch
            // Set aside until Settings joins the build:     val isChecked = enabledSwitch.isChecked
            // Set aside until Settings joins the build:     // This flips the switch, as if the switch itself had been tapped.
            // Set aside until Settings joins the build:     val newState = !isChecked
            // Set aside until Settings joins the build:     fragment.binding.enabledSwitch.setChecked(newState)
            // Set aside until Settings joins the build: }
            // Set aside until Settings joins the build: 9 -> {
            // Set aside until Settings joins the build:     val fragment = target as TimeFormatFragment
            // Set aside until Settings joins the build:     val sorcery = fragment.timeZones
            // Set aside until Settings joins the build:     // Fails if the view binding isn't set
            // Set aside until Settings joins the build:     fragment.binding
            // Set aside until Settings joins the build:     val oldDialog = fragment.dialog
            // Set aside until Settings joins the build:     oldDialog?.dismiss()
            // Set aside until Settings joins the build:     // hostActivity must be set when this runs; the !! throws otherwise.
            // Set aside until Settings joins the build:     val activity = fragment.hostActivity!!
            // Set aside until Settings joins the build:     val appContext = activity.applicationContext
            // Set aside until Settings joins the build:     val inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Set aside until Settings joins the build:     val view = inflater.inflate(R.layout.list_dialog, null)
            // Set aside until Settings joins the build:     val optionsListView = view.findViewById<RecyclerView>(R.id.list)
            // Set aside until Settings joins the build:     val tvPopupTitle = view.findViewById<TextView>(R.id.tv_popup_title)
            // Set aside until Settings joins the build:     val text = fragment.getString(R.string.select_time_zone)
            // Set aside until Settings joins the build:     tvPopupTitle.text = text
            // Set aside until Settings joins the build:     val layoutManager = LinearLayoutManager(activity)
            // Set aside until Settings joins the build:     optionsListView.layoutManager = layoutManager
            // Set aside until Settings joins the build:     val newDialog = Dialog(activity)
            // Set aside until Settings joins the build:     fragment.dialog = newDialog
            // Set aside until Settings joins the build:     newDialog.setContentView(view)
            // Set aside until Settings joins the build:     val window = newDialog.window
            // Set aside until Settings joins the build:     window!!.setBackgroundDrawableResource(R.drawable.rectangle_round_corner_assignment_alert)
            // Set aside until Settings joins the build:     val action = TimeZoneSelectedAction(fragment)
            // Set aside until Settings joins the build:     val spinnerAdapter = SpinnerAdapter<SpinnerModel>(activity, sorcery, action)
            // Set aside until Settings joins the build:     // Preselect the stored time zone, if it is in the list
            // Set aside until Settings joins the build:     var index = -1
            // Set aside until Settings joins the build:     for ((i, spinnerModel) in sorcery.withIndex()) {
            // Set aside until Settings joins the build:         val gmtName = spinnerModel.getGmtName()
            // Set aside until Settings joins the build:         val defaultValue = SettingsDefaults.defaultTimeZone
            // Set aside until Settings joins the build:         // The stored zone, read with the default as fallback, must equal getGmtName()
            // Set aside until Settings joins the build:         // exactly to be preselected.
            // Set aside until Settings joins the build:         val `object` = SettingsPrefs.getTimeZone(1, defaultValue)
            // Set aside until Settings joins the build:         if (gmtName == `object`) {
            // Set aside until Settings joins the build:             index = i
            // Set aside until Settings joins the build:             break
            // Set aside until Settings joins the build:         }
            // Set aside until Settings joins the build:     }
            // Set aside until Settings joins the build:     // The selection is set before the adapter is attached; scrolling happens after,
            // Set aside until Settings joins the build:     // and only when a match was found.
            // Set aside until Settings joins the build:     if (index != -1) spinnerAdapter.selectedPosition = index
            // Set aside until Settings joins the build:     optionsListView.adapter = spinnerAdapter
            // Set aside until Settings joins the build:     if (index != -1) optionsListView.scrollToPosition(index)
            // Set aside until Settings joins the build:     val dialog = fragment.dialog
            // Set aside until Settings joins the build:     dialog?.show()
            // Set aside until Settings joins the build: }
            // Set aside until Settings joins the build: 10 -> {
            // Set aside until Settings joins the build:     val fragment = target as UserConsentDialog
            // Set aside until Settings joins the build:     // Dismissing while allowing state loss avoids an exception if the click comes
            // Set aside until Settings joins the build:     // after the state was saved.
            // Set aside until Settings joins the build:     fragment.dismissAllowingStateLoss()
            // Set aside until Settings joins the build: }
            // Set aside until its caller joins the build: else -> {
            // Set aside until its caller joins the build:     val fragment = target as LoaderDialog
            // Set aside until its caller joins the build:     fragment.dismissAllowingStateLoss()
            // Set aside until its caller joins the build: }
        }
    }
}
