/*
 * A footer for SmartRefreshLayout that turns a long upward drag into a load-more request for the
 * trip list. onMoving sets loadMorePending once the drag passes 40dp. When the layout then goes
 * from PullUpCanceled to None, onStateChanged consumes the flag. If a listener is set, the
 * fragment's footer is in state 1 and the fragment shows data, it moves the footer to state 2 and
 * calls requestTrips(false). The flag is cleared after every such transition, whether or not a
 * request was made.
 */
package com.briletia.passenger.order.view

import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.briletia.passenger.order.tripv2.TripFragment
import app.order.trip.callback.TripFooterCallback
import guard.PendingRequestHolder

class EmptyFooter @JvmOverloads constructor(
    context: Context
) : InternalAbstract(context, null, 0),
    RefreshFooter {

    @JvmField
    var loadMoreListener: OnLoadMoreListener? = null

    @JvmField
    var loadMorePending = false

    public override fun dispatchDraw(canvas: Canvas) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        super.dispatchDraw(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Measures the footer exactly 10px shorter than the height it was offered; for example, an
        // offer of 120px gives a height of exactly 110px.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) - 10, View.MeasureSpec.EXACTLY)
        )
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The 40dp threshold is converted to pixels, which is 120px at density 3. It counts only
        // while the finger is dragging. Once set, the flag stays true even if the drag falls back
        // under the threshold.
        if (isDragging && offset > SmartUtil.dp2px(40f)) {
            loadMorePending = true
        }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Only a pull-up that was released and went back to idle triggers loading here.
        if (oldState == RefreshState.PullUpCanceled && newState == RefreshState.None) {
            if (loadMorePending) {
                val listener = loadMoreListener
                if (listener != null) {
                    val fragment = (listener as TripFooterCallback).fragment
                    if (PendingRequestHolder.guardState != null) {
                        when (PendingRequestHolder.stateCode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.guardState = null
                            }
                        }
                    }
                    val state = fragment.adapter.footer.state
                    // The footer is set to state 2 before the request, so a second release on the
                    // same thread fails the state == 1 check and does not start another request.
                    if (state == 1 && fragment.viewState == TripFragment.ViewState.DATA) {
                        fragment.adapter.setFooterState(2)
                        fragment.requestTrips(false)
                    }
                }
            }
            // Cleared on every such transition, so the next pull-up must pass the threshold again.
            loadMorePending = false
        }
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    /**
     * Declares no methods; the only use shown reads the listener as a TripFooterCallback.
     */
    interface OnLoadMoreListener
}
