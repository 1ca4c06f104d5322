/*
 * Turns an array of time zone IDs into spinner models, each holding the zone's ID and its current
 * offset as text such as " GMT+05:30". An ID that TimeZone does not recognise resolves to GMT, and
 * its model stores "GMT" as the name.
 */
package app.settings2

import com.bellatra.models.SpinnerModel
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

internal class GmtZoneLoader(private val fragment: TimeFormatFragment,
                             val zones: Array<String>
) {

    fun load(): ArrayList<SpinnerModel> {
        val mLocations = ArrayList<SpinnerModel>()
        var hours: String
        var minutes: String

        for (id in zones) {
            val tz = TimeZone.getTimeZone(id)
            val displayName = tz.displayName
            val c = Calendar.getInstance(tz)
            // The offset is taken at the current instant, so zones that observe daylight saving
            // show their present offset.
            val offset = tz.getOffset(c.timeInMillis).toLong()
            val positive = offset >= 0
            // Worked example: an offset of -12600000 ms gives hours abs(-3) = "03" and minutes
            // abs(-210 % 60) = "30". The sign comes from positive, giving " GMT-03:30".
            hours = String.format("%02d", Math.abs(offset / 3600000))
            val minute = Math.abs(offset / 60000 % 60)
            minutes = String.format("%02d", minute)

            val timeString = "$hours:$minutes"

            val gmtTime = " GMT" + (if (positive) "+" else "-") + timeString

            val spinnerModel = SpinnerModel()
            spinnerModel.gmtName = tz.id
            spinnerModel.gmtTime = gmtTime
            mLocations.add(spinnerModel)
        }
        return mLocations
    }

}
