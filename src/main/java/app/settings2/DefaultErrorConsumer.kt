package app.settings2

/**
 * Used as the error callback for the message bus observer.
 */
object DefaultErrorConsumer : bc.b_2<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored
    }
}
