package app.ui.handlers2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
// Set aside until the file manager joins the build: import app.downloader.DownloaderFragment
// Set aside until the file manager joins the build: import app.filemanager.FileDownloader
// Set aside until its confirm dialog joins the build: import app.language.ConfirmDialog
import app.data.SettingsPrefs
// Set aside until the file manager joins the build: import app.search.SearchBar
// Set aside until the file manager joins the build: import app.search.SearchRevealListener
import app.settings2.DeveloperOptionFragment
// Set aside until Settings joins the build: import app.settings2.ScreenSaverDialogFragment
// Set aside until Settings joins the build: import app.settings2.SleepTimeSelectListener
// Set aside until Settings joins the build: import app.settings2.WebDialog
// Set aside until the file manager joins the build: import com.filemanager.ui.activities.FileManagerActivity
// Set aside until the file manager joins the build: import com.filemanager.video_player.VideoPlayerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.purple.tools.R
import com.bellatra.activities.DashboardActivity
// Set aside until Settings joins the build: import ui.adapter.SpinnerAdapter

/**
 * Click listener that runs one of several actions on [target], chosen by [kind].
 */
class TaggedClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each kind expects one target type and casts to it unchecked, so pairing a kind with the
     * wrong target throws ClassCastException on click.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val snackbar = target as Snackbar
                snackbar.dismiss()
            }
            // Set aside until the file manager joins the build: 1 -> {
            // Set aside until the file manager joins the build:     val activity = target as FileManagerActivity
            // Set aside until the file manager joins the build:     val binding = activity.binding
            // Set aside until the file manager joins the build:     val searchBar = binding.searchBar
            // Set aside until the file manager joins the build:     // The end radius is the larger side of the header anchor, so the circle fully
            // Set aside until the file manager joins the build:     // covers it whether the anchor is wide or tall.
            // Set aside until the file manager joins the build:     val calculatedWidth = maxOf(searchBar.header.anchor.width, searchBar.header.anchor.height)
            // Set aside until the file manager joins the build:     val locationOfViewInWindow = IntArray(2)
            // Set aside until the file manager joins the build:     val headerViewBinding = searchBar.header
            // Set aside until the file manager joins the build:     val headerView = headerViewBinding.root
            // Set aside until the file manager joins the build:     val ivSearch = headerView.findViewById<View>(R.id.ivSearch)
            // Set aside until the file manager joins the build:     // The query is cleared before the reveal, so the search bar always opens empty.
            // Set aside until the file manager joins the build:     searchBar.queryInput.setText("")
            // Set aside until the file manager joins the build:     // The reveal centre is offset from the search icon's screen position by 32 right
            // Set aside until the file manager joins the build:     // and 16 up. For example, an icon at (100, 200) gives a centre of (132, 184). The
            // Set aside until the file manager joins the build:     // radius grows from 16 to calculatedWidth.
            // Set aside until the file manager joins the build:     ivSearch.getLocationOnScreen(locationOfViewInWindow)
            // Set aside until the file manager joins the build:     val anim = ViewAnimationUtils.createCircularReveal(
            // Set aside until the file manager joins the build:         searchBar.revealView,
            // Set aside until the file manager joins the build:         locationOfViewInWindow[0] + 32,
            // Set aside until the file manager joins the build:         locationOfViewInWindow[1] - 16,
            // Set aside until the file manager joins the build:         16f,
            // Set aside until the file manager joins the build:         calculatedWidth.toFloat()
            // Set aside until the file manager joins the build:     )
            // Set aside until the file manager joins the build:     anim.interpolator = AccelerateDecelerateInterpolator()
            // Set aside until the file manager joins the build:     anim.duration = 600
            // Set aside until the file manager joins the build:     // The reveal view is made visible before start(), so the animation is drawn from
            // Set aside until the file manager joins the build:     // its first frame.
            // Set aside until the file manager joins the build:     searchBar.revealView.visibility = View.VISIBLE
            // Set aside until the file manager joins the build:     anim.start()
            // Set aside until the file manager joins the build:     // The listener is added after start(). Its end event still arrives because the
            // Set aside until the file manager joins the build:     // animation runs for 600 ms.
            // Set aside until the file manager joins the build:     anim.addListener(SearchRevealListener(searchBar))
            // Set aside until the file manager joins the build: }
            // Set aside until the file manager joins the build: 2 -> {
            // Set aside until the file manager joins the build:     val fragment = target as DownloaderFragment
            // Set aside until the file manager joins the build:     val binding = fragment.binding
            // Set aside until the file manager joins the build:     val urlInput = binding.urlInput
            // Set aside until the file manager joins the build:     val urlText = urlInput.text
            // Set aside until the file manager joins the build:     val urlString = urlText.toString()
            // Set aside until the file manager joins the build:     // A URL is accepted only if it is non-empty, has no spaces, and the whole string
            // Set aside until the file manager joins the build:     // matches Patterns.WEB_URL. "example.com" passes, while "my site.com" fails.
            // Set aside until the file manager joins the build:     val validUrl = !urlText.isNullOrEmpty() &&
            // Set aside until the file manager joins the build:             !urlString.contains(" ") &&
            // Set aside until the file manager joins the build:             Patterns.WEB_URL.matcher(urlString).matches()
            // Set aside until the file manager joins the build:     if (validUrl) {
            // Set aside until the file manager joins the build:         val binding = fragment.binding
            // Set aside until the file manager joins the build:         val clUrlDownload = binding.clUrlDownload
            // Set aside until the file manager joins the build:         clUrlDownload.visibility = View.VISIBLE
            // Set aside until the file manager joins the build:         val btnDownload = binding.btnDownload
            // Set aside until the file manager joins the build:         // The button is disabled so that repeated clicks cannot construct another
            // Set aside until the file manager joins the build:         // FileDownloader for the same input.
            // Set aside until the file manager joins the build:         btnDownload.isEnabled = false
            // Set aside until the file manager joins the build:         val activity = fragment.fileManagerActivity()
            // Set aside until the file manager joins the build:         val urlInput = binding.urlInput
            // Set aside until the file manager joins the build:         val urlString = urlInput.text.toString()
            // Set aside until the file manager joins the build:         val downloadListener = DownloaderFragment.UrlDownloadListener(fragment)
            // Set aside until the file manager joins the build:         val progressBar = binding.progressBar
            // Set aside until the file manager joins the build:         val tvStatus = binding.tvStatus
            // Set aside until the file manager joins the build:         // Only the constructor is called, and the instance is not kept here.
            // Set aside until the file manager joins the build:         FileDownloader(activity, urlString, downloadListener, progressBar, tvStatus)
            // Set aside until the file manager joins the build:     } else {
            // Set aside until the file manager joins the build:         // Invalid input only produces a toast and returns focus to the field. The
            // Set aside until the file manager joins the build:         // download panel is left as it was.
            // Set aside until the file manager joins the build:         Toast.makeText(fragment.fileManagerActivity(), R.string.url_error, Toast.LENGTH_SHORT).show()
            // Set aside until the file manager joins the build:         val binding = fragment.binding
            // Set aside until the file manager joins the build:         val urlInput = binding.urlInput
            // Set aside until the file manager joins the build:         urlInput.requestFocus()
            // Set aside until the file manager joins the build:     }
            // Set aside until the file manager joins the build: }
            // Set aside until the file manager joins the build: 3 -> {
            // Set aside until the file manager joins the build:     val searchBar = target as SearchBar
            // Set aside until the file manager joins the build:     val queryInput = searchBar.queryInput
            // Set aside until the file manager joins the build:     queryInput.setText("")
            // Set aside until the file manager joins the build: }
            4 -> {
                val clear = target as Runnable
                clear.run()
            }
            // Set aside until the file manager joins the build: 5 -> {
            // Set aside until the file manager joins the build:     val activity = target as VideoPlayerActivity
            // Set aside until the file manager joins the build:     activity.finish()
            // Set aside until the file manager joins the build: }
            6 -> {
                val activity = target as DashboardActivity
                try {
                    // API 29 and later open the connectivity settings panel. Older versions open
                    // the full Wi-Fi settings screen.
                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                        activity.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                    } else {
                        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    } catch (ex: Exception) {
                        Toast.makeText(activity, activity.getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            7 -> {
                val fragment = target as DeveloperOptionFragment
                try {
                    // The result is delivered to the fragment with request code 5004. A failure to
                    // start this screen is only logged.
                    fragment.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 5004)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }
            // Set aside until Settings joins the build: 9 -> {
            // Set aside until Settings joins the build:     val fragment = target as ScreenSaverDialogFragment
            // Set aside until Settings joins the build:     // Any dialog the fragment is already showing is dismissed before the new one
            // Set aside until Settings joins the build:     // replaces it.
            // Set aside until Settings joins the build:     val mDialog = fragment.dialog
            // Set aside until Settings joins the build:     mDialog?.dismiss()
            // Set aside until Settings joins the build:     val activity = fragment.requireActivity()
            // Set aside until Settings joins the build:     val inflater = activity.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Set aside until Settings joins the build:     val inflatedView = inflater.inflate(R.layout.list_dialog, null)
            // Set aside until Settings joins the build:     val optionsListView = inflatedView.findViewById<RecyclerView>(R.id.list)
            // Set aside until Settings joins the build:     val tvPopupTitle = inflatedView.findViewById<TextView>(R.id.tv_popup_title)
            // Set aside until Settings joins the build:     val text = fragment.getString(R.string.select_time)
            // Set aside until Settings joins the build:     tvPopupTitle.text = text
            // Set aside until Settings joins the build:     val layoutManager = LinearLayoutManager(activity)
            // Set aside until Settings joins the build:     optionsListView.layoutManager = layoutManager
            // Set aside until Settings joins the build:     val newDialog = Dialog(fragment.requireActivity())
            // Set aside until Settings joins the build:     // The dialog is stored on the fragment, so the next click can dismiss it before
            // Set aside until Settings joins the build:     // building another.
            // Set aside until Settings joins the build:     fragment.dialog = newDialog
            // Set aside until Settings joins the build:     newDialog.setContentView(inflatedView)
            // Set aside until Settings joins the build:     val window = newDialog.window
            // Set aside until Settings joins the build:     // The window is expected to exist for a freshly constructed Dialog; the !! would
            // Set aside until Settings joins the build:     // throw otherwise.
            // Set aside until Settings joins the build:     window!!.setBackgroundDrawableResource(R.drawable.rectangle_round_corner_assignment_alert)
            // Set aside until Settings joins the build:     val mTimeOptions = fragment.timeOptions
            // Set aside until Settings joins the build:     // Labels are built in the same order as timeOptions, so an adapter position maps
            // Set aside until Settings joins the build:     // to the option at that index. For example, option 5 becomes the minutes string
            // Set aside until Settings joins the build:     // formatted with 5.
            // Set aside until Settings joins the build:     val mList = ArrayList<String>(mTimeOptions.size)
            // Set aside until Settings joins the build:     for (timeOption in mTimeOptions) {
            // Set aside until Settings joins the build:         val value = timeOption.toLong()
            // Set aside until Settings joins the build:         val string = fragment.getResources().getString(R.string.minutes, value)
            // Set aside until Settings joins the build:         mList.add(string)
            // Set aside until Settings joins the build:     }
            // Set aside until Settings joins the build:     val spinnerAdapter = SpinnerAdapter(activity, mList, SleepTimeSelectListener(fragment))
            // Set aside until Settings joins the build:     // Preselect the stored time, if it is one of the options
            // Set aside until Settings joins the build:     var slotOrIndex = -1
            // Set aside until Settings joins the build:     val timeOptions = fragment.timeOptions
            // Set aside until Settings joins the build:     for ((i, optionValue) in timeOptions.withIndex()) {
            // Set aside until Settings joins the build:         // The first matching option wins. A stored time that is not in the list leaves
            // Set aside until Settings joins the build:         // slotOrIndex at -1, and nothing is selected or scrolled to.
            // Set aside until Settings joins the build:         if (optionValue.toLong() == SettingsPrefs.getScreenSaverTime()) {
            // Set aside until Settings joins the build:             slotOrIndex = i
            // Set aside until Settings joins the build:             break
            // Set aside until Settings joins the build:         }
            // Set aside until Settings joins the build:     }
            // Set aside until Settings joins the build:     // The selection is set before the adapter is attached; scrolling happens after.
            // Set aside until Settings joins the build:     if (slotOrIndex != -1) spinnerAdapter.selectedPosition = slotOrIndex
            // Set aside until Settings joins the build:     optionsListView.adapter = spinnerAdapter
            // Set aside until Settings joins the build:     if (slotOrIndex != -1) optionsListView.scrollToPosition(slotOrIndex)
            // Set aside until Settings joins the build:     val dialog = fragment.dialog
            // Set aside until Settings joins the build:     dialog?.show()
            // Set aside until Settings joins the build: }
            // Set aside until Settings joins the build: 10 -> {
            // Set aside until Settings joins the build:     val fragment = target as WebDialog
            // Set aside until Settings joins the build:     // Dismissing while allowing state loss avoids an exception if the click arrives
            // Set aside until Settings joins the build:     // after the host's state was saved.
            // Set aside until Settings joins the build:     fragment.dismissAllowingStateLoss()
            // Set aside until Settings joins the build: }
            // Set aside until its confirm dialog joins the build: else -> {
            // Set aside until its confirm dialog joins the build:     val dialog = target as ConfirmDialog
            // Set aside until its confirm dialog joins the build:     // A confirm callback replaces the default dismiss, so closing the dialog is then
            // Set aside until its confirm dialog joins the build:     // left to the callback.
            // Set aside until its confirm dialog joins the build:     val callback = dialog.builder.onConfirm
            // Set aside until its confirm dialog joins the build:     if (callback != null) {
            // Set aside until its confirm dialog joins the build:         callback.invoke(dialog)
            // Set aside until its confirm dialog joins the build:     } else {
            // Set aside until its confirm dialog joins the build:         dialog.dismiss()
            // Set aside until its confirm dialog joins the build:     }
            // Set aside until its confirm dialog joins the build: }
        }
    }
}
