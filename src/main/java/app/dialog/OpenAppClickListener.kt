/*
 * On click, records the chosen app as the last one used, then starts the stored intent.
 */
package app.dialog

import android.content.Intent
import android.view.View
import apps.AppItem
import com.filemanager.ui.activities.superclasses.PreferenceActivity
import common.Logger

class OpenAppClickListener(val item: AppItem, val fragment: AppChooserFragment, val lastAppIntent: Intent) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The fragment's activity must be a PreferenceActivity, or this cast throws.
        AppChooserFragment.Launcher.rememberLastApp(item, fragment.activity as PreferenceActivity)
        Logger.startIntent(fragment.requireContext(), lastAppIntent)
    }
}
