@file:JvmName("KotlinExtensions")

package retrofit2.call

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

/**
 * Never returns normally: the caller always resumes with this exception after a hop through
 * Dispatchers.Default.
 */
suspend inline fun Exception.suspendAndThrow(): Nothing = suspendCoroutineUninterceptedOrReturn { cont ->
    // Suspends first, then resumes the caller with this exception from a task on Dispatchers.Default
    Dispatchers.Default.dispatch(
        cont.context, Runnable {
            cont.intercepted().resumeWithException(this)
        })
    // Reporting suspension makes the caller wait for the dispatched resume.
    COROUTINE_SUSPENDED
}
