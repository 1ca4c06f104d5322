/*
 * Shows plugins in a RecyclerView list diffed by PluginDiffCallback. Each row is built by hand
 * into a PluginListItemBinding, shows name, version and a Glide-loaded icon, and labels its button
 * Open or Install by whether the app is installed; both labels send the same item to
 * onInstallClick.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PluginListItemBinding
import com.bumptech.glide.Glide
import com.purple.tools.R
import com.bellatra.models.PluginItem
import androidx.viewbinding.ViewBindings

class PluginAdapter(
    val context: Context,
    val onInstallClick: (PluginItem) -> Unit,
) : ListAdapter<PluginItem, PluginAdapter.PluginViewHolder>(
    PluginDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.plugin_list_item, parent, false)
        // missingId follows each lookup in turn, so the thrown message names the first required
        // view not found, e.g. pluginName when the button and icon exist.
        var missingId = R.id.btnInstall
        val installButton = ViewBindings.findChildViewById(view, R.id.btnInstall) as Button?
        if (installButton != null) {
            missingId = R.id.pluginIcon
            val icon = ViewBindings.findChildViewById(view, R.id.pluginIcon) as ImageView?
            if (icon != null) {
                missingId = R.id.pluginName
                val name = ViewBindings.findChildViewById(view, R.id.pluginName) as TextView?
                if (name != null) {
                    missingId = R.id.pluginVersion
                    val version = ViewBindings.findChildViewById(view, R.id.pluginVersion) as TextView?
                    if (version != null) {
                        val layout = view as ConstraintLayout
                        val binding = PluginListItemBinding(layout, installButton, icon, name, version)
                        return PluginViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: PluginViewHolder, position: Int) {
        val model = getItem(position)
        holder.binding.pluginName.text = model.name
        // A version of 1.2 shows as V1.2.
        holder.binding.pluginVersion.text = "V" + model.version
        // Glide binds the load to the view's lifecycle, and loading into a recycled icon replaces
        // the earlier request.
        Glide.with(holder.binding.rootLayout)
            .load(model.icon).centerCrop()
            .into(holder.binding.pluginIcon)
        // Both branches set the text, so a recycled row never keeps the previous label.
        if (model.isAppInstalled) {
            holder.binding.btnInstall.text = context.getString(R.string.open)
        } else {
            holder.binding.btnInstall.text = context.getString(R.string.install)
        }
        // Captures the item bound now; the caller decides whether to open or install.
        holder.binding.btnInstall.setOnClickListener {
            onInstallClick(model)
        }
    }

    inner class PluginViewHolder(val binding: PluginListItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
