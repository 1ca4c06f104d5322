/*
 * Queries the MediaStore files table for the 20 most recently modified entries and turns the ones
 * that qualify into FileItem rows for the home screen. On API 29 and later the limit and sort are
 * passed as Bundle query arguments. On older versions they go in a sort-order string with LIMIT
 * appended. Each row's path is then filtered by modification time, directory status and
 * HiddenFileStore before a FileItem is built.
 */
package app.downloader

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import androidx.appcompat.widget.d0_2
import app.filemanager.HiddenFileStore
import app.files.FileInfos
import app.model.FileItem
import java.io.File
import java.util.Calendar
import java.util.Date

class RecentFilesLoader(private val fragment: FileManagerHomeFragment) {

    fun invokeSuspend(): List<FileItem> {
        val activity = fragment.fileManagerActivity()
        val recentFiles: MutableList<FileItem> = ArrayList(20)

        val columns = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED)
        val calendar = Calendar.getInstance()
        // Moves the date back two days from now. Calendar is lenient, so on day 1 of a year the
        // value -1 rolls back into late December of the previous year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar[Calendar.DAY_OF_YEAR] - 2)
        val minLastModØ = calendar.time

        val query: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val queryArgs = Bundle()
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 20)
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED)
            )
            queryArgs.putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            )
            d0_2.g(
                activity.contentResolver,
                MediaStore.Files.getContentUri("external"),
                columns,
                queryArgs
            )
        } else {
            activity.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                columns,
                null,
                null,
                "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC LIMIT 20"
            )
        }

        // A null cursor yields the empty list, which ListUpdater shows as the empty state.
        if (query == null) return recentFiles

        try {
        // The count check skips iteration entirely when the query matched nothing.
        if (query.count > 0 && query.moveToFirst()) {
            do {
                val path = query.getString(query.getColumnIndex(MediaStore.Files.FileColumns.DATA))

                val tempFile = File(path)
                val lastModØ = Date(tempFile.lastModified())

                // only files modified within the last two days, no directories
                val c: Int = minLastModØ.compareTo(lastModØ)
                // Date.compareTo returns 1 only when the cutoff is later than the file time, so
                // files at or after the cutoff pass. lastModified() returns 0 for a missing file,
                // which falls before the cutoff, so that file is dropped.
                if (c != 1 && !tempFile.isDirectory) {
                    val mRecentFile = FileInfos.fromFile(File(path), false)
                    if (mRecentFile != null) {
                        // HIDDEN FILTER
                        if (!HiddenFileStore.Holder.instance.isHidden(mRecentFile.getPath())) {
                            val context = fragment.context!!
                            // Directories and entries whose size is -1 get an empty size label and
                            // a numeric size of 0. Other entries get the formatted label plus the
                            // raw byte count.
                            val item = FileItem(
                                context,
                                mRecentFile.getName(context),
                                mRecentFile.getPath(),
                                mRecentFile.permission,
                                mRecentFile.link,
                                if (mRecentFile.isDirectory || mRecentFile.size == -1L) "" else {
                                    // A NumberFormatException while formatting leaves the label
                                    // empty instead of dropping the file.
                                    try {
                                        Formatter.formatFileSize(
                                            context,
                                            mRecentFile.size
                                        )
                                    } catch (e: NumberFormatException) {
                                        ""
                                    }
                                },
                                if (mRecentFile.isDirectory || mRecentFile.size == -1L) 0L else mRecentFile.size,
                                false,
                                "${mRecentFile.date}",
                                mRecentFile.isDirectory,
                                true,
                                mRecentFile.mode
                            )
                            recentFiles.add(item)
                        }
                    }
                }
            } while (query.moveToNext())
        }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            query.close()
        }

        return recentFiles
    }
}
