/*
 * Shows a list of code strings as tappable chips. ListAdapter diffs each newly submitted list
 * against the old one, and every bound chip passes its own string to onClick.
 */
package app.dispatch3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.purple.tools.R

/** The sideload codes downloaded before, as chips; a tap hands the code to onClick. */
class CodeHistoryAdapter(val onClick: (String) -> Unit) :
    ListAdapter<String, CodeHistoryAdapter.Holder>(object : DiffUtil.ItemCallback<String>() {
        /**
         * A string is its own identity, so the item check and the contents check use the same
         * equality, and two equal codes count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.code_history_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val code = getItem(position)
        holder.chip.text = code
        /**
         * The listener captures the code bound at this moment, so a recycled chip reports its new
         * code after it is bound again.
         */
        holder.chip.setOnClickListener { onClick(code) }
    }
}
