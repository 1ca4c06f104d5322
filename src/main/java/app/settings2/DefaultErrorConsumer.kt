/*
 * Supplies an RxJava error consumer that silently discards every Throwable passed to it.
 */
package app.settings2

import io.reactivex.rxjava3.functions.Consumer

object DefaultErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored
    }
}
