/*
 * Dismisses the given dialog fragment, even after its host's state is saved.
 */
package app.settings2

import androidx.fragment.app.DialogFragment

object CancelDialogAction : (DialogFragment) -> Unit {
    override fun invoke(p1: DialogFragment) {
        p1.dismissAllowingStateLoss()
    }
}
