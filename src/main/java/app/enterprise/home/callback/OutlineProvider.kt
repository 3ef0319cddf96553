package app.enterprise.home.callback

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the top corners of the enterprise body's background image by the page's dp_8 offset; the
 * bottom edge is drawn past the view so only the top is rounded (as HomeOutline on the home page).
 */
class OutlineProvider(val fragment: EnterpriseFragment) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = fragment.dp8Px.toFloat()
        outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
    }
}
