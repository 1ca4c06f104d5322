/*
 * Formats chart values as truncated whole percentages: 42.7 becomes "42%", but zero shows as "0".
 */
package app.settings2

import com.github.mikephil.charting.formatter.ValueFormatter

class PercentFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value == 0F) {
            value.toInt().toString()
        } else {
            "${value.toInt()}%"
        }
    }
}
