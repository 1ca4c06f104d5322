/*
 * Lists languages in a RecyclerView and marks the row whose code equals selectedCode as selected
 * and focused. Full binds set text, selection and a click handler; binds with a payload only
 * toggle the selected state, so the highlight can move without rebinding text.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageModel
import com.purple.tools.R
import android.view.View
import androidx.viewbinding.ViewBindings
import rowbinding.LanguageRowBinding
import java.util.ArrayList

class LanguageAdapter(
    val selectedCode: String,
    val languages: ArrayList<LanguageModel>,
    val onLanguageClick: (LanguageModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at -1 and takes the position of the matching row once it is bound; binding other rows
     * never clears it.
     */
    var selectedIndex = -1
    val showCheck: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_select_language, parent, false)
        var missingId = R.id.imgLanguageSelector
        val selector = ViewBindings.findChildViewById<View>(view, R.id.imgLanguageSelector) as ImageView?
        if (selector != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.txtLanguageTitle
            val title = ViewBindings.findChildViewById<View>(view, R.id.txtLanguageTitle) as TextView?
            if (title != null) {
                val binding = LanguageRowBinding(layout, selector, layout, title, 2)
                return LanguageViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val model = languages[position]
        // A code match marks and focuses the row; any other row is unselected, which also clears
        // state left on a recycled view.
        if (model.languageCode == selectedCode) {
            selectedIndex = position
            (viewHolder.binding.rowLayout as ConstraintLayout).isSelected = true
            (viewHolder.binding.rowLayout as ConstraintLayout).requestFocus()
        } else {
            (viewHolder.binding.rowLayout as ConstraintLayout).isSelected = false
        }
        (viewHolder.binding.txtLanguageTitle as TextView).text = model.languageName
        (viewHolder.binding.rowLayout as ConstraintLayout).setOnClickListener {
            // Read at click time so the language still matches if rows moved after binding;
            // NO_POSITION, as during removal, is ignored.
            val clicked = viewHolder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                onLanguageClick(languages[clicked])
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as LanguageViewHolder

        // With no payloads the call falls through to the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            // Only the first payload is read: 100 selects the row, 200 unselects it, and any other
            // value leaves it as is.
            if (payloads[0] == 100) {
                (viewHolder.binding.rowLayout as ConstraintLayout).isSelected = true
            } else if (payloads[0] == 200) {
                (viewHolder.binding.rowLayout as ConstraintLayout).isSelected = false
            }
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    inner class LanguageViewHolder(val binding: LanguageRowBinding) :
        RecyclerView.ViewHolder(
            when (binding.variant) {
                /**
                 * Both branches yield rootLayout, so the holder's item view is the same for every
                 * variant.
                 */
                1 -> binding.rootLayout as ConstraintLayout
                else -> binding.rootLayout as ConstraintLayout
            }
        )
}
