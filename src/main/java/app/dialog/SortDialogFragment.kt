/*
 * Shows a sort-options dialog docked at the end edge, with four radio rows, ascending and
 * descending buttons, an exit control and a checkbox seeded from onlyThisFolder. onCreateDialog
 * inflates the layout, checks each required child view, builds SortDialogBinding and attaches the
 * click listeners. radioRows pairs each row container with its radio button by index, and
 * highlightRow checks the button whose index equals selectedIndex. Because radioRows and
 * highlightRow read binding, they work only after onCreateDialog has assigned it.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import app.fileactions.TextClickListener
import app.ui.handlers2.DialogClickListener
import com.purple.tools.R
import app.databinding.SortDialogBinding
import androidx.viewbinding.ViewBindings

/**
 * selectedIndex is the row position that starts out checked; it is a var, and highlightRow reads
 * its current value on every call.
 */
class SortDialogFragment(
    val onlyThisFolder: Boolean,
    var selectedIndex: Int,
    val listener: SortListener
) : DialogFragment() {

    /**
     * Declares no members; the fragment keeps the listener as a field, and no code in this class
     * calls it.
     */
    interface SortListener

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    lateinit var binding: SortDialogBinding
    /**
     * Built from binding on first access, so it must not be read before onCreateDialog assigns
     * binding. The array position is the sort index: radio1 with radioButton1 is index 0, and
     * radio4 with radioButton4 is index 3.
     */
    val radioRows by lazy {
        arrayOf(
            Pair(binding.radio1, binding.radioButton1),
            Pair(binding.radio2, binding.radioButton2),
            Pair(binding.radio3, binding.radioButton3),
            Pair(binding.radio4, binding.radioButton4)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.window?.setGravity(GravityCompat.END)
        d.window?.attributes?.windowAnimations = R.style.DialogAnimation
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.sort_dialog, null, false)
        val chkOnlyThisFolder = findRequiredView(view, R.id.chkOnlyThisFolder) as CheckBox
        findRequiredView(view, R.id.linButtons) as LinearLayout
        val line = findRequiredView(view, R.id.line)
        val radio1 = findRequiredView(view, R.id.radio1) as LinearLayout
        val radio2 = findRequiredView(view, R.id.radio2) as LinearLayout
        val radio3 = findRequiredView(view, R.id.radio3) as LinearLayout
        val radio4 = findRequiredView(view, R.id.radio4) as LinearLayout
        val radioButton1 = findRequiredView(view, R.id.radioButton1) as RadioButton
        val radioButton2 = findRequiredView(view, R.id.radioButton2) as RadioButton
        val radioButton3 = findRequiredView(view, R.id.radioButton3) as RadioButton
        val radioButton4 = findRequiredView(view, R.id.radioButton4) as RadioButton
        findRequiredView(view, R.id.sortRadioList) as LinearLayout
        findRequiredView(view, R.id.title) as TextView
        val tvAscending = findRequiredView(view, R.id.tvAscending) as Button
        val tvDescending = findRequiredView(view, R.id.tvDescending) as Button
        val tvExit = findRequiredView(view, R.id.tvExit) as TextView
        findRequiredView(view, R.id.tvHiddenFiles) as TextView
        val root = view as ConstraintLayout
        binding = SortDialogBinding(
            root, chkOnlyThisFolder, line, radio1, radio2, radio3, radio4,
            radioButton1, radioButton2, radioButton3, radioButton4,
            tvAscending, tvDescending, tvExit
        )
        // Unlike the properties dialog, which takes its width from a dimension, this dialog's
        // width wraps its content.
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        d.setContentView(view, params)
        d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The checkbox only reflects the constructor value; no listener is attached to it here.
        binding.chkOnlyThisFolder.isChecked = onlyThisFolder
        // Each button gets a listener that holds this fragment and a fixed integer code; those
        // codes are passed on unchanged.
        binding.tvAscending.setOnClickListener(DialogClickListener(this, 2))
        binding.tvDescending.setOnClickListener(SortButtonListener(this, 0))

        // With selectedIndex 2, only the third row is highlighted; a value outside 0 to 3
        // highlights none and leaves the radio buttons as inflated. Both the row container and its
        // radio button get a listener that carries the same index and row pair.
        radioRows.forEachIndexed { index, row ->
            if (index == selectedIndex) highlightRow(row)
            row.first.setOnClickListener(
                TextClickListener(
                    this, index, 1, row
                )
            )
            row.second.setOnClickListener(
                RadioRowListener(this, index, row)
            )
        }
        binding.tvExit.setOnClickListener(SortButtonListener(this, 1))
        return d
    }

    /**
     * Sets each radio button checked exactly when its index equals selectedIndex, so at most one
     * ends up checked. Focus is requested once, on the row passed in, when the loop reaches
     * selectedIndex.
     */
    fun highlightRow(row: Pair<out ViewGroup, out RadioButton>){
        radioRows.forEachIndexed { index, pair ->
            if (index == selectedIndex) row.first.requestFocus()
            pair.second.isChecked = index == selectedIndex
        }
    }

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    private fun findRequiredView(root: View, id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

}
