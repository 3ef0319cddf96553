/*
 * Turns pull-to-refresh and load-more gestures on the schedule list into record reloads through
 * the fragment's presenter. onRefresh calls loadRecords(false) and onLoadMore calls
 * loadRecords(true). Each handler first checks the shared GuardState callback. With a flag of 0 to
 * 4 it dispatches and then loads. Otherwise it clears the callback under GuardState.lock and loads
 * afterwards, so every path ends in exactly one loadRecords call.
 */
package enterprise.schedule.carapply

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import guard.GuardState

open class ApplyRefreshListener(@JvmField val fragment: CarApplyScheduleFragment) :
    OnRefreshLoadMoreListener {
    /**
     * Passes true, the one argument that sets it apart from onRefresh.
     */
    override fun onLoadMore(layout: RefreshLayout) {
        val arrayOfInitDouble = arrayOf(1)
        // Known flags notify the guard callback, anything else clears it
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(true)
                    // Returning here keeps the final loadRecords below from running a second time
                    // for the same gesture.
                    return
                }
                "1" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(true)
                    return
                }
                "2" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(true)
                    return
                }
                "3" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(true)
                    return
                }
                "4" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(true)
                    return
                }
                else -> {
                    // Only the callback is cleared. Control falls through to the loadRecords call
                    // after the if, so the list still loads.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        fragment.presenter.loadRecords(true)
    }

    /**
     * Mirrors onLoadMore with false as the loadRecords argument. The flag branches only decide
     * whether the callback is notified or cleared, never whether loading happens.
     */
    override fun onRefresh(layout: RefreshLayout) {
        val arrayOfInitDouble = arrayOf(1)
        // Known flags notify the guard callback, anything else clears it
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(false)
                    return
                }
                "1" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(false)
                    return
                }
                "2" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(false)
                    return
                }
                "3" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(false)
                    return
                }
                "4" -> {
                    GuardState.callback.dispatch(arrayOfInitDouble)
                    fragment.presenter.loadRecords(false)
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Reached when no callback was set or it was just cleared.
        fragment.presenter.loadRecords(false)
    }

}
