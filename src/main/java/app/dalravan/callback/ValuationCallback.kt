/*
 * Turns the response of a fare-estimate request into the trip-change screen's price area. Every
 * entry point first runs the same GuardState check: modes "0" to "4" notify the pending callback,
 * and other modes clear it under the lock. After that, onSuccess passes the response to
 * handleValuation. handleValuation falls back to onError when the code is not 200, the body is
 * null or no fare is present. A success writes the fare to presenter.dimensionFares, fills
 * modifyCostText and discountText and enables the confirm button. A failure shows either the
 * not-open-city layouts or a failure text with the button disabled.
 */
package app.dalravan.callback

import app.util2.createTextBundle
import android.graphics.Color
import app.common.AppCommonUtils
import guard.GuardState
import app.log.LogUtils
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.StringUtils
import app.util2.ViewUtils2
import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter

/**
 * 估价请求回调
 *
 * 业务逻辑：
 * - 成功：显示估价金额，更新折扣信息
 * - 失败：显示错误信息
 */
class ValuationCallback(
    private val presenter: DalraVanChangeTripPresenter
) : NetCallback<CarTypeListResp> {

    /**
     * 估价请求开始
     *
     * @param tag 请求标识
     */
    override fun onStart(tag: String) {
        // 有待处理回调时：模式 "0"-"4" 通知回调，其余清除回调
        if (GuardState.callback != null) {
            // Returning early in modes "0" to "4" skips nothing, because no other work follows in
            // this method.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // 请求开始时不做 UI 操作
    }

    /**
     * 估价请求完成
     *
     * @param tag 请求标识
     */
    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // 请求完成时不做 UI 操作
    }

    /**
     * 估价请求成功
     *
     * @param tag 请求标识
     * @param code 响应码
     * @param response 估价响应数据
     * @param message 响应消息
     */
    override fun onSuccess(tag: String, code: Int, response: CarTypeListResp?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                    // handleValuation repeats the same GuardState check, so in modes "0" to "4" a
                    // single response notifies the callback more than once. In other modes the
                    // callback is already null by then, so the later checks are skipped.
                    handleValuation(tag, code, response, message)
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        handleValuation(tag, code, response, message)
    }

    /**
     * 估价请求错误
     *
     * @param tag 请求标识
     * @param code 错误码
     * @param message 错误消息
     */
    override fun onError(tag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        LogUtils.i("applog_ongoing_DalraVanChangeTripPresenter", "valuation -> fail -> [errorCode] : $code")
        // When the presenter has no view, a failure is only logged.
        if (presenter.view != null) {
            val view = presenter.view!!
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback!!.onGuardTriggered(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            // ============ 估价失败：显示错误信息 ============
            LogUtils.i("applog_ongoing_DalraVanChangeTripFragment", "valuationFailed...")
            // The view updates below, including the activity!! and getString calls, run only while
            // the fragment reports isAdded.
            if (view.isAdded) {
                // Failure passes -1 to setLoadingVisible, while handleValuation passes 0 on
                // success.
                view.setLoadingVisible(-1)
                // For code 10100 the message is shown in notOpenCityLayout and the normal layout
                // is hidden. handleValuation also calls onError with code 200 when no fare is
                // found, and that case takes the else branch.
                if (code == 10100) {
                    view.notOpenCityLayout?.setTargetStr(message)
                    ViewUtils2.setVisible(view.normalLayout, false)
                    ViewUtils2.setVisible(view.notOpenCityLayout, true)
                    ViewUtils2.setVisible(view.noOpenCityLayout, true)
                } else {
                    // 其他错误
                    ViewUtils2.setVisible(view.normalLayout, true)
                    ViewUtils2.setVisible(view.notOpenCityLayout, false)
                    ViewUtils2.setVisible(view.noOpenCityLayout, false)
                    ViewUtils2.setVisible(view.modifyCostText, true)
                    // 隐藏折扣文字
                    ViewUtils2.setVisible(view.discountText, false)
                    // 禁用修改按钮
                    view.confirmModifyButton?.isEnabled = false
                    // The failure text replaces any earlier price in modifyCostText. The confirm
                    // button stays disabled until a later successful estimate enables it.
                    val builder = PassengerUtils.createTextBundle(view.getString(R.string.estimates_of_failure))
                    builder.sizeDp(25, view.activity!!)
                    builder.color(Color.parseColor("#FC9153"))
                    builder.applyTo(view.modifyCostText)
                }
            }
        }
    }

    /**
     * 处理估价响应
     *
     * @param tag 请求标识
     * @param code 响应码
     * @param response 估价响应数据
     * @param message 响应消息
     */
    private fun handleValuation(tag: String, code: Int, response: CarTypeListResp?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // Both conditions must hold. For example, code 200 with a null response goes to onError
        // with code 200, which shows the generic failure text.
        if (code == 200 && response != null) {
            // 请求成功
            LogUtils.i("applog_ongoing_DalraVanChangeTripPresenter", "valuation -> success")
            // Only the first fare is used. An empty or missing list yields null here and is
            // handled as a failure.
            val dimensionFare = AppCommonUtils.getItemOrNull(response.singleDimensionFares, 0)
            if (dimensionFare == null) {
                onError(tag, code, message)
                return
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback!!.onGuardTriggered(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            // The fare is stored on the presenter before the view check, so it is kept even when
            // there is no view to update.
            presenter.dimensionFares = dimensionFare
            if (presenter.view != null) {
                val view = presenter.view!!
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.onGuardTriggered(arrayOf(1))
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                LogUtils.i("applog_ongoing_DalraVanChangeTripFragment", "valuationSuccess...")
                if (view.isAdded) {
                    view.setLoadingVisible(0)
                    // ============ 估价成功：根据折扣金额显示/隐藏折扣文本 ============
                    // 显示估价金额（总额）
                    ViewUtils2.setVisible(view.modifyCostText, true)
                    // The button is enabled here, but the check at the end of this branch can
                    // disable it again.
                    view.confirmModifyButton?.isEnabled = true
                    // The discounted fare is formatted to two decimals, so 35.5 becomes "35.50",
                    // followed by the yuan text in a smaller size.
                    val builder = PassengerUtils.createTextBundle(StringUtils.format("%.2f", dimensionFare.discountedFare))
                    builder.sizeDp(24, view.activity!!)
                    builder.color(Color.parseColor("#000000"))
                    builder.appendText(view.getString(R.string.yuan))
                    builder.sizeDp(12, view.activity!!)
                    builder.color(AppCommonUtils.getAppColor(R.color.color_text_A5A7AD))
                    builder.applyTo(view.modifyCostText)
                    // A discount of zero or less hides discountText. A positive value builds the
                    // prefix text, the amount and the yuan suffix.
                    val discount = dimensionFare.totalDiscountFare
                    if (discount > 0.0) {
                        ViewUtils2.setVisible(view.discountText, true)

                        if (GuardState.callback != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> {
                                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                                }
                                else -> {
                                    synchronized(GuardState.lock) {
                                        GuardState.callback = null
                                    }
                                }
                            }
                        }
                        // 优惠券来源类型为 9 时使用带上限的优惠文案
                        val isTopLimitCoupon = dimensionFare.marketingFareDetail != null &&
                            dimensionFare.marketingFareDetail?.couponMoneyDTO?.sourceType == 9
                        // The limit wording is chosen only when the coupon sourceType is exactly
                        // 9. A null marketingFareDetail or couponMoneyDTO makes the comparison
                        // false, so the plain discount text is used.
                        val discountBuilder = PassengerUtils.createTextBundle(
                            if (isTopLimitCoupon) AppCommonUtils.getStringRes(R.string.has_discount_limit)
                            else AppCommonUtils.getStringRes(R.string.has_discount)
                        )
                        // "%.02f" also gives two decimals, so a discount of 5 is shown as "5.00".
                        discountBuilder.appendText(StringUtils.format("%.02f", discount))
                        discountBuilder.color(AppCommonUtils.getAppColor(R.color.color_ff8533))
                        discountBuilder.appendText(AppCommonUtils.getStringRes(R.string.t3_yuan))
                        discountBuilder.applyTo(view.discountText)
                    } else {
                        ViewUtils2.setVisible(view.discountText, false)
                    }
                    // 等待司机确认时修改按钮不可点击
                    if (StringUtils.isEqual(
                            view.getString(R.string.express_wait_driver_confirm),
                            view.confirmModifyText?.text.toString()
                        )
                    ) {
                        // This runs after the button is enabled above. So whenever
                        // confirmModifyText shows the wait-for-driver text, the button ends up
                        // disabled, whatever the price.
                        view.confirmModifyButton?.isEnabled = false
                    }
                }
            }
        } else {
            // Any non-200 code, or a null body, is passed to onError with its original code and
            // message.
            onError(tag, code, message)
        }
    }
}
