package app.order.going

import com.briletia.componentbusiness.R

/**
 * Posted once the last page has come: the footer says there are no more orders.
 */
class NoMoreTextRunnable(private val fragment: GoingOrderFragment) : Runnable {
    override fun run() {
        fragment.loadingText.setText(R.string.going_order_no_more)
    }
}
