/*
 * Finds the row whose language code equals the adapter's selected code, scrolls the list to it and
 * gives that row focus.
 */
package app.dispatch3

import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageModel
import ui.adapter.LanguageAdapter

/** Posted after the language list is shown: scrolls to the stored language and focuses its row. */
class DelayedUpdateTask(
    private val adapter: LanguageAdapter,
    private val kind: Int,
    private val languages: List<LanguageModel>,
    private val list: RecyclerView
) : Runnable {
    override fun run() {
        val index = languages.indexOfFirst { it.languageCode == adapter.selectedCode }
        // With no matching code, scroll position and focus are left as they are.
        if (index < 0) return
        list.scrollToPosition(index)
        // The holder is null when the row is not laid out yet, and then no focus is requested.
        list.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
    }
}
