/*
 * Closes the given dialog without saving its state, then starts installing the held plugin from
 * its apkUrl through PluginInstallDialog.install.
 */
package app.settings2

import androidx.fragment.app.DialogFragment
import com.bellatra.models.PluginItem

class DismissDialogAction(private val owner: PluginInstallDialog, private val item: PluginItem) : (DialogFragment) -> Unit {
    override fun invoke(dialogFragment: DialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
        PluginInstallDialog.install(owner, item.apkUrl)
    }
}
