/*
 * Turns a fee detail reply into a dialog that lists cost items. On code 200 with a view and
 * non-null data, each cost item becomes a CostItemsVO and a total row built from actPaid is
 * appended. FeeChangeDialog then opens with the source string and a FeeChangeBinder wrapping this
 * callback. Other codes go to onError, which only logs the message. Each callback method begins
 * with the same GuardState dispatch-or-clear step.
 */
package app.express.detail

import guard.GuardState
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.baselib.data.entity.T3FeeDetailEntity
import com.briletia.passenger.base.entity.vo.CostItemsVO
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.module.brivitia.fee.FeeChangeDialog

class FeeDetailCallback(val presenter: DalraVanPresenter, private val source: String) : NetCallback<T3FeeDetailEntity> {

    override fun onError(tag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                    // In modes "0" to "4" the log is written inside the guard block and the method
                    // returns, so it is written once either way.
                    CommonHelper.logConcatTwo(message, "", "DalraVanPresenter")
                    return
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        CommonHelper.logConcatTwo(message, "", "DalraVanPresenter")
    }

    override fun onSuccess(tag: String, code: Int, data: T3FeeDetailEntity?, message: String) {
        var detail: T3FeeDetailEntity? = null

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // The cast only restates the declared type; a null payload passes through and is rejected
        // below.
        detail = data as T3FeeDetailEntity?

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (code == 200) {
            // Without a view or without data, the reply is dropped silently with no log.
            val fragment = presenter.view ?: return

            if (detail == null) return

            val feeList = ArrayList<CostItemsVO>()

            // costItems is asserted non-null, so a null list throws here even though the entity
            // itself was checked.
            for (costItem in detail.costItems!!) {
                val fee = CostItemsVO.createFrom(costItem)
                feeList.add(fee)
            }

            // The total row is always appended last, so an empty cost list still yields one row.
            feeList.add(CostItemsVO("费用合计", CommonHelper.newStringBuilder("").append(detail.actPaid).toString(), false))

            FeeChangeDialog.startAction(fragment.activity, feeList, this@FeeDetailCallback.source, FeeChangeBinder(this))
        } else {
            onError(tag, code, message)
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onStart(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
