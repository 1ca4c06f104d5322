package app.settings2

import chart.LabelFormatter
import com.bellatra.models.CpuInfo
import util.ViewFinder

class CpuFrequencyFormatter : LabelFormatter() {
    override fun format(value: Float): String {
        // Fraction is dropped before scaling: 1.7 becomes offset plus 1000.
        val offsetForFixGraph = CpuInfo.getOffsetForFixGraph() + (value.toLong() * 1000)
        return ViewFinder.formatFrequency(offsetForFixGraph)
    }
}
