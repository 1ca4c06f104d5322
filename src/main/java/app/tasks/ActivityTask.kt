/*
 * Callable that fills an ActivityManager.MemoryInfo through getMemoryInfo and returns a CpuInfo
 * holding the current wall-clock time, the available memory and the total memory in bytes.
 */
package app.tasks

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.bellatra.models.CpuInfo
import java.util.concurrent.Callable

/** One memory sample for Home's chart: the time, the free and the total memory of the device. */
class ActivityTask(private val activity: Activity, private val kind: Int) : Callable<Any> {
    override fun call(): Any {
        val memoryInfo = ActivityManager.MemoryInfo()
        (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return CpuInfo(System.currentTimeMillis(), memoryInfo.availMem, memoryInfo.totalMem)
    }
}
