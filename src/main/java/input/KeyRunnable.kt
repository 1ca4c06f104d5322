/*
 * Sends one key press through Instrumentation, which waits until the press is handled and so
 * cannot run on the main thread.
 */
package input

import android.app.Activity
import android.app.Instrumentation

/** Run on its own thread: presses the key (down then up) in the focused window, as the remote would. */
class KeyRunnable(private val keyCode: Int, private val kind: Int, private val activity: Activity) : Runnable {
    override fun run() {
        Instrumentation().sendKeyDownUpSync(keyCode)
    }
}
