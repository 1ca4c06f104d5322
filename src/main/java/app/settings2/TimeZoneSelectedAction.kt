/*
 * Picker callback that closes the owner's dialog, shows the chosen zone as "id-label" and keeps
 * its ID for the change button.
 */
package app.settings2

import com.bellatra.models.SpinnerModel

class TimeZoneSelectedAction(private val owner: TimeFormatFragment) : (SpinnerModel, Int) -> Unit {
    override fun invoke(item: SpinnerModel, position: Int) {
        owner.dialog?.dismiss()
        owner.binding.txtTimeZoneName.text = "${item.gmtName}-${item.gmtTime}"
        owner.selectedTimeZone = item.gmtName
    }
}
