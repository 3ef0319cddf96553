/*
 * Posted by CarouselSnapper: sets pageSize from lastOffset, scrolls to currentPosition, and resets
 * the scales.
 */
package app.map.carousel

class SnapScrollTask(val carousel: CarouselSnapper) : Runnable {
    override fun run() {
        carousel.pageSize = carousel.lastOffset
        carousel.recyclerView!!.smoothScrollToPosition(carousel.currentPosition)
        carousel.applyScale(0)
    }
}
