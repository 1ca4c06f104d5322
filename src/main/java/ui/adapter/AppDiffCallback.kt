package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.a_2

class AppDiffCallback : DiffUtil.ItemCallback<a_2.a_3>() {
    /**
     * Identity is full equality, so any content change counts as a new item rather than a changed
     * one.
     */
    override fun areItemsTheSame(oldItem: a_2.a_3, newItem: a_2.a_3): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: a_2.a_3, newItem: a_2.a_3): Boolean {
        return oldItem == newItem
    }
}
