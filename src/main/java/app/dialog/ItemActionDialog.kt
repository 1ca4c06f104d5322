/*
 * Builds its whole view as a RecyclerView in onCreateView and reads items at that moment, so items
 * must be filled before the dialog's view is created.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fileactions.ItemListAdapter

/** The file item menu: one row per action in [items]; a tap hands the dialog and the action to [listener]. */
class ItemActionDialog(private val listener: (DialogFragment, DialogItem) -> Any?) : DialogFragment() {
    @JvmField var items = ArrayList<DialogItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            // this@ItemActionDialog is needed because plain this inside apply is the RecyclerView;
            // the listener gets the dialog so it can dismiss it.
            adapter = ItemListAdapter(items) { listener(this@ItemActionDialog, it) }
        }
}
