/*
 * Builds an end-anchored dialog from a Builder's title, message, list and button texts, showing
 * each optional part only when the builder supplies it. onCreateDialog inflates the layout, binds
 * its five required children into a GeneralDialogBinding, then fills them from the builder. The
 * list uses the caller's adapter or, failing that, wraps the builder's items in a TextListAdapter
 * whose clicks read listCallback as an OpenAsCallback and open its uri with a type chosen by
 * position. Each list click dismisses the dialog afterwards.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.fileactions.TextListAdapter
import app.ui.handlers2.DialogClickListener
import app.ui.listeners.ActionClickListener
// Kept out of the build: the database viewer activity is not in the tree:
/*
import com.filemanager.ui.activities.DatabaseViewerActivity
*/
import com.purple.tools.R
import databinding.GeneralDialogBinding
import files.FileOperations
import files.OpenAsCallback
import mime.MimeTypes
import androidx.viewbinding.ViewBindings

class GeneralDialogFragment(val builder: Builder) : DialogFragment() {

    /**
     * Assigned only inside onCreateDialog, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GeneralDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent, so the root's size comes from the LayoutParams given to
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.general_dialog, null, false)

        // Looks up a required child of the inflated layout and fails with the missing view's resource name.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnNo = requireChild<TextView>(R.id.btnNo)
        val btnYes = requireChild<TextView>(R.id.btnYes)
        val list = requireChild<RecyclerView>(R.id.list)
        val tvTitle = requireChild<TextView>(R.id.tvTitle)
        val txtMessage = requireChild<TextView>(R.id.txtMessage)
        // The root must be a LinearLayout; any other root type fails this cast with
        // ClassCastException.
        binding = GeneralDialogBinding(view as LinearLayout, btnNo, btnYes, list, tvTitle, txtMessage)
        dialog.window?.setGravity(Gravity.END)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // The width comes from dialog_width and the height fills the parent.
        dialog.setContentView(binding.root, ViewGroup.LayoutParams(resources.getDimension(R.dimen.dialog_width).toInt(), ViewGroup.LayoutParams.MATCH_PARENT))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Replaces the window size with wrap-content width and full height, after the content view
        // was given the dialog_width dimension.
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.tvTitle.text = builder.title
        // A null or empty message leaves txtMessage with whatever visibility and text the layout
        // gives it.
        if(!builder.content.isNullOrEmpty()) {
            binding.txtMessage.visibility = View.VISIBLE
            binding.txtMessage.text = builder.content
        }
        // The list shows when there are items or an adapter; when both are set, the adapter wins
        // and the items are ignored.
        if(!builder.items.isNullOrEmpty() || builder.adapter != null) {
            binding.list.visibility = View.VISIBLE
            binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            if(builder.adapter != null) {
                binding.list.adapter = builder.adapter
            } else {
                // The items are copied into a List, and the click handler ignores the clicked
                // item, acting only on its position.
                binding.list.adapter = TextListAdapter(builder.items.toList()) { _, position ->
                    val callback = builder.listCallback
                    if (callback != null) {
                        // listCallback must be an OpenAsCallback; any other ListCallback throws
                        // ClassCastException here.
                        val openCallback = callback as OpenAsCallback
                        val activity = openCallback.activity
                        val uri = openCallback.uri
                        val openFlag = openCallback.openFlag
                        var intent: Intent? = null
                        // The chosen position picks the type to open the file as; 4 opens the database viewer.
                        val mimeType: String? = when (position) {
                            0 -> "text/*"
                            1 -> "image/*"
                            2 -> "video/*"
                            3 -> "audio/*"
                            // Position 4 yields neither a type nor an intent, so it falls through
                            // to openFile with a null type.
                            4 -> {
                                // Kept out of the build: the database viewer activity is not in the tree:
                                /*
                                intent = Intent(activity, DatabaseViewerActivity::class.java)
                                intent.action = "android.intent.action.VIEW"
                                intent.addFlags(1)
                                intent.addFlags(8192)
                                intent.putExtra("path", uri.path!!.substringAfter("storage_root"))
                                // Returns no type because the intent is already built, so the try
                                // block starts it directly.
                                null
                                */
                                null
                            }
                            5 -> MimeTypes.getMimeType(uri.path, false) ?: "*/*"
                            else -> null
                        }
                        try {
                            // No branch above assigns intent, so in practice openFile always runs.
                            if (intent != null) {
                                activity.startActivity(intent)
                            } else {
                                AppChooserFragment.Launcher.openFile(uri, mimeType, openFlag, activity, true)
                            }
                        } catch (e: Exception) {
                            // Any exception from starting the app shows a short toast, then falls
                            // back to FileOperations.openWith with the same uri and flag.
                            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show()
                            FileOperations.openWith(uri, activity, openFlag)
                        }
                    }
                    // Runs after every item click, including when no callback is set.
                    dismiss()
                }
            }
        }
        // Only null skips this; an empty string still makes the button visible with blank text.
        if(builder.positiveText != null) {
            binding.btnYes.visibility = View.VISIBLE
            binding.btnYes.text = builder.positiveText
        }
        if(builder.negativeText != null) {
            binding.btnNo.visibility = View.VISIBLE
            binding.btnNo.text = builder.negativeText
        }
        // Both listeners are attached whether or not the buttons were made visible.
        binding.btnYes.setOnClickListener(DialogClickListener(this, 1))
        binding.btnNo.setOnClickListener(ActionClickListener(this, 2))
        return dialog
    }

    /**
     * Mutable settings read once in onCreateDialog; later changes do not update an already created
     * dialog. items defaults to an empty ArrayList.
     */
    data class Builder(
        var context: Context? = null,
        var title: String? = null,
        var content: String? = null,
        var positiveText: String? = null,
        var negativeText: String? = null,
        var onPositiveClick: ((DialogFragment) -> Unit)? = null,
        var onNegativeClick: ((DialogFragment) -> Unit)? = null,
        var items: Collection<CharSequence> = ArrayList(),
        var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null,
        var listCallback: ListCallback? = null,
    )

    /**
     * Declares no members; the list click in onCreateDialog casts the stored value to
     * OpenAsCallback.
     */
    interface ListCallback

    companion object {
        const val DEFAULT_CODE = 0
    }
}
