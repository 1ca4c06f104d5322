/*
 * Supplies the activity's view-model store to ViewModelLazy, so lookups share the activity's
 * TextEditorViewModel.
 */
package app.ui.handlers2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.filemanager.ui.activities.texteditor.TextEditorActivity

class ViewModelStoreProvider(
    activity: TextEditorActivity,
) : Function0<ViewModelStore> {
    val activity: ComponentActivity = activity

    /**
     * The store is read when ViewModelLazy first needs it.
     */
    override fun invoke(): ViewModelStore {
        val delegate = activity
        val viewModelStore = delegate.viewModelStore
        return viewModelStore
    }
}
