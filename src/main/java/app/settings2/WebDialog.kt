/*
 * Shows a WebView in a full-screen, title-less dialog anchored at the end edge, with its views
 * bound by hand in the same way as UserConsentDialog. The content is either an HTML string from
 * the "text" argument or the page at the "url" argument. JavaScript is enabled and a
 * WebChromeClient is attached before either is loaded. The close button dismisses the dialog and
 * takes initial focus.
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
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.purple.tools.R
import views.WebDialogBinding

class WebDialog : DialogFragment() {
    companion object {
        const val NONE = 0
    }

    lateinit var binding: WebDialogBinding
    /**
     * Lazy, so the arguments are read only when the url branch runs. A missing key yields an empty
     * string.
     */
    private val url: String by lazy { requireArguments().getString("url", "") }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.setGravity(Gravity.END)

        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.windowAnimations = R.style.DialogAnimation

        // Has to come before setContentView, which adds the content that would otherwise make this
        // request fail.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogView: View = layoutInflater.inflate(R.layout.web_dialog, null, false)

        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))

        val closeView = dialogView.findViewById<View>(R.id.ivClose) as ImageView?
            ?: missingView(R.id.ivClose)
        val titleView = dialogView.findViewById<View>(R.id.tvTitle) as TextView?
            ?: missingView(R.id.tvTitle)
        val webView = dialogView.findViewById<View>(R.id.webView) as WebView?
            ?: missingView(R.id.webView)

        this.binding = WebDialogBinding(dialogView as ConstraintLayout, closeView, titleView, webView, 2)
        dialog.setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // Insets the transparent background by margin_20 on each side, so the page sits inside a
        // margin.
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
            dismiss()
        }

        (binding.webView as WebView).settings.javaScriptEnabled = true
        (binding.webView as WebView).webChromeClient = WebChromeClient()
        // A "text" argument (the sideload instructions) is shown as it is, instead of a page.
        val text = requireArguments().getString("text")
        // With a null base URL, relative links in the text resolve against about:blank rather than
        // a real page.
        if (text != null) {
            (binding.webView as WebView).loadDataWithBaseURL(null, text, "text/html", "UTF-8", null)
        } else {
            (binding.webView as WebView).loadUrl(url)
        }

        (binding.closeButton as ImageView).requestFocus()

        return dialog
    }
}
