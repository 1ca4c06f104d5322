/*
 * Common base for the app's activities. It offers the AppData singleton, a tag from the runtime
 * class, a slot for a pending ad load Job, the header title, injected key presses, and two ways to
 * place fragments: an overlay that back removes, or a dashboard replacement.
 */
package base

import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.AppData
import com.purple.tools.R
import kotlinx.coroutines.Job

/** Base of the app's activities: the shared AppData, fragment placement and key injection. */
open class BaseActivity : AppCompatActivity() {
    /**
     * Built from the runtime class, so each subclass gets its own name.
     */
    @JvmField
    val tag: String = javaClass.simpleName

    /**
     * Each read calls AppData.getInstance(); nothing is cached here.
     */
    val appData: AppData
        get() = AppData.getInstance()

    /** A pending ad load, cancelled when the activity moves on. */
    var adLoader: Job? = null

    /** Shows a fragment over the whole activity (purchase screen). */
    fun showOverlay(fragment: Fragment) {
        // The fragment is added over android.R.id.content, not replaced, and goes on the back
        // stack, so back removes it and shows the screen beneath.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
    }

    fun setScreenTitle(title: String) {
        // Does nothing when the layout has no header title view.
        findViewById<TextView>(R.id.txtHeaderLayoutTitle)?.text = title
    }

    /** Sends a key press (down then up) to this activity, as if from the remote. */
    fun sendKeyEvent(keyCode: Int) {
        // Both events are dispatched synchronously, down before up, as one complete press.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    companion object {
        /** Replaces the dashboard's content with the fragment. */
        @JvmStatic
        fun loadFragment(activity: FragmentActivity, fragment: Fragment) {
            // Replaces without a back stack entry, so back does not return to the previous
            // fragment.
            activity.supportFragmentManager.beginTransaction().replace(R.id.frmContainerDashboard, fragment).commit()
        }
    }
}
