/*
 * Shows a list of plain text rows and reports each tap as the row's text together with its
 * position. It works like the DialogItem adapter, but its callback receives a CharSequence and an
 * index.
 */
package app.fileactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TextListAdapter(private val items: List<CharSequence>, val onItemClick: (CharSequence, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TextViewHolder(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TextViewHolder).binding.apply {
            val item = items[position]
            textView.text = item
            // The position is captured when the row is bound and is not read at click time. A
            // recycled row gets a new listener holding its new position.
            rootView.setOnClickListener { _ ->
                onItemClick(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent)
        return TextViewHolder(binding)
    }
}
