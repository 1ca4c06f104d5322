/*
 * Opens an installed app by package name, returning silently on a null context, a null name, or a
 * package with no launch intent.
 */
package app.utils

import android.content.Context

object FileOperations {
    /** Starts the launcher activity of this installed package; a package without one is left alone. */
    fun openApp(context: Context?, packageName: String?) {
        val intent = context?.packageManager?.getLaunchIntentForPackage(packageName ?: return) ?: return
        context.startActivity(intent)
    }
}
