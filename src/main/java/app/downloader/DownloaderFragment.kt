/*
 * Shows the downloader screen, which lets a file be fetched either by a code or by a typed URL.
 * onCreateView inflates the layout and checks that every required view exists, throwing with the
 * id of the first missing one. It then builds DownloaderBinding from the code and URL views and
 * hides consCode unless AppUtils.isSelecting is set. onViewCreated relies on that binding being
 * set: it records a Countly event, sets the toolbar title and attaches the editor and click
 * listeners that drive the downloads. UrlDownloadListener restores the URL section after a
 * download ends.
 */
package app.downloader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import analytics.EventTracker
import app.filemanager.AppUtils
import app.filemanager.DownloadCallback
import app.ui.listeners.ActionClickListener
import app.ui.handlers2.TaggedClickListener
import com.filemanager.ui.activities.FileManagerActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.purple.tools.R
import databinding.DownloaderBinding
import ly.count.android.sdk.Countly
import settings.AppSettings
import views.ViewFinder

class DownloaderFragment : Fragment() {

    /**
     * Resolved on first use, which is onCreate. requireActivity throws if the fragment is not
     * attached, and the cast throws if the host is not a FileManagerActivity.
     */
    val fileManagerActivity by lazy { requireActivity() as FileManagerActivity }

    /**
     * Set only on the success path of onCreateView, so reading it earlier, here or in the listener
     * classes, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DownloaderBinding
    /**
     * A String.format pattern with a single %s slot.
     */
    val downloadUrl = "https://files.example/%s/get/file"

    /**
     * The safe call yields null when the fragment has no context, and the non-null cast then
     * throws. The flag 0 passes no hide options.
     */
    fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching fileManagerActivity here performs the lazy cast early, then asks the activity
        // to rebuild its options menu.
        fileManagerActivity.supportInvalidateOptionsMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.downloader_fragment, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.clCodeDownload
        // The success path returns from onCreateView inside this block, so the lines after it run
        // only when a lookup fails. For example, a missing etUrl leaves id equal to R.id.etUrl,
        // and the message names that resource.
        run {
            val clCodeDownload = ViewFinder.findChild(id, v) as ConstraintLayout? ?: return@run
            id = R.id.clQRDownload
            // The QR views must exist in the layout but are not kept in the binding.
            ViewFinder.findChild(id, v) as ConstraintLayout? ?: return@run
            id = R.id.clUrlDownload
            val clUrlDownload = ViewFinder.findChild(id, v) as ConstraintLayout? ?: return@run
            id = R.id.consCode
            val consCode = ViewFinder.findChild(id, v) as LinearLayoutCompat? ?: return@run
            id = R.id.etCode
            val etCode = ViewFinder.findChild(id, v) as EditText? ?: return@run
            id = R.id.etUrl
            val etUrl = ViewFinder.findChild(id, v) as TextInputEditText? ?: return@run
            id = R.id.percentage_progressBar
            val percentageProgressBar = ViewFinder.findChild(id, v) as LinearProgressIndicator? ?: return@run
            id = R.id.percentage_progressBarQR
            ViewFinder.findChild(id, v) as LinearProgressIndicator? ?: return@run
            id = R.id.percentage_progressBarUrl
            val percentageProgressBarUrl = ViewFinder.findChild(id, v) as LinearProgressIndicator? ?: return@run
            // The root is cast to ScrollView without a check and is passed to the binding twice,
            // once as root and once as scrollView.
            val scrollView = v as ScrollView
            id = R.id.text_progress_percentage
            val textProgressPercentage = ViewFinder.findChild(id, v) as TextView? ?: return@run
            id = R.id.text_progress_percentageQR
            ViewFinder.findChild(id, v) as TextView? ?: return@run
            id = R.id.text_progress_percentageUrl
            val textProgressPercentageUrl = ViewFinder.findChild(id, v) as TextView? ?: return@run
            id = R.id.txtCodeDownload
            val txtCodeDownload = ViewFinder.findChild(id, v) as TextView? ?: return@run
            id = R.id.txtScanQR
            ViewFinder.findChild(id, v) as TextView? ?: return@run
            id = R.id.txtUrlDownload
            val txtUrlDownload = ViewFinder.findChild(id, v) as TextView? ?: return@run
            binding = DownloaderBinding(
                scrollView,
                clCodeDownload,
                clUrlDownload,
                consCode,
                etCode,
                etUrl,
                percentageProgressBar,
                percentageProgressBarUrl,
                scrollView,
                textProgressPercentage,
                textProgressPercentageUrl,
                txtCodeDownload,
                txtUrlDownload
            )
            // The code entry row is shown only while AppUtils.isSelecting is true.
            consCode.visibility = if (!AppUtils.isSelecting) View.GONE else View.VISIBLE
            return binding.root
        }
        // getResourceName turns the numeric id into its "package:type/name" form for the message.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val context = requireActivity()

        // On devices that AppSettings reports as TVs, the scroll view itself cannot take focus.
        if (AppSettings.isTvDevice(context)) {
            binding.scrollView.isFocusable = false
        }

        Countly.sharedInstance().apply {
            val event = HashMap<String, Any>().apply {
                put("name", "Downloader")
                put("flavour", EventTracker.flavour)
            }
            // The event, with the screen name and build flavour, is recorded under "FRAGMENT" only
            // if Countly is already initialized; otherwise it is dropped.
            if (isInitialized) events().recordEvent("FRAGMENT", event)
        }

        // The toolbar may be null, in which case no title is set.
        val toolbar: Toolbar? = fileManagerActivity.binding.toolbar
        toolbar?.setTitle(R.string.downloader)
        // Kept out of the build: the search bar is not in the tree:
        /*
        fileManagerActivity.binding.includeToolbarMain.btnSearch.visibility =
            View.GONE
        */

        binding.etCode.requestFocus()

        // The code field and the URL field get different editor-action handlers, and the URL one
        // is given the tag 0.
        binding.etCode.setOnEditorActionListener(
            FocusEditorActionListener(
                this
            )
        )
        binding.etUrl.setOnEditorActionListener(EditorActionListener(this, 0))

        // Each button's listener gets this fragment and a number, 4 for the code button and 2 for
        // the URL button.
        binding.txtCodeDownload.setOnClickListener(ActionClickListener(this, 4))
        binding.txtUrlDownload.setOnClickListener(TaggedClickListener(this, 2))
    }

    /**
     * Downloader using a manual url entered in app
     */
    class UrlDownloadListener(val fragment: DownloaderFragment) : DownloadCallback {

        /**
         * Mirrors CodeDownloadListener for the URL section: it hides the URL progress area and
         * re-enables the URL button, showing a toast on success.
         */
        override fun onSuccess(filePath: String) {
            fragment.binding.clUrlDownload.isVisible = false
            Toast.makeText(fragment.fileManagerActivity, "File downloaded", Toast.LENGTH_SHORT).show()
            fragment.binding.txtUrlDownload.isEnabled = true
        }

        override fun onCancel() {
            fragment.binding.txtUrlDownload.isEnabled = true
            fragment.binding.clUrlDownload.isVisible = false
        }
    }

    companion object{
        const val DEFAULT_FLAG = 0
    }
}
