/*
 * Builds a full-screen, title-less dialog anchored at the end edge that shows consent text with an
 * on/off switch. onCreateDialog inflates the layout, binds its views by hand into a
 * UserConsentDialogBinding, then sizes the window and sets a transparent inset background. The
 * switch starts checked when SettingsPrefs key 14 is false; the default is true, so it is
 * unchecked when nothing is stored. Changes to the switch go to ConsentToggleListener. The close
 * button dismisses the dialog and takes initial focus.
 */
package app.settings2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.data.SettingsPrefs
import com.purple.tools.R
import views.UserConsentDialogBinding

class UserConsentDialog : DialogFragment() {
    companion object {
        const val NONE = 0
    }

    lateinit var binding: UserConsentDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.setGravity(Gravity.END)

        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.windowAnimations = R.style.DialogAnimation

        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogView: View = layoutInflater.inflate(R.layout.user_consent_dialog, null, false)

        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))

        // Each lookup casts to a nullable type, so a missing id reaches missingView instead of
        // failing on the cast. A view of the wrong type still throws ClassCastException.
        val switchView = dialogView.findViewById<View>(R.id.btnSwitchUserConsent) as SwitchCompat?
            ?: missingView(R.id.btnSwitchUserConsent)
        val closeView = dialogView.findViewById<View>(R.id.ivClose) as ImageView?
            ?: missingView(R.id.ivClose)
        val scrollView = dialogView.findViewById<View>(R.id.scrollView) as ScrollView?
            ?: missingView(R.id.scrollView)
        val titleView = dialogView.findViewById<View>(R.id.tvTitle) as TextView?
            ?: missingView(R.id.tvTitle)
        val consentView = dialogView.findViewById<View>(R.id.tvUserConsent) as TextView?
            ?: missingView(R.id.tvUserConsent)

        this.binding = UserConsentDialogBinding(
            dialogView as ConstraintLayout,
            switchView,
            closeView,
            scrollView,
            titleView,
            consentView,
            2
        )

        dialog.setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Keeps the scroll container from taking focus itself.
        val scroller = binding.fastScroller as ScrollView
        scroller.isFocusable = false
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // The transparent drawable, inset by margin_20 on every side, leaves a gap around the
        // full-screen window.
        val inset = InsetDrawable(
            colorDrawable,
            resources.getDimension(R.dimen.margin_20).toInt()
        )
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawable(inset)

        (binding.closeButton as ImageView).setOnClickListener {
            // Closing only dismisses the dialog; nothing is written to SettingsPrefs here.
            dismiss()
        }

        (binding.switchUserConsent as SwitchCompat).isChecked = !SettingsPrefs.getBoolean(14, true)
        (binding.switchUserConsent as SwitchCompat).setOnCheckedChangeListener(ConsentToggleListener())

        (binding.closeButton as ImageView).requestFocus()

        return dialog
    }
}
