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
import com.bumptech.glide.c_2
import com.bumptech.glide.o_2
import com.purple.tools.R
import com.bellatra.models.PluginItem
import viewutils.ViewUtils

class PluginAdapter(
    val context: Context,
    val onInstallClick: (PluginItem) -> Unit,
) : ListAdapter<PluginItem, PluginAdapter.PluginViewHolder>(
    PluginDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.plugin_list_item, parent, false)
        // Views are looked up in the order install, icon, name, version, and the first missing one
        // is named in the exception.
        var missingId = R.id.btnInstall
        val installButton = ViewUtils.findChildViewById(R.id.btnInstall, view) as Button?
        if (installButton != null) {
            missingId = R.id.pluginIcon
            val icon = ViewUtils.findChildViewById(R.id.pluginIcon, view) as ImageView?
            if (icon != null) {
                missingId = R.id.pluginName
                val name = ViewUtils.findChildViewById(R.id.pluginName, view) as TextView?
                if (name != null) {
                    missingId = R.id.pluginVersion
                    val version = ViewUtils.findChildViewById(R.id.pluginVersion, view) as TextView?
                    if (version != null) {
                        // The root of plugin_list_item must be a ConstraintLayout, otherwise this
                        // throws ClassCastException.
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
        // A version of "1.2" is shown as "V1.2".
        val model = getItem(position) as PluginItem
        (holder.binding.pluginName as TextView).text = model.getName()
        (holder.binding.pluginVersion as TextView).text = "V" + model.getVersion()
        (c_2.e(holder.binding.rootLayout as ConstraintLayout)
            .f(model.getIcon()).j() as o_2)
            .Q(holder.binding.pluginIcon as ImageView)
        // The label follows the installed state at bind time, but both labels call the same
        // onInstallClick.
        if (model.isAppInstalled()) {
            (holder.binding.btnInstall as Button).text = context.getString(R.string.uninstall)
        } else {
            (holder.binding.btnInstall as Button).text = context.getString(R.string.install)
        }
        (holder.binding.btnInstall as Button).setOnClickListener {
            // Captures the model from this bind; a rebind replaces the listener.
            onInstallClick(model)
        }
    }

    inner class PluginViewHolder(val binding: PluginListItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout)
}
