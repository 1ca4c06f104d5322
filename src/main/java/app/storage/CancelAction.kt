/*
 * Dialog callback that dismisses the dialog, even after its state has been saved.
 */
package app.storage

import androidx.fragment.app.DialogFragment

/** A dialog's no: closes it. */
class CancelAction(val kind: Int) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) = dialog.dismissAllowingStateLoss()
}
