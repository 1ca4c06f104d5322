package app.dispatch3

import app.databinding.IntroFragmentBinding
import app.language.LanguageModel
import ui.adapter.LanguageAdapter

/** Posted after the language list is shown: scrolls to the stored language and focuses its row. */
class DelayedUpdateTask(
    private val adapter: LanguageAdapter,
    private val kind: Int,
    private val languages: List<LanguageModel>,
    private val binding: IntroFragmentBinding
) : Runnable {
    override fun run() {
        val index = languages.indexOfFirst { it.languageCode == adapter.selectedCode }
        if (index < 0) return
        binding.recyclerLanguage.scrollToPosition(index)
        binding.recyclerLanguage.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
    }
}
