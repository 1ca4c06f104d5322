/*
 * Sets each intro page's transparency from its position in the pager.
 */
package transformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Fades the intro pages in and out as they slide. */
class IntroPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // A position of 0.25 gives alpha 0.75, and at ±1 or beyond the page is fully transparent.
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - abs(position)
    }
}
