/*
 * Compares app entries by equality for both identity and contents, so an entry that stops being
 * equal is removed and reinserted instead of rebound.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.AppUtils

class AppDiffCallback : DiffUtil.ItemCallback<AppUtils.AppInfo>() {
    override fun areItemsTheSame(oldItem: AppUtils.AppInfo, newItem: AppUtils.AppInfo): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: AppUtils.AppInfo, newItem: AppUtils.AppInfo): Boolean {
        return oldItem == newItem
    }
}
