/*
 * On click, saves the chosen app as its category's default in the activity's preferences, then
 * starts the stored intent.
 */
package app.dialog

import android.content.Intent
import android.view.View
import apps.AppItem
import com.filemanager.ui.activities.superclasses.PreferenceActivity
import common.Logger

class SaveAppPreferenceClickListener(val item: AppItem, val fragment: AppChooserFragment, val lastAppIntent: Intent) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editor = (fragment.activity as PreferenceActivity).preferences.edit()
        // The key is the category plus "_DEFAULT"; the value is package and activity joined by one
        // space. A null target writes "null" into both.
        editor.putString("${item.target?.category}_DEFAULT", String.format("%s %s", item.target?.packageName, item.target?.activityName)).apply()
        Logger.startIntent(fragment.requireContext(), lastAppIntent)
    }
}
