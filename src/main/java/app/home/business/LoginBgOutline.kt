package app.home.business

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the top corners of the home body's login background image by the page's
 * offset (dp_8); the bottom edge is drawn past the view so only the top is rounded.
 */
class LoginBgOutline(val fragment: HomeFragment) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = fragment.topOffset.toFloat()
        outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
    }
}
