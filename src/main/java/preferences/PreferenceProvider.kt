/*
 * Opens, on each call, the private SharedPreferences file named after the package with a
 * "_preferences" suffix.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

object PreferenceProvider {
    /** The app's default preferences. */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
