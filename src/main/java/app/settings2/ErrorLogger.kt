/*
 * Accepts a Throwable from a subscription and does nothing with it.
 */
package app.settings2

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(data: Throwable) {
    }
}
