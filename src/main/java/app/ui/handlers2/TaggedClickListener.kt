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
import app.downloader.DownloaderFragment
import app.filemanager.FileDownloader
// Kept out of the build: no built code creates this kind; it reads another version's ConfirmDialog builder (onConfirm):
/*
import app.language.ConfirmDialog
*/
import app.data.SettingsPrefs
// Kept out of the build: no built code creates these kinds; the search bar and the video player are not in the tree:
/*
import app.search.SearchBar
import app.search.SearchRevealListener
*/
import app.settings2.DeveloperOptionFragment
import app.settings2.WebDialog
// Kept out of the build: no built code creates these kinds; the search bar and the video player are not in the tree:
/*
import com.filemanager.ui.activities.FileManagerActivity
import com.filemanager.video_player.VideoPlayerActivity
*/
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.purple.tools.R
import ui.adapter.SpinnerAdapter
import app.settings2.SleepTimeSelectListener
import app.settings2.ScreenSaverDialogFragment
import com.bellatra.activities.DashboardActivity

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
            // Kept out of the build: no built code creates these kinds; the search bar and the video player are not in the tree:
            /*
            1 -> {
                val activity = target as FileManagerActivity
                val binding = activity.binding
                val searchBar = binding.searchBar
                // The end radius is the larger side of the header anchor, so the circle fully
                // covers it whether the anchor is wide or tall.
                val calculatedWidth = maxOf(searchBar.header.anchor.width, searchBar.header.anchor.height)
                val locationOfViewInWindow = IntArray(2)
                val headerViewBinding = searchBar.header
                val headerView = headerViewBinding.root
                val ivSearch = headerView.findViewById<View>(R.id.ivSearch)
                // The query is cleared before the reveal, so the search bar always opens empty.
                searchBar.queryInput.setText("")
                // The reveal centre is offset from the search icon's screen position by 32 right
                // and 16 up. For example, an icon at (100, 200) gives a centre of (132, 184). The
                // radius grows from 16 to calculatedWidth.
                ivSearch.getLocationOnScreen(locationOfViewInWindow)
                val anim = ViewAnimationUtils.createCircularReveal(
                    searchBar.revealView,
                    locationOfViewInWindow[0] + 32,
                    locationOfViewInWindow[1] - 16,
                    16f,
                    calculatedWidth.toFloat()
                )
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.duration = 600
                // The reveal view is made visible before start(), so the animation is drawn from
                // its first frame.
                searchBar.revealView.visibility = View.VISIBLE
                anim.start()
                // The listener is added after start(). Its end event still arrives because the
                // animation runs for 600 ms.
                anim.addListener(SearchRevealListener(searchBar))
            }
            */
            2 -> {
                val fragment = target as DownloaderFragment
                val binding = fragment.binding
                val urlInput = binding.urlInput
                val urlText = urlInput.text
                val urlString = urlText.toString()
                // A URL is accepted only if it is non-empty, has no spaces, and the whole string
                // matches Patterns.WEB_URL. "example.com" passes, while "my site.com" fails.
                val validUrl = !urlText.isNullOrEmpty() &&
                        !urlString.contains(" ") &&
                        Patterns.WEB_URL.matcher(urlString).matches()
                if (validUrl) {
                    val binding = fragment.binding
                    val clUrlDownload = binding.clUrlDownload
                    clUrlDownload.visibility = View.VISIBLE
                    val btnDownload = binding.btnDownload
                    // The button is disabled so that repeated clicks cannot construct another
                    // FileDownloader for the same input.
                    btnDownload.isEnabled = false
                    val activity = fragment.fileManagerActivity
                    val urlInput = binding.urlInput
                    val urlString = urlInput.text.toString()
                    val downloadListener = DownloaderFragment.UrlDownloadListener(fragment)
                    val progressBar = binding.progressBar
                    val tvStatus = binding.tvStatus
                    // Only the constructor is called, and the instance is not kept here.
                    FileDownloader(activity, urlString, downloadListener, progressBar, tvStatus)
                } else {
                    // Invalid input only produces a toast and returns focus to the field. The
                    // download panel is left as it was.
                    Toast.makeText(fragment.fileManagerActivity, R.string.url_error, Toast.LENGTH_SHORT).show()
                    val binding = fragment.binding
                    val urlInput = binding.urlInput
                    urlInput.requestFocus()
                }
            }
            // Kept out of the build: no built code creates these kinds; the search bar and the video player are not in the tree:
            /*
            3 -> {
                val searchBar = target as SearchBar
                val queryInput = searchBar.queryInput
                queryInput.setText("")
            }
            */
            4 -> {
                val clear = target as Runnable
                clear.run()
            }
            // Kept out of the build: no built code creates these kinds; the search bar and the video player are not in the tree:
            /*
            5 -> {
                val activity = target as VideoPlayerActivity
                activity.finish()
            }
            */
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
            9 -> {
                val fragment = target as ScreenSaverDialogFragment
                // Any dialog the fragment is already showing is dismissed before the new one
                // replaces it.
                val oldDialog = fragment.pickerDialog
                oldDialog?.dismiss()
                val activity = fragment.requireActivity()
                val inflater = activity.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val inflatedView = inflater.inflate(R.layout.list_dialog, null)
                val optionsListView = inflatedView.findViewById<RecyclerView>(R.id.list)!!
                val tvPopupTitle = inflatedView.findViewById<TextView>(R.id.tv_popup_title)!!
                val text = fragment.getString(R.string.select_time)
                tvPopupTitle.text = text
                val layoutManager = LinearLayoutManager(activity)
                optionsListView.layoutManager = layoutManager
                val newDialog = Dialog(fragment.requireActivity())
                // The dialog is stored on the fragment, so the next click can dismiss it before
                // building another.
                fragment.pickerDialog = newDialog
                newDialog.setContentView(inflatedView)
                val window = newDialog.window
                // The window is expected to exist for a freshly constructed Dialog; the !! would
                // throw otherwise.
                window!!.setBackgroundDrawableResource(R.drawable.rectangle_round_corner_assignment_alert)
                val timeOptionValues = fragment.timeOptions
                // Labels are built in the same order as timeOptions, so an adapter position maps
                // to the option at that index. For example, option 5 becomes the minutes string
                // formatted with 5.
                val labels = ArrayList<String>(timeOptionValues.size)
                for (timeOption in timeOptionValues) {
                    val value = timeOption.toLong()
                    val string = fragment.getResources().getString(R.string.minutes, value)
                    labels.add(string)
                }
                val spinnerAdapter = SpinnerAdapter(activity, labels, SleepTimeSelectListener(fragment))
                // Preselect the stored time, if it is one of the options
                var storedIndex = -1
                val timeOptions = fragment.timeOptions
                for ((i, optionValue) in timeOptions.withIndex()) {
                    // The first matching option wins. A stored time that is not in the list leaves
                    // storedIndex at -1, and nothing is selected or scrolled to.
                    if (optionValue.toLong() == SettingsPrefs.getScreenSaverTime()) {
                        storedIndex = i
                        break
                    }
                }
                // The selection is set before the adapter is attached; scrolling happens after.
                if (storedIndex != -1) spinnerAdapter.selectedPosition = storedIndex
                optionsListView.adapter = spinnerAdapter
                if (storedIndex != -1) optionsListView.scrollToPosition(storedIndex)
                val dialog = fragment.pickerDialog
                dialog?.show()
            }
            10 -> {
                val fragment = target as WebDialog
                // Dismissing while allowing state loss avoids an exception if the click arrives
                // after the host's state was saved.
                fragment.dismissAllowingStateLoss()
            }
            // Kept out of the build: no built code creates this kind; it reads another version's ConfirmDialog builder (onConfirm):
            /*
            else -> {
                val dialog = target as ConfirmDialog
                // A confirm callback replaces the default dismiss, so closing the dialog is then
                // left to the callback.
                val callback = dialog.builder.onConfirm
                if (callback != null) {
                    callback.invoke(dialog)
                } else {
                    dialog.dismiss()
                }
            }
            */
        }
    }
}
