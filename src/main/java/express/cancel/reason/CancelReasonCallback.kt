/*
 * Network callback that loads order cancellation reasons into the view of the cancel-reason
 * presenter. onStart shows a loading indicator and onComplete hides it. onSuccess with code 200
 * fills the block-list banner and the reason list, and any other code goes to onError, which logs
 * the code and shows the message as a short toast. Each step first records to or clears the shared
 * trace recorder. The class is open, so a subclass can override these steps.
 */
package express.cancel.reason

import android.view.View
import app.net.callback.NetCallback
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.module.brivitia.data.OrderCancelReasonEntity
import com.briletia.passenger.module.brivitia.detail.cancel.reason.DalraVanCancelOrderReasonPresenter
import trace.TraceState

open class CancelReasonCallback(
    val presenter: DalraVanCancelOrderReasonPresenter
) : NetCallback<OrderCancelReasonEntity> {

    override fun onStart(url: String) {
        // 记录器模式为 0~4 时记录一次，否则清空记录器
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        // Nothing is shown if the presenter has no view at that moment.
        if (presenter.view != null) presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(
        url: String,
        code: Int,
        data: OrderCancelReasonEntity?,
        errorMsg: String
    ) {
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        // The cast keeps null, and a null entity with code 200 leaves the view as it was.
        val entity = data as OrderCancelReasonEntity?
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }

        // Only code 200 counts as success. Any other code, for example 500, goes to onError with
        // the same url and message.
        if (code == 200) {
            if (presenter.view != null) {
                val view = presenter.view!!
                logDefault("t3log_ongoing_CancelOrderReasonPresenter", "getCancelOrderReasons -> success -> onCancelOrderReasonsSuccess")
                if (TraceState.tracer != null) {
                    when (TraceState.mode) {
                        "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                        else -> synchronized(TraceState.lock) {
                            TraceState.tracer = null
                        }
                    }
                }
                if (entity != null) {
                    // The banner is hidden first, so the block state from an earlier load does not
                    // stay when the new config turns blocking off.
                    view.blackListLayout.setVisibility(View.GONE)
                    val configMap = entity.configMap
                    // When blocking is available, both hints are saved on the view as the dialog
                    // title and message, and only the title is shown in the banner.
                    if (configMap != null && configMap.isBlockAvailable) {
                        view.dialogTitle = configMap.blockHint
                        view.dialogMessage = configMap.submitHint
                        view.blackListLayout.setVisibility(View.VISIBLE)
                        view.blackListTitle.setText(view.dialogTitle)
                    }

                    val datas: List<OrderCancelReasonEntity.CancelReasonEntitiy>? = entity.list
                    // A null or empty list keeps the adapter's current items. Otherwise the items
                    // are replaced in full and the whole list is redrawn.
                    if (!datas.isNullOrEmpty()) {
                        view.reasonAdapter.items.clear()
                        view.reasonAdapter.items.addAll(datas)
                        view.reasonAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // Non-200 responses take the same path as onError: the code is logged and errorMsg is
            // shown.
            onError(url, code, errorMsg)
        }
    }

    override fun onComplete(url: String) {
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        // Hides the indicator that onStart showed, and does nothing if the view is gone.
        if (presenter.view != null) presenter.view?.dismissLoading()
    }


    override fun onError(
        url: String,
        code: Int,
        errorMsg: String
    ) {
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        logDefault("t3log_ongoing_CancelOrderReasonPresenter", "getCancelOrderReasons -> failed, [errorCode] : " + code)
        PassengerUtils.showShortText(errorMsg)
    }
}
