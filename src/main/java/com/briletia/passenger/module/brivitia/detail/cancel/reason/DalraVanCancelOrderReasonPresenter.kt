/*
 * Fetches the cancel reasons for an order and submits the reason the passenger picked. Both
 * requests are ModelNetMaps tagged with netGroup and sent through NetRequestHandler. Reason
 * results go to CancelReasonCallback, which gets this presenter. A submission drives the view
 * through its callback: onStart shows loading, onSuccess closes the screen on code 200 or 10101
 * and otherwise hands off to onError, which logs and toasts the message, and onComplete dismisses
 * loading.
 */
package com.briletia.passenger.module.brivitia.detail.cancel.reason

import app.common.AppCommonUtils
import app.home.HomeManager
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showShortText
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.OrderConfirmDetailEntity
import express.cancel.reason.CancelOrderReasonFragment
import express.cancel.reason.CancelReasonCallback
import guard.GuardState
import javax.inject.Inject

/**
 * 描述: 快送乘客取消订单
 *
 *
 */
class DalraVanCancelOrderReasonPresenter @Inject constructor(view: CancelOrderReasonFragment) : BasePresenter<CancelOrderReasonFragment>(view) {

    /**
     * Loads the cancel reasons and the block-list config for this order into the view.
     */
    fun getCancelOrderReasons() {
        logDefault("t3log_ongoing_CancelOrderReasonPresenter", "getCancelOrderReasons -> route/cancel/cause")
        val map = ModelNetMap("passenger/v1/route/cancel/cause", netGroup)
        // view!! throws if the view is already detached, so call this only while the fragment is
        // attached.
        map.put("orderUuid", view!!.extendDelegate.orderUuid)
        // Passing this lets the callback deliver the reasons back to this presenter.
        NetRequestHandler.getInstance(null).request(map, CancelReasonCallback(this))
    }

    /**
     * 提交取消订单的原因
     *
     * @param cancelMsg   原因
     * @param cancelOther 其他原因
     */
    fun submitCancelReason(cancelMsg: String?, cancelOther: String?, orderId: String?, tagId: String?, ignoreDeadwood: Boolean) {
        // Runtime guard hook: dispatch while the mode is active, otherwise release the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        logDefault("t3log_ongoing_CancelOrderReasonPresenter", "cancelCause -> route/confirmCancel/cause")
        // When AppCommonUtils.isEmptyString reports orderId empty, the current order id from
        // HomeManager is used instead.
        val uuid: String? = if (AppCommonUtils.isEmptyString(orderId)) {
            HomeManager.getInstance().orderId
        } else {
            orderId
        }
        val map = ModelNetMap("passenger/v1/route/confirmCancel/cause", netGroup)
        map.put("orderUuid", uuid)
        map.put("cancelMsg", cancelMsg)
        map.put("cancelOther", cancelOther)
        map.put("tagId", tagId)
        // ignoreDeadwood is sent unchanged as blockFlag.
        map.put("blockFlag", ignoreDeadwood)
        NetRequestHandler.getInstance(null).request(map, object : NetCallback<OrderConfirmDetailEntity> {
            override fun onStart(requestId: String) {
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                // Loading shows with empty text; onComplete dismisses it.
                view?.showLoadingWithText("")
            }

            override fun onSuccess(requestId: String, code: Int, data: OrderConfirmDetailEntity?, message: String) {
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                val entity = data as OrderConfirmDetailEntity?
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                // 10101 is handled exactly like 200; any other code, for example 500, goes down
                // the failure path with the same requestId and message.
                if (code == 200 || 10101 == code) {
                    // The screen is closed only while a view is attached; otherwise a success does
                    // nothing visible.
                    if (view != null) {
                        logDefault("t3log_ongoing_CancelOrderReasonPresenter", "cancelCause -> success -> onBackPressedImpl")
                        view?.onBackPressedImpl()
                    }
                } else {
                    // Called directly, so a non-success code logs and toasts just like a transport
                    // failure.
                    onError(requestId, code, message)
                }
            }

            override fun onError(requestId: String, code: Int, message: String) {
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                // The code is logged so a failure can be told apart from a rejected code.
                logDefault("t3log_ongoing_CancelOrderReasonPresenter", "cancelCause -> failed, [errorCode] : $code")
                // The server message is shown as a short toast.
                PassengerUtils.showShortText(message)
            }

            override fun onComplete(requestId: String) {
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                // Clears the loading shown in onStart.
                view?.dismissLoading()
            }

        })
    }
}
