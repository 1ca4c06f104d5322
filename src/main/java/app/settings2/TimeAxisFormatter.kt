/*
 * Turns a chart axis value into a time label: the value's whole part is multiplied by 1000, added
 * to CpuInfo.OFFSET_FOR_FIX_GRAPH and passed to formatTime.
 */
package app.settings2

import com.github.mikephil.charting.formatter.ValueFormatter
import com.bellatra.models.CpuInfo
import time.formatTime

class TimeAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Fraction is dropped before scaling: 1.7 becomes offset plus 1000.
        val offsetForFixGraph = CpuInfo.OFFSET_FOR_FIX_GRAPH + (value.toLong() * 1000)
        return formatTime(offsetForFixGraph)
    }
}
