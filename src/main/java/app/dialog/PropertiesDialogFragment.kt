/*
 * Shows a properties panel for one BaseFile in a dialog window docked at the end edge, listing its
 * name, path, size and last-modified date, plus a pie chart of storage usage. onCreateDialog
 * inflates the layout, checks that each expected child view exists, builds the binding from them
 * and fills the text rows at once. The slower size and storage-usage work goes to FileSizeTask and
 * StorageUsageTask, which share one thread pool and are handed the size TextView and the chart.
 * Long-pressing the name, location, size or date row triggers a listener built from that row's
 * value.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.TextUtilsCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.purple.tools.R
import app.databinding.PropertiesDialogBinding
import filesystem.BaseFile
// Kept out of the build: remote (SMB) storage is not in the build:
/*
import app.filesystem.DocumentFile
*/
import app.filemanager.AppUtils
import app.storage.FileSizeTask
import app.storage.StorageUsageTask
import androidx.viewbinding.ViewBindings
import com.filemanager.ui.activities.FileManagerActivity
import com.github.mikephil.charting.animation.Easing
import java.util.Locale
import java.util.concurrent.Executors

/**
 * A custom dialog used from the ui.
 */
class PropertiesDialogFragment(
    val baseFile: BaseFile, fileManagerActivity: FileManagerActivity) : DialogFragment() {

    /**
     * Set only inside onCreateDialog; any read before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PropertiesDialogBinding
    /**
     * The activity passed to the constructor; it is the context for date formatting and the source
     * of the application context used for strings, listeners and tasks.
     */
    val fileManagerActivity: FileManagerActivity = fileManagerActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Gravity END puts the window at the trailing edge, which is the right side in
        // left-to-right locales and the left side in right-to-left ones.
        d.window?.setGravity(GravityCompat.END)
        d.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent, so the XML root's layout attributes are not applied; the params
        // passed to setContentView below supply them.
        val view = layoutInflater.inflate(R.layout.properties_dialog, null, false)
        val chart = findRequiredView(view, R.id.chart) as PieChart
        val dateLayout = findRequiredView(view, R.id.properties_dialog_date) as LinearLayout
        val locationLayout = findRequiredView(view, R.id.properties_dialog_location) as LinearLayout
        // Some lookup results are discarded, but each lookup still throws when its ID is absent,
        // so a layout that lost any of these views fails here rather than later.
        findRequiredView(view, R.id.properties_dialog_md5) as LinearLayout
        val nameLayout = findRequiredView(view, R.id.properties_dialog_name) as LinearLayout
        findRequiredView(view, R.id.properties_dialog_sha256) as LinearLayout
        val sizeLayout = findRequiredView(view, R.id.properties_dialog_size) as LinearLayout
        findRequiredView(view, R.id.set) as AppCompatButton
        findRequiredView(view, R.id.t10) as TextView
        val t5 = findRequiredView(view, R.id.t5) as TextView
        val t6 = findRequiredView(view, R.id.t6) as TextView
        val t7 = findRequiredView(view, R.id.t7) as TextView
        val t8 = findRequiredView(view, R.id.t8) as TextView
        findRequiredView(view, R.id.t9) as TextView
        findRequiredView(view, R.id.title) as TextView
        findRequiredView(view, R.id.title_date) as TextView
        findRequiredView(view, R.id.title_location) as TextView
        findRequiredView(view, R.id.title_md5) as TextView
        findRequiredView(view, R.id.title_name) as TextView
        findRequiredView(view, R.id.title_sha256) as TextView
        findRequiredView(view, R.id.title_size) as TextView
        // The layout root must be a ScrollView, or this cast throws ClassCastException.
        val root = view as ScrollView
        binding = PropertiesDialogBinding(
            root, chart, dateLayout, locationLayout, nameLayout, sizeLayout, t5, t6, t7, t8
        )
        // getDimension returns pixels as a float, and toInt truncates it to whole pixels.
        val width = resources.getDimension(R.dimen.dialog_width).toInt()
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        d.setContentView(view, params)
        // The default dialog background is replaced by a transparent one, so only the inflated
        // layout draws.
        d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window wraps its content horizontally, so its width follows the dialog_width params,
        // and it spans the full height.
        d.window
            ?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Both background tasks below share this pool of three threads, so the size and
        // storage-usage work run side by side instead of one after the other.
        val tp = Executors.newFixedThreadPool(3)

        val context = fileManagerActivity
        val applicationContext = context.applicationContext
        val date = baseFile.date
        val lastModified = AppUtils.formatDateTime(context, date)
        val calculating = applicationContext.getString(R.string.calculating)
        val fileName = baseFile.getName(applicationContext)
        var filePath = baseFile.getPath(applicationContext)
        // Only remote, network-share and server files get their path reformatted. The display form
        // is also what the location long-press listener receives.
        // Kept out of the build: remote (SMB) storage is not in the build:
        /*
        if (baseFile.isRemoteStorage() || baseFile.isNetworkShare() || baseFile.isServerStorage()) {
            filePath = DocumentFile.formatPathForDisplay(filePath)
        }
        */
        val filePathFinal = filePath
        binding.t5.text = fileName
        binding.t6.text = filePathFinal
        // t7 starts as the placeholder, and FileSizeTask is handed t7 below. The size long-press
        // listener is given this placeholder string, not any later text.
        binding.t7.text = calculating
        binding.t8.text = lastModified

        // These two values let the same listener class serve both the name row and the date row.
        val nameListenerMode = 0
        val dateListenerMode = 1
        binding.propertiesDialogName.setOnLongClickListener(
            CopyLongClickListener(applicationContext, fileName, nameListenerMode)
        )
        binding.propertiesDialogLocation.setOnLongClickListener(CopyPathListener(applicationContext, filePathFinal))
        // This listener receives the TextView itself rather than a string.
        binding.propertiesDialogSize.setOnLongClickListener(CopyTextListener(applicationContext, binding.t7))
        binding.propertiesDialogDate.setOnLongClickListener(
            CopyLongClickListener(applicationContext, lastModified, dateListenerMode)
        )

        // FileSizeTask receives the same t7 view that holds the placeholder, and it runs on tp
        // rather than on a default executor.
        val sizeTask = FileSizeTask(applicationContext, binding.t7, baseFile)
        sizeTask.executeOnExecutor(tp)

        val locale: Locale = Locale.getDefault()
        // A layout direction of 1 means right-to-left; in that case the chart starts at 180
        // degrees, so the slices begin from the opposite side.
        val invert: Boolean = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1
        val mChart = binding.chart
        // The chart is display-only: touches are ignored, no labels are drawn on the slices and
        // the description is removed, so the legend below is what names the slices.
        mChart.setTouchEnabled(false)
        mChart.setDrawEntryLabels(false)
        mChart.description = null
        // This text is shown while the chart has no data.
        mChart.setNoDataText(applicationContext.getString(R.string.loading))
        mChart.rotationAngle = (if (invert) 180 else 0).toFloat()
        mChart.holeColor = Color.TRANSPARENT
        mChart.setCenterTextColor(
            Color.WHITE
        )
        val l = mChart.legend
        l.isEnabled = true
        l.setForm(Legend.LegendForm.CIRCLE)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        l.typeface =
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        l.textColor = Color.WHITE
        // animate the chart's Y phase from 0 to 1 over one second
        val chartAnimator = mChart.animator
        // ObjectAnimator sets the chart animator's phaseY property through its setter, and each
        // update posts a redraw so the new phase is drawn.
        val animator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f)
        animator.interpolator = Easing.Linear
        animator.duration = 1000
        animator.addUpdateListener { mChart.postInvalidate() }
        animator.start()
        val storageUsageTask = StorageUsageTask(
            applicationContext,
            mChart,
            baseFile
        )
        storageUsageTask.executeOnExecutor(tp)
        // shutdown lets both submitted tasks finish but accepts no new ones, so the pool's threads
        // end once that work is done instead of lingering.
        tp.shutdown()
        // Forces a first draw, which shows the no-data text while the chart is still empty.
        mChart.invalidate()
        return d
    }

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    private fun findRequiredView(root: View, id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

}
