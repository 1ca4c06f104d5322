/*
 * Lists storage statistics from the public storageStats list, one row per entry, each with a name,
 * a short formatted size and a color swatch. Callers fill the list, and the view shows changes
 * only after the adapter's notify calls.
 */
package ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bellatra.models.StorageStat
import app.databinding.StorageBinding

class StorageAdapter(activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val storageStats = ArrayList<StorageStat>()
    private val onStorageSelected: (Int) -> Unit = {}

    inner class StorageViewHolder(val binding: StorageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = storageStats.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StorageViewHolder).binding.apply {
            storageStats[position].let { item ->
                storageTitle.isSelected = true
                // A negative count leaves the count out: count 3 gives "Name (3)", count -1 gives
                // just "Name".
                storageTitle.text = item.name + if (item.count >= 0) " (${item.count})" else ""
                storageValue.text = Formatter.formatShortFileSize(root.context, item.size)
                // Color.parseColor throws IllegalArgumentException when the color string is not a
                // recognizable color.
                colorView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.color))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StorageViewHolder(
            StorageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
}
