/*
 * Supplies a file-reading Callable and applies its outcome to a TextEditorActivity. The
 * constructor looks up the activity's TextEditorViewModel and builds a TextFileReader from the
 * content resolver, the view model's save request and the external cache directory. getTask hands
 * that reader out. onResult stores the text and warning in the view model, fills the editor, and
 * may lock it read-only with a snackbar. onError shows a toast and closes the activity.
 */
package app.ui.handlers2

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.editor.FileReadResult
import app.editor.TextEditorViewModel
import app.io.NoOutputStreamException
import app.storage.TaskCallback
import com.filemanager.ui.activities.texteditor.TextEditorActivity
import com.google.android.material.snackbar.Snackbar
import com.purple.tools.R
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.Callable

/**
 * The activity parameter is used only during construction. Afterwards the activity and context are
 * held only through weak references.
 */
class ReadTextFileTask(
    activity: TextEditorActivity,
    val activityRef: WeakReference<TextEditorActivity>,
    val contextRef: WeakReference<Context>
) : TaskCallback {

    val tag = "ReadTextFileTask"

    val loader: TextFileReader

    /**
     * The view model comes from the activity's own store, so it is the same instance that onResult
     * later reaches through ViewModelLazy.
     */
    init {
        val contentResolver = activity.contentResolver
        val delegate1 = activity
        val factory = delegate1.defaultViewModelProviderFactory
        val store = delegate1.viewModelStore
        val extras = delegate1.defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val viewModel = provider.get(TextEditorViewModel::class.java)
        val saveRequest = viewModel.saveRequest
        // This can be null when shared storage is unavailable, and it is passed on as is.
        val baseContext = activity.externalCacheDir
        loader = TextFileReader(contentResolver, saveRequest, baseContext)
    }

    override fun onResult(result: Any) {
        // A result of any other type throws ClassCastException here.
        result as FileReadResult

        // Update UI
        val activity = activityRef.get()
        // If the activity has been collected, the result is dropped without touching the view
        // model.
        if (activity != null) {
            // Setup ViewModel
            val viewModel = ViewModelLazy(
                TextEditorViewModel::class,
                ViewModelStoreProvider(activity),
                DefaultFactoryProvider(activity),
                CreationExtrasProvider(activity)
            )

            // Dismiss the current snackbar
            val snackbar = activity.snackbar
            if (snackbar != null) {
                snackbar.dismiss()
                activity.snackbar = null
            }

            // Update ViewModel
            viewModel.value.warning = result.warning
            viewModel.value.text = result.text

            val saveRequest = viewModel.value.saveRequest
            // Without a save request, the view model is updated but the editor is left unchanged.
            if (saveRequest != null) {
                val externalCacheDir = activity.externalCacheDir

                activity.editor.setText(result.text)
                // Read-only needs all four conditions: source type 2, a non-null cache dir, a file
                // path containing the cache path, and no warning. For example, a type-2 file under
                // the cache that has a warning stays writable.
                if (saveRequest.sourceType != 2
                    || externalCacheDir == null
                    || !saveRequest.file.path.contains(externalCacheDir.path)
                    || viewModel.value.warning != null) {
                    // The editor stays writable
                } else {
                    // Files in the external cache without a warning are shown read-only
                    activity.editor.inputType = 0
                    // Setting input type 0 (TYPE_NULL) makes a TextView single-line, so multi-line
                    // is restored afterwards, and the order matters.
                    activity.editor.isSingleLine = false
                    activity.editor.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION

                    val snackbar1 = Snackbar.make(
                        activity.editor,
                        R.string.file_read_only,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    val uppercase = activity.resources.getString(R.string.got_it).uppercase(Locale.getDefault())
                    // Tapping the action dismisses this snackbar (kind 0).
                    val listener = TaggedClickListener(snackbar1, 0)
                    snackbar1.setAction(uppercase, listener)
                    snackbar1.show()
                }

                // Show a hint if empty
                if (result.text.isEmpty()) {
                    activity.editor.setHint(R.string.file_empty)
                } else {
                    // Clear the hint if one had been shown previously
                    activity.editor.hint = null
                }

                // Make the editor read-only
                if (result.tooLarge) {
                    // This check is separate from the cache check, so a too-large file is locked
                    // even when the branch above left it writable, and both snackbars may show.
                    activity.editor.inputType = 0
                    activity.editor.isSingleLine = false
                    activity.editor.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION

                    val snackbar2 = Snackbar.make(
                        activity.editor,
                        activity.resources.getString(R.string.file_too_long, 51200),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    val uppercase1 = activity.resources.getString(R.string.got_it).uppercase(Locale.getDefault())
                    // Kind 0 here also only dismisses the snackbar.
                    val listener2 = DialogClickListener(snackbar2, 0)
                    snackbar2.setAction(uppercase1, listener2)
                    snackbar2.show()
                }
            }
        }
    }

    /**
     * Returns the one reader built at construction, so every call yields the same Callable.
     */
    override fun getTask(): Callable<*> = loader

    override fun onError(error: Throwable) {
        // The checks run in order, so NoOutputStreamException is matched before the broader
        // IOException test, and unmatched errors get the generic message.
        var messageId = 0
        val context = contextRef.get()

        // With the context gone, no toast is shown and the activity is not finished, even if it is
        // still reachable.
        if (context != null) {
            if (error is NoOutputStreamException) {
                messageId = R.string.error_file_not_found
            } else if (error is IOException) {
                messageId = R.string.error_io
            } else if (error is OutOfMemoryError) {
                messageId = R.string.error_file_too_large
            } else {
                // Generic error
                messageId = R.string.error
            }

            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()

            // Close the editor
            val activity = activityRef.get()
            if (activity != null) {
                // Dismiss the current snackbar
                val snackbar = activity.snackbar
                if (snackbar != null) {
                    snackbar.dismiss()
                    activity.snackbar = null
                }

                // The editor closes for every error type, not only a missing file.
                activity.finish()
            }
        }
    }
}
