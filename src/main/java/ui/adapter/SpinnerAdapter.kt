/*
 * Lists option values as text rows and reports a tapped value with its index through
 * onItemSelected. SpinnerModel items show as a name and time joined by a dash, other items by
 * toString, and the row at selectedPosition requests focus when bound.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.purple.tools.R
import com.bellatra.models.SpinnerModel

class SpinnerAdapter<T>(
    context: FragmentActivity, list: List<T>,
    /**
     * Function that is called when an option with the corresponding index is selected.
     * @param item the selected item
     * @param position index of the selected item
     */
    var onItemSelected: (item: T, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing items does not itself notify the RecyclerView.
     */
    var items: List<T> = list

    /**
     * index of the selected option
     */
    var selectedPosition = -1
    var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = items.size

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Other holder types are left unbound.
        if (holder is SpinnerAdapter<*>.ItemViewHolder) {
            val item = items[position]
            if (position == selectedPosition) {
                holder.itemView.requestFocus()
            }
            if (item is SpinnerModel) {
                val model: SpinnerModel = item
                // E.g. gmtName London and gmtTime 00:00 show as London-00:00.
                holder.label.text = model.gmtName + "-" + model.gmtTime
            } else {
                holder.label.text = item.toString()
            }
            // The click sends the position bound now, not the adapter position at click time.
            holder.itemView.setOnClickListener { onItemSelected(item, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.cardview_popup_layout, parent, false))
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws at creation if the layout lacks text_popup_item.
         */
        val label: TextView = view.findViewById<TextView>(R.id.text_popup_item)!!
    }
}
