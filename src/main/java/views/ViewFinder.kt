/*
 * Forwards to ViewBindings.findChildViewById, putting the id and root arguments back into that
 * method's order.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child view with [id] under [root], or null (viewbinding's lookup, arguments in the caller's order). */
object ViewFinder {
    @JvmStatic
    fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
