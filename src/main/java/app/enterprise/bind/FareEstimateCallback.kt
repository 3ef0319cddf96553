/*
 * Turns a fare-estimate response into the estimated-fare line on the apply-car screen. Only the
 * first entry of the returned list is used. Its actPaid is truncated to two decimals and stored in
 * the view's applyParam, and the formatted text is shown in valuationFeeText, which is then made
 * visible. This callback shows no loading state. A non-200 code or an error changes nothing on
 * screen and only runs the shared PendingRequestHolder.GuardState check, as every other callback
 * here does.
 */
package app.enterprise.bind

import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.module.enterprise.data.entity.VehicleFareEntity
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import guard.PendingRequestHolder
import java.math.BigDecimal

/**
 * The list element type is nullable, but the first element is force-unwrapped, so it must be
 * non-null when the list is not empty.
 */
class FareEstimateCallback(val presenter: ApplyCarPresenter) : NetCallback<ListEntity<VehicleFareEntity?>> {

    /**
     * No showLoading here; the estimate updates the screen without a loading indicator.
     */
    override fun onStart(tag: String) {
        // Reports to the pending guard callback, or drops it when the mode is not a known one
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, result: ListEntity<VehicleFareEntity?>?, msg: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        // With no view the result is dropped, including the evaluateFare value that would have
        // been stored in applyParam.
        if (presenter.view == null) return

        // No else branch: a non-200 code neither calls onError nor hides or clears the fare
        // layout.
        if (code == 200) {
            val view = presenter.view!!
            if (PendingRequestHolder.GuardState.callback != null) {
                if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }

            // These defaults are used when the list is null or empty. applyParam.evaluateFare then
            // becomes 0.0, the text is set to null, and the layout is still shown.
            var evaluateFare = 0.0
            var fareShowText: String? = null

            if (result != null && result.list != null && result.list!!.size > 0) {
                // Only index 0 is read. Further entries in the list are ignored.
                val vehicleFareEntity: VehicleFareEntity = result.list!!.get(0)!!
                evaluateFare = vehicleFareEntity.actPaid

                val fare = CommonHelper.newStringBuilder("单程预估费用：")
                // BigDecimal.valueOf goes through the double's string form, and ROUND_DOWN
                // truncates toward zero. For example, actPaid 12.349 becomes 12.34, and -1.239
                // becomes -1.23.
                val costBigDicimail = BigDecimal.valueOf(evaluateFare).setScale(2, BigDecimal.ROUND_DOWN)

                if (PendingRequestHolder.GuardState.callback != null) {
                    if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
                // For 12.34 the resulting text is "单程预估费用：12.34元起，仅供参考".
                fareShowText = fare.append(costBigDicimail.toString())
                    .append("元起，仅供参考").toString()
            }

            // The untruncated actPaid is stored, so 12.349 stays 12.349 in applyParam while the
            // label shows 12.34.
            view.applyParam.evaluateFare = evaluateFare
            // Both valuationFeeText and valuationLayout are force-unwrapped, so the view must have
            // them bound before a 200 response arrives.
            view.valuationFeeText!!.setText(fareShowText)
            view.valuationLayout!!.setVisible(true)
        }
    }

    /**
     * Errors are not shown to the user. Only the guard check runs.
     */
    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
    }

    /**
     * Nothing to hide, since onStart showed no loading state.
     */
    override fun onComplete(tag: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
    }
}
