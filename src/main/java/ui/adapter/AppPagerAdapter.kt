package ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.i0_2
import app.settings2.IntroFragment
import java.util.ArrayList

class AppPagerAdapter(activity: FragmentActivity) :
    i0_2(activity.supportFragmentManager, 1) {
    var fragments: ArrayList<IntroFragment> = ArrayList()

    /**
     * The page count always equals the size of fragments, so fill that list before the pager reads
     * it.
     */
    override fun c(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance, so each position maps to one fixed fragment. An out-of-range
     * position throws.
     */
    override fun k(position: Int): Fragment {
        return fragments[position]
    }
}
