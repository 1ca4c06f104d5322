/*
 * Formats epoch milliseconds as a header clock string from two settings that are read again on
 * each call.
 */
package time

import app.data.SettingsPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Formats a clock time for the header: 24-hour when setting 2 is "24" (the default), else 12-hour, in the zone of setting 1. */
fun formatTime(millis: Long): String {
    // Any stored value other than "24" picks the 12-hour pattern, so 13:05 shows as "01:05 PM" in
    // an English locale.
    val pattern = if (SettingsPrefs.getString(2, "24") == "24") "HH:mm" else "hh:mm a"
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    // An unknown zone id in setting 1 gives GMT, since that is what TimeZone.getTimeZone returns
    // for it.
    format.timeZone = clockZone()
    return format.format(Date(millis))
}

/** The header clock's zone: setting 1, else the device's. */
fun clockZone(): TimeZone = TimeZone.getTimeZone(SettingsPrefs.getString(1, TimeZone.getDefault().id))
