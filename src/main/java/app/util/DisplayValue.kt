package app.util

/** A value for an info row: the value itself, or "-" when there is none. */
fun displayValue(value: String?): String = if (value.isNullOrEmpty()) "-" else value
