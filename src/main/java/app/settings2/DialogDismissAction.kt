/*
 * A function object that dismisses the given dialog, allowing state loss, and then hands its
 * stored plugin item to the fragment's handlePluginItem.
 */
package app.settings2

import androidx.fragment.app.DialogFragment
import com.bellatra.models.PluginItem

internal class DialogDismissAction(
        private val fragment: PluginsFragment,
        private val item: PluginItem
) : (DialogFragment) -> Unit {

    override fun invoke(dialogFragment: DialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
        fragment.handlePluginItem(item)
    }
}
