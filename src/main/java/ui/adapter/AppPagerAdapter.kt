/*
 * Pages through the IntroFragment instances in fragments, which callers fill before paging; only
 * the current page reaches resumed state.
 */
package ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import app.settings2.IntroFragment
import java.util.ArrayList

class AppPagerAdapter(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var fragments: ArrayList<IntroFragment> = ArrayList()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // position must be below fragments.size or this throws.
        return fragments[position]
    }
}
