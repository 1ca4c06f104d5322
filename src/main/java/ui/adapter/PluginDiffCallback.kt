/*
 * Treats two plugins as the same item, with the same contents, only when they are equal.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellatra.models.PluginItem

class PluginDiffCallback : DiffUtil.ItemCallback<PluginItem>() {
    override fun areItemsTheSame(oldItem: PluginItem, newItem: PluginItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PluginItem, newItem: PluginItem): Boolean {
        return oldItem == newItem
    }
}
