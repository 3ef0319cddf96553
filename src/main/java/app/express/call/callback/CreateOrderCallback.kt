/*
 * Acts as a PayDialogCallback that places an order through ExpressCallPresenter.createOrderDirect.
 * It uses the presenter, order params and optional callback it was built with, and passes false as
 * the last argument. Each callback first runs the GuardState report-or-clear check.
 */
package app.express.call.callback

import app.util2.Action1
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import app.pay.dialog.PayDialogCallback
import guard.GuardState

class CreateOrderCallback(
    private val presenter: ExpressCallPresenter,
    private val orderParam: ExpressCreateOrderParamEntity,
    private val callback: Action1<*>?
) : PayDialogCallback {

    override fun onRangeChanged(newStart: Int, newEnd: Int) {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // An order is placed only when the new range end is 0. For example, (2, 0) places an order
        // while (0, 3) does nothing.
        if (newEnd == 0) {
            ExpressCallPresenter.createOrderDirect(presenter, orderParam, callback, false)
        }
    }

    override fun onIndexChanged(newIndex: Int) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Unlike onRangeChanged, every index change places an order, whatever newIndex is.
        ExpressCallPresenter.createOrderDirect(presenter, orderParam, callback, false)
    }
}
