/*
 * Supplies the activity's default view-model factory as the factory producer for the ViewModelLazy
 * in ReadTextFileTask.onResult.
 */
package app.ui.handlers2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.filemanager.ui.activities.texteditor.TextEditorActivity

class DefaultFactoryProvider(
    activity: TextEditorActivity,
) : Function0<ViewModelProvider.Factory> {
    val activity: ComponentActivity = activity

    /**
     * The factory is read at each call, not cached here.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val delegate = activity
        val factory = delegate.defaultViewModelProviderFactory
        return factory
    }
}
