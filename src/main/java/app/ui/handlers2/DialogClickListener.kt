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
import app.dialog.GeneralDialogFragment
import app.dialog.DialogUtils
import app.dialog.SortDialogFragment
import app.dialog.SortPreferenceCallback
import app.data.AppConstants
import app.data.SettingsPrefs
// Kept out of the build: no built code creates this kind; its dialog class is not in the tree or is a library's internal:
/*
import app.loader.LoaderDialog
*/
// Kept out of the build: no built code creates this kind; the search bar is not in the tree:
/*
import app.search.SearchHandle
*/
import app.settings2.DeveloperOptionFragment
import app.settings2.RokuSideloadFragment
import app.settings2.TimeFormatFragment
import app.settings2.TimeZoneSelectedAction
import app.settings2.UserConsentDialog
// Kept out of the build: no built code creates this kind; its dialog class is not in the tree or is a library's internal:
/*
import com.google.android.material.datepicker.MaterialDatePicker
*/
import com.google.android.material.snackbar.Snackbar
import com.purple.tools.R
import app.settings2.ScreenSaverDialogFragment
import com.bellatra.models.SpinnerModel
import ui.adapter.SpinnerAdapter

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
            1 -> {
                val dialog = target as GeneralDialogFragment
                val callback = dialog.builder.onPositiveClick
                // When a callback is set, it runs instead of dismiss, and the dialog stays open
                // unless the callback closes it.
                if (callback != null) {
                    callback.invoke(dialog)
                } else {
                    dialog.dismiss()
                }
            }
            2 -> {
                val dialog = target as SortDialogFragment
                val compositeListener = dialog.listener
                // The sort preference is saved only when a listener is set. The dialog is
                // dismissed in either case.
                if (compositeListener != null) {
                    val binding = dialog.binding
                    val checkOnlyThisFolder = binding.chkOnlyThisFolder
                    val onlyThisFolder = checkOnlyThisFolder.isChecked
                    // The listener must be a SortPreferenceCallback; any other type throws here.
                    val callback = compositeListener as SortPreferenceCallback
                    val activity = callback.fileList
                    val preferences = callback.preferences
                    val sortSet = callback.onlyThisFolderPaths
                    val index = dialog.selectedIndex
                    val `property` = callback.folder
                    // The "only this folder" choice comes from the checkbox state at the moment of
                    // the click.
                    DialogUtils.saveSortPreference(
                        activity,
                        preferences,
                        sortSet,
                        index,
                        false,
                        onlyThisFolder,
                        `property`
                    )
                }
                dialog.dismiss()
            }
            // Kept out of the build: no built code creates this kind; the search bar is not in the tree:
            /*
            3 -> {
                val handle = target as SearchHandle
                val clear = handle.clear
                clear.run()
            }
            */
            4 -> {
                val clear = target as Runnable
                clear.run()
            }
            // Kept out of the build: no built code creates this kind; its dialog class is not in the tree or is a library's internal:
            /*
            5 -> {
                val datePicker = target as MaterialDatePicker<*>
                MaterialDatePicker.g(datePicker, view)
            }
            */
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
            7 -> {
                val fragment = target as RokuSideloadFragment
                fragment.scanDevices()
            }
            8 -> {
                val fragment = target as ScreenSaverDialogFragment
                val binding = fragment.binding
                val enabledSwitch = binding.screenSaverSwitch
                val isChecked = enabledSwitch.isChecked
                // This flips the switch, as if the switch itself had been tapped.
                val newState = !isChecked
                fragment.binding.screenSaverSwitch.setChecked(newState)
            }
            9 -> {
                val fragment = target as TimeFormatFragment
                val timeZones = fragment.timeZones
                // Fails if the view binding isn't set
                fragment.binding
                val oldDialog = fragment.dialog
                oldDialog?.dismiss()
                val activity = fragment.requireActivity()
                val appContext = activity.applicationContext
                val inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.list_dialog, null)
                val optionsListView = view.findViewById<RecyclerView>(R.id.list)!!
                val tvPopupTitle = view.findViewById<TextView>(R.id.tv_popup_title)!!
                val text = fragment.getString(R.string.select_time_zone)
                tvPopupTitle.text = text
                val layoutManager = LinearLayoutManager(activity)
                optionsListView.layoutManager = layoutManager
                val newDialog = Dialog(activity)
                fragment.dialog = newDialog
                newDialog.setContentView(view)
                val window = newDialog.window
                window!!.setBackgroundDrawableResource(R.drawable.rectangle_round_corner_assignment_alert)
                val action = TimeZoneSelectedAction(fragment)
                val spinnerAdapter = SpinnerAdapter<SpinnerModel>(activity, timeZones, action)
                // Preselect the stored time zone, if it is in the list
                var index = -1
                for ((i, spinnerModel) in timeZones.withIndex()) {
                    val gmtName = spinnerModel.gmtName
                    val defaultValue = AppConstants.DEFAULT_VALUE
                    // The stored zone, read with the default as fallback, must equal getGmtName()
                    // exactly to be preselected.
                    val storedZone = SettingsPrefs.getString(1, defaultValue)
                    if (gmtName == storedZone) {
                        index = i
                        break
                    }
                }
                // The selection is set before the adapter is attached; scrolling happens after,
                // and only when a match was found.
                if (index != -1) spinnerAdapter.selectedPosition = index
                optionsListView.adapter = spinnerAdapter
                if (index != -1) optionsListView.scrollToPosition(index)
                val dialog = fragment.dialog
                dialog?.show()
            }
            10 -> {
                val fragment = target as UserConsentDialog
                // Dismissing while allowing state loss avoids an exception if the click comes
                // after the state was saved.
                fragment.dismissAllowingStateLoss()
            }
            // Kept out of the build: no built code creates this kind; its dialog class is not in the tree or is a library's internal:
            /*
            else -> {
                val fragment = target as LoaderDialog
                fragment.dismissAllowingStateLoss()
            }
            */
        }
    }
}
