/*
 * Hands ViewModelLazy the activity's default creation extras, read when invoked rather than when
 * this provider is built.
 */
package app.ui.handlers2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.filemanager.ui.activities.texteditor.TextEditorActivity

class CreationExtrasProvider(
    activity: TextEditorActivity,
) : Function0<CreationExtras> {
    val activity: ComponentActivity = activity

    /**
     * ViewModelLazy calls this only when its value is first read.
     */
    override fun invoke(): CreationExtras {
        val delegate = activity
        val defaultViewModelCreationExtras = delegate.defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
    }
}
