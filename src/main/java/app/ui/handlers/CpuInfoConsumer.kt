/*
 * Adds each incoming CPU sample to the activity's shared list and trims the list to the newest 60.
 * It then reposts the sample on the process-wide MessageBus, creating that bus under a class lock
 * if none exists yet.
 */
package app.ui.handlers

import app.data.MessageBus
import io.reactivex.rxjava3.functions.Consumer
import com.bellatra.activities.DashboardActivity
import com.bellatra.models.CpuInfo

class CpuInfoConsumer(private val activity: DashboardActivity) : Consumer<Any> {
    override fun accept(event: Any) {
        // Any event that is not a CpuInfo throws ClassCastException here.
        val cpuInfo = event as CpuInfo
        val mutableCpuInfos: MutableList<CpuInfo> = activity.appData.cpuInfos
        mutableCpuInfos.add(cpuInfo)
        // Keep only the latest 60 samples
        if (activity.appData.cpuInfos.size > 60) {
            // With 61 entries this copies indices 1 to 60 into a new ArrayList, dropping the
            // oldest sample.
            activity.appData.cpuInfos =
                ArrayList(mutableCpuInfos.subList(mutableCpuInfos.size - 60, activity.appData.cpuInfos.size))
        }
        var bus = MessageBus.instance
        if (bus == null) {
            synchronized(MessageBus::class.java) {
                bus = MessageBus.instance
                if (bus == null) {
                    MessageBus.instance = MessageBus()
                    bus = MessageBus.instance
                }
            }
        }
        bus!!.post(cpuInfo)
    }
}
