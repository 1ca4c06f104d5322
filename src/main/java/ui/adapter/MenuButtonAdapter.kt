/*
 * Shows menu buttons in a RecyclerView, drawing any item whose id is 1000 as a native ad slot and
 * every other item as a settings row. The id picks the view type, the type picks which holder is
 * inflated, and binding fills either the row from the button or the ad template from nativeAd. Row
 * clicks go to the handler given at construction.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.purple.tools.R
import com.bellatra.models.MenuButton
import app.databinding.SettingsRowBinding
import app.data.SettingsPrefs
import app.settings2.SettingsFragment
import viewbinding.NativeAdBinding

class MenuButtonAdapter(settingsFragment: SettingsFragment, clickHandler: (MenuButton, Int) -> Unit) :
    ListAdapter<MenuButton, RecyclerView.ViewHolder>(MenuDiffCallback()) {

    private val itemClickListener: (MenuButton, Int) -> Unit = clickHandler
    private val adViewType = 2
    private val itemViewType = 1
    /**
     * Resolved once at construction; requireActivity throws if the fragment is not attached to an
     * activity at that point.
     */
    private val activity = settingsFragment.requireActivity()

    var nativeAd: NativeAd? = null

    inner class NativeAdViewHolder(val binding: NativeAdBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class MenuButtonViewHolder(val binding: SettingsRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    // An item with id 1000 is shown as a native ad slot.
    override fun getItemViewType(position: Int): Int = when (getItem(position).id) {
        1000 -> adViewType
        else -> itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuButtonViewHolder -> {
                holder.binding.apply {
                    // Only the first row shows its left margin and only the last its right: with 5
                    // items, positions 0 and 4.
                    leftMarginView.isVisible = (position == 0)
                    rightMarginView.isVisible = (position == itemCount - 1)

                    getItem(position).let { button ->
                        groupCard.isVisible = true
                        adContainer.isGone = true
                        // The dot and status text appear only for the button with id 1; the dot
                        // and the status wording both follow preference 3, defaulting to false.
                        greenDot.isVisible = (button.id == 1 && SettingsPrefs.getBoolean(3, false))
                        statusText.isVisible = (button.id == 1)
                        statusText.text = activity.getString(if (SettingsPrefs.getBoolean(3, false)) R.string.enabled else R.string.not_enabled)
                        settingIcon.setImageResource(button.image)
                        titleText.text = button.name
                        rowSettingView.setOnClickListener {
                            // Read at click time, not bind time, so the current item is reported
                            // after moves, and clicks on a row being removed are dropped.
                            val clickedPosition = holder.adapterPosition
                            if (clickedPosition != RecyclerView.NO_POSITION) {
                                itemClickListener(getItem(clickedPosition), clickedPosition)
                            }
                        }
                    }
                }
            }
            is NativeAdViewHolder -> {
                holder.binding.templateView.setNativeAd(nativeAd)
            }
        }
    }

    /**
     * Any view type other than the row type yields an ad holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        itemViewType -> MenuButtonViewHolder(
            SettingsRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> NativeAdViewHolder(
            NativeAdBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.native_ads_item, parent, false)
            )
        )
    }
}
