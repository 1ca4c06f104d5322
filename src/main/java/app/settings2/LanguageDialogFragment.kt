/*
 * Shows a title-less dialog, docked at the end edge, that lists languages in a RecyclerView. The
 * adapter is seeded with the stored language code and calls back with a LanguageModel. That
 * callback opens a ConfirmDialog: its positive button runs RestartAppAction and its negative
 * button runs CancelDialogAction. A DelayedUpdateTask is posted to the list half a second after
 * setup.
 */
package app.settings2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.AppData
import app.data.SettingsPrefs
import app.dispatch3.DelayedUpdateTask
import app.language.ConfirmDialog
import app.language.LanguageListFactory
import app.language.LanguageModel
import com.purple.tools.R
import com.purple.tools.databinding.ChangeLanguageDialogBinding
import ui.adapter.LanguageAdapter

class LanguageDialogFragment : DialogFragment() {
    private lateinit var binding: ChangeLanguageDialogBinding
    private val appData by lazy {
        if (AppData.instance == null) {
            AppData.instance = AppData()
        }
        val data = AppData.instance!!
        if (data.config == null) {
            try {
                AppData.instance!!.config = SettingsPrefs.loadConfigModel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        AppData.instance!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This must be requested before setContentView below, because Android rejects window
        // features requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ChangeLanguageDialogBinding.inflate(layoutInflater)
        dialog.window?.setGravity(Gravity.END);
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // getDimension returns pixels as a float, and toInt truncates it, so 300.7 px becomes 300.
        val width = (resources.getDimension(R.dimen.dialog_width)).toInt()

        dialog.setContentView(
            binding.root,
            ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // A transparent window background means only the inflated layout is drawn, with no default
        // dialog background around it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // The window wraps the content's fixed width and spans the full height, so with END
        // gravity it stays a side panel.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val languageList = LanguageListFactory.getLanguages()
        // The current code is read from the same preferences key that RestartAppAction writes; a
        // missing or null value falls back to "en".
        val languageAdapter = LanguageAdapter(
            requireActivity().getSharedPreferences("BellaTra_Lan_Pref", Context.MODE_PRIVATE)
                .getString("CURRENT_LANGUAGE", "en") ?: "en",
            languageList
        ) { languageModel: LanguageModel ->
            val languageDialog = ConfirmDialog.Builder().apply {
                title = resources.getString(R.string.restart)
                content = resources.getString(R.string.restart_app_msg)
                positiveText = resources.getString(R.string.restart)
                // Each callback builds its own RestartAppAction that captures the model passed to
                // it, so confirming applies that language.
                onPositiveClick = RestartAppAction(
                    this@LanguageDialogFragment,
                    languageModel
                )
                negativeText = resources.getString(R.string.no)
                onNegativeClick = CancelDialogAction
            }
            val confirmDialog = ConfirmDialog(languageDialog)
            confirmDialog.showDialog(requireActivity().supportFragmentManager)
        }


        binding.recyclerLanguage.visibility = View.VISIBLE
        binding.recyclerLanguage.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerLanguage.adapter = languageAdapter
        // The task runs on the UI thread 500 ms after this call, once onCreateDialog has returned
        // the dialog.
        binding.recyclerLanguage.postDelayed(
            DelayedUpdateTask(languageAdapter, 6, languageList, binding.recyclerLanguage), 500
        )

        return dialog
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
