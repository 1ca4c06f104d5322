package app.settings2

/**
 * Errors handed to this logger are discarded.
 */
object ErrorLogger : bc.b_2<Throwable> {
    override fun accept(data: Throwable) {
    }
}
