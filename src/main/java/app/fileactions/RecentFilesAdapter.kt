/*
 * Binds FileItem rows to file_row with a name and a size. On a tap, if the activity is waiting for
 * a result, a file is returned through shareFile; otherwise openPath opens the file or folder.
 * When a MainFragment is passed, a long press opens the item menu through MenuClickListener;
 * without one, a long press does nothing.
 */
package app.fileactions

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.downloader.FileManagerHomeFragment
import app.downloader.MainFragment
import com.purple.tools.R
import models.FileItem
import java.io.File

/** File rows (name, size): a tap opens the item through the home's openPath, or returns a picked file; a long press in a folder list opens the item menu. */
class RecentFilesAdapter(private val home: FileManagerHomeFragment, private val items: List<FileItem>, private val list: MainFragment? = null) :
    RecyclerView.Adapter<RecentFilesAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById<TextView>(R.id.fileName)
        val detail: TextView = view.requireViewById<TextView>(R.id.fileDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.file_row, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // The size is read from disk on every bind; folders get an empty detail line.
        holder.detail.text = if (item.isDirectory) "" else Formatter.formatFileSize(holder.itemView.context, File(item.path).length())
        holder.itemView.setOnClickListener {
            // Folders always open, even while a result is awaited, so the user can browse down to
            // the file to pick.
            if (home.fileManagerActivity.waitingForResult && !item.isDirectory) home.shareFile(item.toBaseFile()) else home.openPath(item.path)
        }
        // Returning true consumes the long press so no click fires after it.
        if (list != null) holder.itemView.setOnLongClickListener { MenuClickListener(1, list, item).onClick(it); true }
    }
}
