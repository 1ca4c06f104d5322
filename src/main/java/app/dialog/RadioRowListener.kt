/*
 * Writes the row's index into the dialog's selectedIndex before highlighting, so a later save from
 * SortButtonListener uses this sort type.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

/** A sort type's radio button: selects its row, as the row itself does (TextClickListener kind 1). */
class RadioRowListener(private val dialog: SortDialogFragment, private val index: Int, private val row: Pair<ViewGroup, RadioButton>) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.selectedIndex = index
        dialog.highlightRow(row)
    }
}
