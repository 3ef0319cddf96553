/*
 * Fetches the pay channel list for an order and merges the server's reply into the cashier view's
 * own channel list. loadPayChannels builds the request. The anonymous NetCallback updates the view
 * found through getView on success. On failure it falls back to the view's default channels in
 * onError, which onSuccess also calls for a non-200 code or missing data. Both paths end by asking
 * the view's adapter to redraw. Each callback step and each getView call first runs a GuardState
 * check that either notifies the listener or drops it, depending on GuardState.mode.
 */
package app.pay.cashier.request

import android.text.TextUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.GuardState
import java.util.ArrayList

/**
 * 支付渠道Presenter
 */
class PaymentCashierPresenter2 {
    /**
     * Holds the single lazily created presenter, so the view field is shared by every caller of
     * getInstance.
     */
    companion object {
        private var instance: PaymentCashierPresenter2? = null

        @JvmStatic
        fun getInstance(): PaymentCashierPresenter2? {
            if (null == instance) {
                synchronized(PaymentCashierPresenter2::class.java) {
                    if (null == instance) {
                        instance = PaymentCashierPresenter2()
                    }
                }
            }
            return instance
        }
    }

    internal var view: PaymentCashierView? = null

    /**
     * Besides returning the view, reports to GuardState. A listener with mode "0" to "4" gets
     * onEvent with [1]. Any other mode clears the listener under GuardState.lock, so later checks
     * in this class skip it.
     */
    fun getView(): PaymentCashierView? {
        //模式为0-4时通知监听器，否则清空监听器
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return view
    }

    fun loadPayChannels(orderUuid: String?, productLine: String?, cityCode: String?) {
        // orderUuid is asserted non-null, so a null id throws before any request is sent. cityCode
        // and productLine are added only when non-empty.
        val map = CommonHelper.newModelNetMap("common/v3/payChannelList", "orderUuid", orderUuid!!)
        if (!TextUtils.isEmpty(cityCode)) {
            map.put("cityCode", cityCode)
        }
        if (!TextUtils.isEmpty(productLine)) {
            map.put("productLine", productLine) //业务产品线
        }

        //请求支付渠道列表
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<ListEntity<PaymentCashierTypeBean>> {
            // The start step only runs the GuardState check and does not touch the view.
            override fun onStart(requestId: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
            }

            override fun onSuccess(requestId: String, code: Int, data: ListEntity<PaymentCashierTypeBean>?, message: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                // A null payload falls through to onError.
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                // Only a 200 code with a payload updates the list. Anything else gets the
                // default-list handling of onError.
                if (code == 200 && data != null) {
                    if (getView() != null) {
                        val view = getView()!!
                        if (GuardState.listener != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.listener = null
                                }
                            }
                        }

                        val payChannels = view.payTypeList
                        // A missing or empty local list is first filled by loadPayTypes, because
                        // the merge below can only update channels the view already holds.
                        if (null == payChannels || payChannels.size == 0) {
                            view.loadPayTypes()
                        }
                        val list = data.list
                        val mergedPayChannels = ArrayList<PaymentCashierTypeBean>()
                        if (list != null && list.size > 0) {
                            // Keeps the selection only if the server still offers that channel,
                            // and otherwise resets it to -1. Each miss sets -1, but a later hit
                            // restores the saved payType. For example, selected 3 with server
                            // channels [1, 3] goes to -1 and then back to 3, while [1, 2] ends at
                            // -1.
                            val payType = view.selectedPayChannel
                            if (-1 != payType) {
                                for (bean in list) {
                                    if (payType == bean.getPayChannel()) {
                                        view.selectedPayChannel = bean.getPayChannel()
                                        break
                                    } else {
                                        view.selectedPayChannel = -1
                                    }
                                }
                            }
                            // Walks the server list in order and, for each entry, finds the first
                            // local bean with the same channel. That local bean takes the server's
                            // tags, flags and no-password texts, then joins the merged list. The
                            // result follows server order and holds only channels both sides know:
                            // local [1, 2, 3] with server [3, 1, 5] gives [3, 1]. A channel the
                            // server repeats adds the same local bean twice.
                            var i = 0
                            while (i < list.size) {
                                var j = 0
                                while (j < view.payTypeList.size) {
                                    val current = view.payTypeList[j]
                                    val latest = list[i]
                                    if (current.getPayChannel() == latest.getPayChannel()) {
                                        current.setDiscountTags(latest.getDiscountTags())
                                        current.setRecommendFlag(latest.recommendFlag) //是否推荐标签
                                        current.setChannelPreferenceFlag(latest.isChannelPreferenceFlag()) //是否有优惠
                                        current.setChannelPreferenceMsg(latest.channelPreferenceMsg)
                                        current.setNoPasswordIcon(latest.noPasswordIcon) //免密支付Icon
                                        current.setNoPasswordTitle(latest.noPasswordTitle) //免密支付标题

                                        current.setNoPasswordSubTitle(latest.noPasswordSubTitle) //免密支付小标题
                                        current.setShowNoPassword(latest.isShowNoPassword) //是否显示免密支付
                                        // The checked state follows the selection settled above,
                                        // so with -1 no merged bean is checked.
                                        current.isChecked = (view.selectedPayChannel == current.getPayChannel())
                                        mergedPayChannels.add(current)
                                        break
                                    }
                                    j++
                                }
                                i++
                            }

                            // When a coupon deduction applies, no merged channel shows a channel
                            // preference.
                            if (view.couponDeductFlag) {
                                for (bean in mergedPayChannels) {
                                    bean.setChannelPreferenceFlag(false)
                                }
                            }
                            // The view's list is replaced only when the server list had entries.
                            // An empty server list leaves it unchanged, though the adapter is
                            // still told to redraw.
                            view.payTypeList.clear()
                            view.payTypeList.addAll(mergedPayChannels)
                        }
                        view.payTypeAdapter.notifyDataSetChanged()
                    }
                } else {
                    onError(requestId, code, message)
                }
            }

            override fun onError(requestId: String, code: Int, message: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                //错误数据给默认值
                if (getView() != null) {
                    // With no view attached, nothing happens. Otherwise the view reloads its
                    // default channels and this code checks one bean: the one matching the current
                    // selection, or the first entry when the selection is -1. A selection not
                    // found among the defaults leaves every bean unchecked here.
                    val view = getView()!!
                    if (GuardState.listener != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.listener = null
                            }
                        }
                    }
                    view.loadPayTypes()

                    if (-1 != view.selectedPayChannel) {
                        for (bean in view.payTypeList) {
                            if (view.selectedPayChannel == bean.getPayChannel()) {
                                bean.isChecked = true
                                break
                            }
                        }
                    } else {
                        view.payTypeList[0].isChecked = true
                    }
                    view.payTypeAdapter.notifyDataSetChanged()
                }
            }

            // Completion only runs the GuardState check.
            override fun onComplete(requestId: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
            }
        })
    }

}
