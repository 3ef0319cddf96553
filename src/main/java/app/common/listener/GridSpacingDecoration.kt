package app.common.listener

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the same offsets, read from the map under "left_decoration", "top_decoration",
 * "right_decoration" and "bottom_decoration" (pixels); a missing key leaves that side at 0.
 */
class GridSpacingDecoration(private val decorations: Map<String, Int>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = decorations["left_decoration"] ?: 0
        outRect.top = decorations["top_decoration"] ?: 0
        outRect.right = decorations["right_decoration"] ?: 0
        outRect.bottom = decorations["bottom_decoration"] ?: 0
    }
}
