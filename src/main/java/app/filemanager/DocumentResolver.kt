/*
 * Finds an OTG document by walking from the saved tree root, calling findFile once per path
 * segment. Worked example: "otg:/a//b" splits into "a", "" and "b"; the empty segment is dropped,
 * so the walk looks up a, then b.
 */
package app.filemanager

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import settings.AppSettings

object DocumentResolver {
    /** The OTG document of an "otg:/a/b" path, found from the granted tree root one name at a time. */
    @JvmStatic
    fun resolve(context: Context, path: String, isFile: Boolean): DocumentFile {
        // The !! operators throw if no OTG root is saved or the tree cannot be opened.
        var document = DocumentFile.fromTreeUri(context, AppSettings.otgRoot!!)!!
        for (name in path.removePrefix("otg:/").split('/').filter { it.isNotEmpty() }) {
            // A missing name throws here, so the caller gets either a document or an exception,
            // never null.
            document = document.findFile(name)!!
        }
        return document
    }
}
