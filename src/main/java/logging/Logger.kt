/*
 * Routes all four names to one Log.d call, with a null tag or message replaced so that Log.d
 * always gets strings.
 */
package logging

import android.util.Log

/** The app's log: debug lines to android.util.Log under the caller's tag. */
object Logger {
    @JvmStatic
    fun debug(tag: String?, message: String?) {
        Log.d(tag ?: "Tools", message ?: "null")
    }

    @JvmStatic
    fun d(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun D(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun log(tag: String?, message: String?) = debug(tag, message)
}
