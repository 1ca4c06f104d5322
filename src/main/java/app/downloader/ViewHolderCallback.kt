/*
 * Lets a caller act on one view holder of type T, given a possibly null host activity.
 */
package app.downloader

import androidx.recyclerview.widget.RecyclerView
import com.filemanager.ui.activities.FileManagerActivity

interface ViewHolderCallback<T : RecyclerView.ViewHolder> {
    fun onItemAction(
        viewHolder: T,
        activity: FileManagerActivity?,
    )
}
