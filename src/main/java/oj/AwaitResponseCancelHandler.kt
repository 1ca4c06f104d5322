/*
 * A one-argument function object whose invocation cancels the Retrofit Call it holds, whatever it
 * is passed.
 */
package oj

import kotlin.jvm.internal.Lambda
import retrofit2.Call

class AwaitResponseCancelHandler(private val call: Call<*>) : Lambda<Unit>(1),
    (Throwable?) -> Unit {
    /**
     * Cancels the wrapped Call whatever throwable arrives, including null.
     */
    override fun invoke(e: Throwable?) {
        call.cancel()
    }

}
