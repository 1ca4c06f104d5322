/*
 * Turns events from an RxJava stream into screen updates on a HomeFragment. A CpuInfo event fills
 * two pairs of used and total memory labels, shows or hides an animated percentage bar and
 * refreshes the memory chart. The string "NETWORK_CONNECTED" asks the view model for the public
 * IP, passing the config's checkIp or null when there is no config, and then refreshes the network
 * info; any other event is ignored.
 */
package app.settings2

import android.animation.ObjectAnimator
import android.text.format.Formatter
import android.view.View
import com.purple.tools.R
import com.bellatra.models.CpuInfo
import io.reactivex.rxjava3.functions.Consumer

class CpuUsageConsumer(val owner: HomeFragment) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event is CpuInfo) {
            // Used bytes come from total minus free: a total of 4,000,000,000 with 1,000,000,000
            // free gives 3,000,000,000.
            val used = event.totalMemory - event.freeMemory
            owner.binding.txtCpuStorageUsed.text = Formatter.formatShortFileSize(owner.activity, used)
            owner.binding.txtCpuStorageTotal.text = owner.getString(
                R.string.used_of,
                Formatter.formatShortFileSize(owner.activity, event.totalMemory)
            )
            owner.binding.txtCpuStorageUsedM.text = Formatter.formatShortFileSize(owner.activity, used)
            owner.binding.txtCpuStorageTotalM.text = owner.getString(
                R.string.used_of,
                Formatter.formatShortFileSize(owner.activity, event.totalMemory)
            )
            // The zero check keeps the division below from dividing by zero. The bar appears only
            // on TV devices.
            if (event.totalMemory != 0L && owner.isTvDevice) {
                owner.binding.progress3.visibility = View.VISIBLE
                // Integer division drops the fraction: 2,999 used of 4,000 gives 74.
                val percentage = used * 100 / event.totalMemory
                // With one value, ObjectAnimator starts from the bar's current progress and moves
                // to the percentage over one second.
                val animation = ObjectAnimator.ofInt(
                    owner.binding.progress3,
                    "progress",
                    percentage.toInt()
                )
                animation.duration = 1000

                animation.start()
            } else {
                owner.binding.progress3.visibility = View.GONE
            }
            owner.updateMemoryChart()
        } else if (event == "NETWORK_CONNECTED") {
            val configModel = owner.adManager.config
            owner.viewModel.fetchPublicIpAddress(configModel?.checkIp)
            owner.updateNetworkInfo()
        }
    }

}
