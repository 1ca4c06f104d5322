/*
 * Only kind 0 saves; every other kind, not just 1, simply dismisses.
 */
package app.dialog

import android.view.View

/** The sort dialog's descending (kind 0: saved as type + 4, as ascending does through DialogClickListener kind 2) and exit (kind 1). */
class SortButtonListener(private val dialog: SortDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            // Throws ClassCastException unless the dialog's listener is a SortPreferenceCallback.
            val callback = dialog.listener as SortPreferenceCallback
            // true picks descending. The sort type and the checkbox state are read at click time,
            // before the dialog is dismissed.
            DialogUtils.saveSortPreference(callback.fileList, callback.preferences, callback.onlyThisFolderPaths, dialog.selectedIndex,
                true, dialog.binding.chkOnlyThisFolder.isChecked, callback.folder)
        }
        dialog.dismiss()
    }
}
