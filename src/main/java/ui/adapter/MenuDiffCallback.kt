package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellatra.models.MenuButton

class MenuDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any item that is not a MenuButton throws ClassCastException. Both checks use full
        // equality.
        return (oldItem as MenuButton) == (newItem as MenuButton)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as MenuButton) == (newItem as MenuButton)
    }
}
