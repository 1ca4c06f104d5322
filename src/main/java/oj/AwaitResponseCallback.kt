/*
 * Resumes a coroutine with the whole Retrofit Response and leaves status checks to the caller. A
 * 404, for example, arrives as a Response whose isSuccessful is false.
 */
package oj

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AwaitResponseCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Resumes with the raw Response even for error statuses; only onFailure throws.
        continuation.resume(response)
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
