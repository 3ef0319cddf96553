/*
 * Shows the shortcut addresses once they arrive. It returns silently when the presenter has no
 * view. Otherwise it logs the list, passes it to the fragment's address list view, and calls
 * reportIfReady(1) on the fragment's state controller. The hook check runs up to three times per
 * call: before the view guard, before logging, and before the state report.
 */
package app.passenger.address.select

import app.util.CommonHelper
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import trace.TraceState

class ShowCommonAddressConsumer(
    val presenter: SelectDestPresenterV2,
) : Consumer<List<AddressEntity>?> {

    override fun accept(commonAddresses: List<AddressEntity>?) {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }

        // 守卫：View 不存在时静默丢弃
        if (presenter.view == null) {
            return
        }

        val view = presenter.view
        view as SelectDestFragmentV2

        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }

        // A null list is logged as empty, but setShortcutAddresses below receives the original
        // value, even when it is null.
        CommonHelper.appendListAndLog(commonAddresses ?: emptyList<AddressEntity>(), CommonHelper.newStringBuilder("showCommonAddress -> "), "SelectDestFragmentV2")

        view.addressListView.setShortcutAddresses(commonAddresses)

        val stateController = view.stateController
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }
        stateController.reportIfReady(1)
    }
}
