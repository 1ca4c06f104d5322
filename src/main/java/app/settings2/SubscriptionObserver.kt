/*
 * Receives each bus message and only compares it with IN_APP_SUBSCRIPTION into a local.
 */
package app.settings2

import io.reactivex.rxjava3.functions.Consumer

object SubscriptionObserver : Consumer<Any> {
    override fun accept(data: Any) {
        val message = data == "IN_APP_SUBSCRIPTION"
    }
}
