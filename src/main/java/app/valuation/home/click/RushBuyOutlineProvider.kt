package app.valuation.home.click

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.briletia.passenger.module.valuation.home.view.RushBuyBubbleTicketView

/**
 * Clips the rush-buy bubble to a capsule: the corner radius is half the view's height.
 */
class RushBuyOutlineProvider(val bubbleView: RushBuyBubbleTicketView) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
