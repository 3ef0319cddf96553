package app.order.going

import android.view.View

/**
 * Posted a second after a later page failed: the footer's failure text goes and the list scrolls
 * back up by its height, so scrolling down again asks for the page again.
 */
class ScrollUpRunnable(private val fragment: GoingOrderFragment) : Runnable {
    override fun run() {
        val height = fragment.loadingText.height
        fragment.loadingText.visibility = View.GONE
        fragment.loaded = true
        fragment.recyclerView.smoothScrollBy(0, -height)
    }
}
