/*
 * Reads sizeView's text at press time, so a size filled in after the listener was attached is what
 * gets copied.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.purple.tools.R
import files.FileOperations

/** The size row's long press: copies the size as it shows then and says so. */
class CopyTextListener(private val context: Context, private val sizeView: TextView) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        FileOperations.copyToClipboard(context, sizeView.text.toString())
        Toast.makeText(context, context.getString(R.string.size) + " " + context.getString(R.string.properties_copied_clipboard), Toast.LENGTH_SHORT).show()
        // false leaves the long press unconsumed, as in CopyPathListener.
        return false
    }
}
