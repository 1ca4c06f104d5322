package app.ui.listeners

import android.view.View
import app.ui.handlers2.TaggedClickListener

/**
 * Click listener that runs one of several actions on [target], chosen by [kind]. Each kind expects
 * one target type.
 */
class ActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> {
                // ADB debugging is switched in the system's developer settings, the same screen
                // the developer switch opens; its 5004 result refreshes the ADB row.
                TaggedClickListener(target, 7).onClick(view)
            }
        }
    }
}
