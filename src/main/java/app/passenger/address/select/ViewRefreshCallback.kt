/*
 * After the hook check, asks the fragment to run handleInitData again if the presenter still has a
 * view; otherwise does nothing.
 */
package app.passenger.address.select

import app.callback2.VoidCallback
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import trace.TraceState

class ViewRefreshCallback(
    val presenter: SelectDestPresenterV2,
) : VoidCallback {

    /**
     * If the view is of any type other than SelectDestFragmentV2, the cast throws
     * ClassCastException.
     */
    override fun call() {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }

        // 仅在 View 存活时触发
        if (presenter.view != null) {
            (presenter.view as SelectDestFragmentV2).handleInitData()
        }
    }
}
