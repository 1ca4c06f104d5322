/*
 * The work is launched in GlobalScope, so deleting the cache is not tied to the dialog's or the
 * fragment's lifetime. Both outcome messages go through the application context, which stays valid
 * after the dialog is gone.
 */
package app.settings2

import app.util.showMessage
import androidx.fragment.app.DialogFragment
import com.purple.tools.R
import com.raltenor.utils.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog callback that deletes the app cache on the IO dispatcher and shows the outcome message on
 * Main.
 */
class ClearCacheAction(private val fragment: SettingsFragment) : (DialogFragment) -> Unit {
    override fun invoke(p1: DialogFragment) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val cacheDir = MyApplication.appContext.cacheDir
                // deleteRecursively removes the cache folder itself too and returns false if
                // anything remained; check turns that false into an IllegalStateException, which
                // the catch below handles.
                check(cacheDir.deleteRecursively())
                withContext(Dispatchers.Main) {
                    MyApplication.appContext.showMessage(
                        MyApplication.appContext.getString(R.string.cache_cleared)
                    )
                }
            } catch (e: Exception) {
                // The catch also receives the IllegalStateException from check, so a partial
                // delete shows the unknown-error message.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    MyApplication.appContext.showMessage(
                        MyApplication.appContext.getString(R.string.str_error_unknown)
                    )
                }
            }
        }
        // Runs at once, before deletion finishes; allowing state loss avoids an exception if state
        // was already saved.
        p1.dismissAllowingStateLoss()
    }
}
