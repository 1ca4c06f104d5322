/*
 * Binds a fixed list of DeviceItem rows to the roku_device_item layout and passes a tapped row's
 * item to the OnDeviceClick listener. The list is read by position and never changed here, so
 * getItemCount simply follows its size.
 */
package app.dispatch3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch4.DeviceItem
import com.purple.tools.R

/** The Roku devices found: name, address, serial and developer mode; a tap picks the device. */
class DeviceListAdapter(val context: Context, val items: List<DeviceItem>, val listener: OnDeviceClick) :
    RecyclerView.Adapter<DeviceListAdapter.Holder>() {

    /**
     * Implemented by whoever acts on the chosen device; RokuDiscoveryCallback implements it and
     * forwards the item to the sideload fragment.
     */
    interface OnDeviceClick {
        fun onDeviceSelected(item: DeviceItem)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each !! makes holder creation fail at once if the layout lacks one of these four views.
         */
        val name: TextView = view.findViewById<TextView>(R.id.txtDeviceName)!!
        val address: TextView = view.findViewById<TextView>(R.id.txtDeviceAddress)!!
        val serial: TextView = view.findViewById<TextView>(R.id.txtDeviceSerial)!!
        val developerMode: TextView = view.findViewById<TextView>(R.id.txtDeveloperMode)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.roku_device_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.address.text = item.address
        holder.serial.text = item.serial
        // The flag picks one of two string resources instead of printing the boolean itself.
        holder.developerMode.setText(if (item.developerMode) R.string.developer_mode_on else R.string.developer_mode_off)
        // The click captures this position's item, so a row that is bound again reports the item
        // it shows now.
        holder.itemView.setOnClickListener { listener.onDeviceSelected(item) }
    }
}
