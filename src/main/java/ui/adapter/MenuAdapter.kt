/*
 * Lists menu buttons in a RecyclerView with a TV or mobile look chosen by isTv. Each bind sets the
 * background, tinted icon, name and lock badge, marks the row at selectedPosition as selected, and
 * hands clicks to ItemClickListener with the item, holder, adapter and position.
 */
package ui.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DashRowBinding
import app.fileactions.ItemClickListener
import com.purple.tools.R
import com.bellatra.models.MenuButton

class MenuAdapter(
    val context: Context,
    val menuButtons: List<MenuButton>,
    val isTv: Boolean,
    val onItemClick: (MenuButton) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any change.
     */
    var selectedPosition = 0

    override fun getItemCount() = menuButtons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<DashRowBinding>(inflater, R.layout.row_dash, parent, false)
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MenuViewHolder
        viewHolder.binding.rowDashView.setBackgroundResource(
            if (isTv) R.drawable.selector_main_menu_tv else R.drawable.selector_main_menu_mobile
        )
        val item = menuButtons[position]
        val isLocked = item.isLocked
        // Locked buttons show lockView; others hide it without keeping its space.
        viewHolder.binding.lockView.visibility = if (isLocked) View.VISIBLE else View.GONE
        viewHolder.binding.txtDashRowIcon.apply {
            setImageResource(item.image)
            // The tint list comes from a color selector, so the icon color follows the view's
            // state.
            ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP)
            ImageViewCompat.setImageTintList(
                this, ResourcesCompat.getColorStateList(
                    this@MenuAdapter.context.resources, if (isTv) R.color.menu_icon_selector
                    else R.color.menu_icon_selector_mobile, null
                )
            )
        }
        viewHolder.binding.txtDashRowName.text = item.name
        viewHolder.binding.rootLayout.isSelected = position == selectedPosition
        // Clicks go through rootLayout, while selection and focus use rootLayout.
        viewHolder.binding.rootLayout.setOnClickListener(ItemClickListener(item, viewHolder, this, position, 2))
        // Losing focus clears the highlight unless this row is at selectedPosition; e.g. row 3
        // losing focus while selectedPosition is 0 becomes unselected. position is the one
        // captured at bind.
        viewHolder.binding.rootLayout.setOnFocusChangeListener { _, focus ->
            viewHolder.binding.rootLayout.isSelected = focus || position == selectedPosition
        }
    }

    inner class MenuViewHolder(val binding: DashRowBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
