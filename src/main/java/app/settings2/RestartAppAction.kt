/*
 * Confirm action that saves the chosen language code to preferences, then relaunches the splash
 * screen and finishes every activity with the same affinity.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import app.language.LanguageModel
import com.bellatra.activities.SplashActivity

class RestartAppAction(
    private val dialogFragment: LanguageDialogFragment,
    private val languageModel: LanguageModel
) : (DialogFragment) -> Unit {
    override fun invoke(p1: DialogFragment) {
        // commit() writes synchronously, so the code is stored before the activities close; a null
        // language code is stored as an empty string.
        dialogFragment.requireActivity()
            .getSharedPreferences("BellaTra_Lan_Pref", Context.MODE_PRIVATE)
            .edit()
            .putString("CURRENT_LANGUAGE", languageModel.languageCode ?: "")
            .commit()

        Intent(dialogFragment.requireActivity(), SplashActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.also { dialogFragment.startActivity(it) }
        dialogFragment.requireActivity().finishAffinity()
    }
}
