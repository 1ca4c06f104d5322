/*
 * Gives every RecyclerView item a 16-pixel margin on all four sides, so neighbouring items end up
 * 32 pixels apart.
 */
package app.data

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration :
    RecyclerView.ItemDecoration() {

    private val spacing: Int = 16

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // These are raw pixels, not dp, so the gap looks smaller on denser screens.
        outRect.top = spacing
        outRect.bottom = spacing
        outRect.left = spacing
        outRect.right = spacing
    }
}
