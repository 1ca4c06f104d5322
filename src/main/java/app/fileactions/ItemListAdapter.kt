/*
 * Shows a list of DialogItem options, one text row each, and passes the tapped item to
 * onItemClick. onCreateViewHolder only ever makes ItemViewHolder, which is why the cast in
 * onBindViewHolder holds.
 */
package app.fileactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogItem

class ItemListAdapter(private val items: ArrayList<DialogItem>, private val onItemClick: (DialogItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).binding.apply {
            val item = items[position]
            textView.text = item.label
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            rootView.setOnClickListener { _ ->
                onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ItemViewHolder(binding)
    }
}
