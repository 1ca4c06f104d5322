/*
 * Copies the path string fixed at construction, not any text read from the pressed view, then
 * shows a short toast.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.Toast
import com.purple.tools.R
import files.FileOperations

/** The location row's long press: copies the location and says so. */
class CopyPathListener(private val context: Context, private val path: String) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        FileOperations.copyToClipboard(context, path)
        Toast.makeText(context, context.getString(R.string.location) + " " + context.getString(R.string.properties_copied_clipboard), Toast.LENGTH_SHORT).show()
        // false leaves the long press unconsumed, so the view's own long-click handling can still
        // run.
        return false
    }
}
