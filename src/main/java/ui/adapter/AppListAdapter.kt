/*
 * Shows app entries in a RecyclerView list, diffed by AppDiffCallback when a new list is
 * submitted. Each row is inflated and bound by hand into an AppItemBinding, and a tap hands that
 * row's entry to onItemClick.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.purple.tools.R
import itembinding.AppItemBinding
import androidx.viewbinding.ViewBindings

class AppListAdapter(
    val onItemClick: (AppUtils.AppInfo) -> Unit,
) :
    ListAdapter<AppUtils.AppInfo, AppListAdapter.AppViewHolder>(AppDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_item, parent, false)
        // missingId always holds the id being looked up, so if the icon is found but the name is
        // not, the thrown message names txtAppName.
        var missingId = R.id.ivAppIcon
        val icon = ViewBindings.findChildViewById(view, R.id.ivAppIcon) as ImageView?
        if (icon != null) {
            missingId = R.id.txtAppName
            val name = ViewBindings.findChildViewById(view, R.id.txtAppName) as TextView?
            if (name != null) {
                val layout = view as LinearLayout
                val binding = AppItemBinding(layout, icon, name)
                return AppViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val model = getItem(position)
        holder.binding.ivAppIcon.setImageDrawable(model.icon)
        holder.binding.txtAppName.text = model.name
        // Selecting the name lets a TextView set to marquee ellipsizing scroll long names.
        holder.binding.txtAppName.isSelected = true
        // The listener captures the entry bound now; rebinding the recycled row replaces it.
        holder.itemView.setOnClickListener { onItemClick(model) }
    }

    inner class AppViewHolder(val binding: AppItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
