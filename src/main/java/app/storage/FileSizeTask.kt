/*
 * AsyncTask that calls BaseFile.getInternalUsed on a worker thread, because a folder's total can
 * take a while. onPostExecute then runs on the main thread, where the view may be touched, and
 * Formatter picks the unit, such as KB or MB.
 */
package app.storage

import android.content.Context
import android.os.AsyncTask
import android.text.format.Formatter
import android.widget.TextView
import filesystem.BaseFile

/** Works out the file's size (a folder's, of all its files) off the main thread and writes it into [sizeView]. */
class FileSizeTask(private val context: Context, private val sizeView: TextView, private val file: BaseFile) : AsyncTask<Void, Void, Long>() {
    override fun doInBackground(vararg params: Void?): Long = file.getInternalUsed(context)

    override fun onPostExecute(size: Long) {
        sizeView.text = Formatter.formatFileSize(context, size)
    }
}
