/*
 * Bridges a Retrofit Call to a cancellable coroutine. A 2xx response with a body resumes it with
 * that body, and every other outcome resumes it with an exception. Retrofit calls exactly one of
 * the two callbacks, so the continuation is resumed once.
 */
package oj

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AwaitCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body fails instead of resuming with null, because this
            // continuation only accepts non-null values.
            if (body == null) {
                // This assumes the request carries an Invocation tag; without one, the !! throws
                // here instead.
                val invocation: Invocation = call.request().tag(Invocation::class.java)!!
                // Invocation.method() is the interface method that built the request, so the
                // message points at the declaration whose return type is non-null.
                val method = invocation.method()
                val e: KotlinNullPointerException = KotlinNullPointerException(
                    "Response from" +
                            " ${method.declaringClass.name}.${method.name}" +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            } else {
                // Here body is smart-cast to non-null, which matches the continuation's Any type.
                continuation.resume(body)
            }
        } else {
            // Non-2xx statuses become an HttpException that carries the whole response.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // I/O errors, cancellation and body conversion failures all reach the awaiting caller as
        // this throwable.
        continuation.resumeWithException(t)
    }

}
