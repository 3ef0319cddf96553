/*
 * Requests the pay channel list for an order and hands the result to whichever ChannelCallback is
 * set. setCallback stores the receiver. loadChannelList sends the request with only the optional
 * fields that carry a value. The NetCallback removes channels without a pay name before calling
 * onChannelsLoaded, or calls onLoadFailed on a non-200 code or a missing list. With no callback
 * set, both outcomes are dropped. The same GuardState check as in getView runs at each step.
 */
package app.pay.cashier.request

import android.text.TextUtils
import app.net.callback.NetCallback
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import app.util.CommonHelper
import guard.GuardState
import app.common.AppCommonUtils

/**
 * 支付渠道列表Presenter
 */
class PaymentChannelPresenter {

    /**
     * One presenter is shared by all callers, so a later setCallback replaces whatever receiver
     * was set before.
     */
    companion object {
        private var instance: PaymentChannelPresenter? = null

        @JvmStatic
        fun getInstance(): PaymentChannelPresenter? {
            if (null == instance) {
                synchronized(PaymentChannelPresenter::class.java) {
                    if (null == instance) {
                        instance = PaymentChannelPresenter()
                    }
                }
            }
            return instance
        }
    }

    private var view: ChannelCallback? = null

    /**
     * Each read of the callback notifies GuardState's listener for modes "0" to "4". For any other
     * mode it clears the listener under GuardState.lock.
     */
    fun getView(): ChannelCallback? {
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

    /**
     * The receiver is looked up through getView only when the reply arrives, so whichever callback
     * is set at that moment gets the result.
     */
    interface ChannelCallback {
        fun onLoadFailed()
        fun onChannelsLoaded(entity: ListEntity<PaymentCashierTypeBean>)
    }

    /**
     * Setting a callback replaces the previous one; a detached view clears it with null.
     */
    fun setCallback(callback: ChannelCallback?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        this@PaymentChannelPresenter.view = callback
    }


    fun loadChannelList(orderUuid: String?, productLine: String?,
                        adCode: String?, lastPayType: Int,
                        isQuickPass: Boolean?,
                        expandBizLine: Int) {
        // A null orderUuid throws on the non-null assertion. adCode and productLine are sent only
        // when non-empty. lastPayType and expandBizLine are sent only when above zero, so 0 or a
        // negative value leaves them out. isQuickPass is sent only when non-null.
        val map = CommonHelper.newModelNetMap("payment/v3/channel/list",
            "orderUuid", orderUuid!!)
        if (!TextUtils.isEmpty(adCode)) {
            map.put("adCode", adCode)
        }
        if (!TextUtils.isEmpty(productLine)) {
            map.put("productLine", productLine)
        }
        if (lastPayType > 0) {
            map.put("lastPayType", lastPayType)
        }
        if (isQuickPass != null){
            map.put("isQuickPass", isQuickPass)
        }
        if (expandBizLine > 0) {
            map.put("expandBizLine", expandBizLine)
        }
        AppCommonUtils.getNetService().request(map, object : NetCallback<ListEntity<PaymentCashierTypeBean>> { // the type the data is parsed to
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
                @Suppress("UNCHECKED_CAST")
                val entity = data
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                // A 200 code also needs a non-null list; otherwise the reply takes the onError
                // path.
                if (code == 200 && entity != null && entity.list != null) {
                    if (getView() != null) {
                        // The list is edited in place through its iterator. Null beans stay, and
                        // beans whose payName is null or empty are removed. For example, [a named
                        // "X", b named ""] reaches onChannelsLoaded as [a].
                        var iterator = (entity.list as MutableList<PaymentCashierTypeBean>).iterator()
                        while (iterator.hasNext()) {
                            val bean = iterator.next()
                            if (bean != null && TextUtils.isEmpty(bean.payName)) {
                                iterator.remove()
                            }
                        }
                        getView()?.onChannelsLoaded(entity)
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
                // Without a callback, the failure is not reported anywhere.
                if (getView() != null) {
                    getView()?.onLoadFailed()
                }
            }

            // Completion does nothing beyond the GuardState check.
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
