/*
 * A stateless singleton, so one instance serves every dialog that uses it.
 */
package app.settings2

import androidx.fragment.app.DialogFragment

/**
 * Dismisses the dialog, and tolerates a host whose state is already saved.
 */
object DismissAction : (DialogFragment) -> Unit {
    override fun invoke(p1: DialogFragment) {
        p1.dismissAllowingStateLoss()
    }
}
