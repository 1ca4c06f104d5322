/*
 * Process-wide event bus: post pushes any object to the current subscribers of subject, and
 * getInstance lazily creates a single shared instance with double-checked locking.
 */
package app.data

import io.reactivex.rxjava3.subjects.PublishSubject

class MessageBus {
    val subject = PublishSubject.create<Any>()

    fun post(event: Any) {
        subject.onNext(event)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: MessageBus? = null

        @JvmStatic
        fun getInstance(): MessageBus = instance ?: synchronized(MessageBus::class.java) {
            instance ?: MessageBus().also { instance = it }
        }
    }
}
