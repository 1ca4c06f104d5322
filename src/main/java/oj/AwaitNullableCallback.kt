/*
 * Resumes a coroutine with a Retrofit Call's outcome when the declared body may be null. A 2xx
 * status gives the body or null, any other status gives an HttpException, and transport or
 * conversion failures give the throwable passed to onFailure.
 */
package oj

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AwaitNullableCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful empty body resumes with null here, since this continuation accepts
            // Any?.
            continuation.resume(response.body())
        } else {
            // Non-2xx statuses become an HttpException.
            continuation.resumeWithException(HttpException(response));
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

}
