/*
 * Shows a fixed-size confirm dialog whose title, message, button labels and click callbacks all
 * come from a Builder passed at construction. onCreateDialog inflates the layout, binds it, fills
 * the views from the builder and wires both buttons. showDialog attaches it under the tag
 * CommonDialog, and each button runs its optional callback with this dialog before dismissing it.
 */
package app.language

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.purple.tools.R
import databinding.ExitDialogBinding

class ConfirmDialog(private val builder: Builder = Builder()) : DialogFragment() {
    /**
     * Assigned in onCreateDialog, so reading it before the dialog is created throws, because it is
     * lateinit.
     */
    lateinit var binding: ExitDialogBinding
    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, "CommonDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the title bar so only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view: View = layoutInflater.inflate(R.layout.exit_dialog, null as ViewGroup?, false)
        binding = ExitDialogBinding.bind(view)
        // Width and height are dimension resources in pixels, truncated to Int before they are
        // used as layout params.
        val width = this.getResources().getDimension(R.dimen.dialog_width_center).toInt()
        val height = this.getResources().getDimension(R.dimen.dialog_height_center).toInt()
        dialog.setContentView(view, ViewGroup.LayoutParams(width, height))
        val window = dialog.getWindow()
        // A transparent background means no default window background is drawn behind the layout.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvTitle.setText(builder.title)
        // The message shows only when content is non-null and non-empty, but the buttons below
        // need only non-null text, so an empty positiveText still shows an empty Yes button.
        if (!builder.content.isNullOrEmpty()) {
            binding.txtMessage.setVisibility(View.VISIBLE)
            binding.txtMessage.setText(builder.content)
        }
        val positiveText = builder.positiveText
        if (positiveText != null) {
            binding.btnYes.setVisibility(View.VISIBLE)
            binding.btnYes.setText(positiveText)
        }
        val negativeText = builder.negativeText
        if (negativeText != null) {
            binding.btnNo.setVisibility(View.VISIBLE)
            binding.btnNo.setText(negativeText)
        }
        binding.btnYes.setOnClickListener {
            if (null != builder.onPositiveClick) {
                builder.onPositiveClick!!.invoke(this@ConfirmDialog)
            }
            // Runs after the callback; dismissAllowingStateLoss does not throw when the click
            // comes after the host's state was saved.
            dismissAllowingStateLoss()
        }
        binding.btnNo.setOnClickListener {
            if (null != builder.onNegativeClick) {
                builder.onNegativeClick!!.invoke(this@ConfirmDialog)
            }
            dismissAllowingStateLoss()
        }
        return dialog
    }

    /**
     * Holds the dialog settings. Every field defaults to null, so a button with no label keeps the
     * visibility its layout sets.
     */
    data class Builder(
        var context: Context? = null,
        var title: String? = null,
        var content: String? = null,
        var positiveText: String? = null,
        var negativeText: String? = null,
        var onPositiveClick: ((DialogFragment) -> Unit)? = null,
        var onNegativeClick: ((DialogFragment) -> Unit)? = null
    ) {
        fun content(s: String) {
            content = s
        }

        fun positiveText(s: String) {
            positiveText = s
        }

        fun title(s: String) {
            title = s
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
