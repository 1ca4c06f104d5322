package app.data

import mc.b_2

class MessageBus {
    private val subject = b_2<Any>()

    fun post(str: Any) {
        subject.e(str)
    }

    /**
     * Volatile makes an assignment on one thread visible to the others, and the field starts null.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: MessageBus? = null
    }
}
