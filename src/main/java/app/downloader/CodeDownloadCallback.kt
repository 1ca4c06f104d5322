/*
 * Handles the reply to a download-code request for DownloaderFragment and starts the file download
 * from it. onStart disables the code button, and onResponse parses the JSON reply into
 * downloadLink. onSuccess then either hands that link to a FileDownloader or, if it is empty,
 * restores the code section and shows an error toast. downloadLink is the only state shared
 * between these calls, so the link is used only if onResponse ran before onSuccess.
 * CodeDownloadListener restores the same views once the file download ends or is cancelled.
 */
package app.downloader

import android.widget.Toast
import androidx.core.view.isVisible
import app.filemanager.DownloadCallback
import app.filemanager.DownloadLinkCallback
import app.filemanager.FileDownloader
import com.purple.tools.R
import org.json.JSONObject

class CodeDownloadCallback(val fragment: DownloaderFragment) : DownloadLinkCallback {

    /**
     * Empty means "no usable link", and onSuccess treats it as a failure.
     */
    var downloadLink = ""

    override fun onCancelled() {}

    override fun onQueued() {}

    /**
     * Undoes onStart and hides the progress area, the same as the empty-link branch of onSuccess.
     */
    override fun onError() {
        fragment.binding.txtCodeDownload.isEnabled = true
        fragment.binding.clCodeDownload.isVisible = false
        Toast.makeText(fragment.fileManagerActivity, fragment.resources.getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        fragment.binding.txtCodeDownload.isEnabled = false
    }

    override fun onResponse(result: String) {
        try {
            // An empty result leaves downloadLink as it was, including any link from an earlier
            // reply.
            if (result.isNotEmpty()) {
                val jsonObject = JSONObject(result)
                // Reset for each parse, so a reply such as {"type":"error"} or a success without
                // download_link stores "" and makes onSuccess show the error.
                var link = ""
                if (jsonObject.has("type")) {
                    if (jsonObject.getString("type") == "success") {
                        if (jsonObject.has("download_link"))
                            link =
                                jsonObject.getString("download_link")
                    }
                }
                downloadLink = link
            }
        } catch (ex: Exception) {
            ex.stackTrace
            ex.toString()
        }
    }

    override fun onSuccess() {
        // The downloader gets the code section's progress bar and percentage text, and its object
        // is not kept by this callback.
        if (downloadLink.isNotEmpty()) {
            // download the file
            FileDownloader(
                fragment.fileManagerActivity,
                downloadLink,
                CodeDownloadListener(fragment),
                fragment.binding.percentageProgressBar,
                fragment.binding.textProgressPercentage
            )
        } else {
            fragment.binding.clCodeDownload.isVisible = false
            fragment.binding.txtCodeDownload.isEnabled = true
            Toast.makeText(fragment.fileManagerActivity, fragment.resources.getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Downloader using a code
     */
    class CodeDownloadListener(val fragment: DownloaderFragment) : DownloadCallback {

        /**
         * filePath is not read. Both callbacks hide the progress area and re-enable the code
         * button so that another code can be entered.
         */
        override fun onSuccess(filePath: String) {
            fragment.binding.clCodeDownload.isVisible = false
            Toast.makeText(fragment.fileManagerActivity, "File downloaded", Toast.LENGTH_SHORT).show()
            fragment.binding.txtCodeDownload.isEnabled = true
        }

        override fun onCancel() {
            fragment.binding.clCodeDownload.isVisible = false
            fragment.binding.txtCodeDownload.isEnabled = true
        }
    }
}
