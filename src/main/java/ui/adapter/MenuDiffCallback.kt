/*
 * Lets a list differ match menu buttons, so a button no longer equal to its old value is treated
 * as a new item, not updated.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellatra.models.MenuButton

class MenuDiffCallback : DiffUtil.ItemCallback<MenuButton>() {
    override fun areItemsTheSame(oldItem: MenuButton, newItem: MenuButton): Boolean {
        // Both checks use full equality.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MenuButton, newItem: MenuButton): Boolean {
        return oldItem == newItem
    }
}
