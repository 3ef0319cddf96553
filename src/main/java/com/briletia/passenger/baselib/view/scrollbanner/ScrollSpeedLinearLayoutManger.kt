/*
 * Lays out a RecyclerView as a plain LinearLayoutManager but replaces the smooth scroll to a
 * position. Each request builds a fresh LinearSmoothScroller whose timing is fixed rather than
 * based on distance. Programmatic scrolls, such as moving a banner to its next page, therefore
 * take a steady time however far they travel.
 */
package com.briletia.passenger.baselib.view.scrollbanner

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import guard.PendingRequestHolder

open class ScrollSpeedLinearLayoutManger(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Creates a new scroller for each call and starts it, and startSmoothScroll replaces any
     * smooth scroll that is already running.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // Returns 200 ms for any dx, including 0, so a 100 px step and a 2000 px step last
            // equally long.
            public override fun calculateTimeForScrolling(dx: Int): Int {
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.status) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                return 200
            }
        }
        // The target has to be set before the scroller starts, because the scroller looks up the
        // target view from it once running.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

}
