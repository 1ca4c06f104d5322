package app.data

import java.util.TimeZone

/** Defaults the settings fall back to. */
object AppConstants {
    /** The time zone used while none is stored under key 1: the device's own. */
    val DEFAULT_VALUE: String
        get() = TimeZone.getDefault().id
}
