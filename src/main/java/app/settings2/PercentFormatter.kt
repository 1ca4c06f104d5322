package app.settings2

import chart.LabelFormatter

class PercentFormatter : LabelFormatter() {
    override fun format(value: Float): String {
        // Zero shows without a sign; others truncate, so 12.9 shows 12%.
        return if (value == 0F) {
            value.toInt().toString()
        } else {
            "${value.toInt()}%"
        }
    }
}
