package app.settings2

/**
 * Its result is never read, so bus messages have no effect here.
 */
object SubscriptionObserver : bc.b_2<Any> {
    override fun accept(data: Any) {
        val message = data == "IN_APP_SUBSCRIPTION"
    }
}
