package app.util

/** A value for an info row: the value itself, or "-" when there is none. */
fun displayValue(value: String?): String = if (value.isNullOrEmpty()) "-" else value

/** A serial number for display: empty where the system reports it as unknown. */
fun String.formatSerial(): String = if (equals(android.os.Build.UNKNOWN, ignoreCase = true)) "" else this
