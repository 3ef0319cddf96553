/*
 * Handles the response of the network request that loads the pay types for a chartered prepay
 * order, and drives the view held by the presenter. onStart shows a loading state and onComplete
 * dismisses it. onSuccess merges the server's channels into the view's local payTypes list,
 * restores the saved choice and refreshes the adapter. A non-200 code or onError shows the full
 * local list instead. Each callback first runs the CallMonitor check, which records when a handler
 * is set and mode is "0" to "4", and otherwise clears the handler under CallMonitor.lock.
 */
package chartered.advancepay.dialog

import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton

import app.net.callback.NetCallback
import app.util2.PreferenceStore
import monitor.CallMonitor

/**
 * The view is read through presenter on every callback rather than cached, so a view that has gone
 * null between calls is skipped, not touched.
 */
class ChargedPrePayCallback (val presenter : CharteredPrePayPresenter) : NetCallback<ListEntity<OrderPayTypeEntity>> {

    override fun onStart(tag: String) {
        // Once a mode outside "0" to "4" clears the handler, every later check in this class finds
        // it null and skips the block.
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        // The loading message is passed as an empty string.
        if (presenter.view != null) presenter.view!!.showLoadingWithMessage("")
    }

    override fun onComplete(tag: String) {
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        //刷新UI
        if (presenter.view != null) presenter.view!!.dismissLoading()
    }

    /**
     * A non-200 code is routed to onError, so the user sees the full local pay type list rather
     * than a merged one.
     */
    override fun onSuccess(tag: String, code: Int, data: ListEntity<OrderPayTypeEntity>?, message: String) {
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }

        if (presenter.view == null) return
        if (code != 200) {
            onError(tag, code, message)
            return
        }
        // With a null body this returns before showContent, the button update and the adapter
        // refresh.
        if (presenter.view == null || data == null) return
        val payView = presenter.view!!
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }

        //刷新UI
        payView.showContent()
        if (payView.payButton != null) {
            payView.payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            // The pay button becomes clickable only while the agreement box is checked; its
            // loading state is reset to ENABLE either way.
            if (payView.agreementChecked) payView.payButton!!.setEnabled(true) else payView.payButton!!.setEnabled(
                false
            )
        }

        //读取上次选择的支付方式
        val preferences: PreferenceStore? = payView.payPreferences
        // The saved channel is stored under "select_pay_type", and -1 means no choice; the !!
        // throws if getInt returns null.
        if (preferences != null) payView.selectedPayType = preferences.getInt(
            "select_pay_type",
            -1
        )!!

        //初始化支付类型
        if (payView.payTypes == null || payView.payTypes.size == 0) payView.fillPayTypes()

        //获取接口端支持的支付类型
        val availablePayTypes: List<OrderPayTypeEntity>? = data?.list
        val tmpPayTypes: MutableList<OrderPayTypeEntity> = ArrayList()

        // A null or empty server list leaves payTypes and selectedPayType as they are, and only
        // the adapter refresh follows.
        if (availablePayTypes != null && availablePayTypes.size > 0) {
            //判断本地缓存的支付方式
            val selectedPayType = payView.selectedPayType
            // selectedPayType keeps the saved channel only if some server entry carries it, and
            // otherwise becomes -1. For example, saved 2 with server [1, 2] sets -1, then sets 2
            // and breaks; saved 2 with server [1, 3] ends at -1.
            if (-1 != selectedPayType) {
                for (payType in availablePayTypes) {
                    if (selectedPayType == payType.payChannel) {
                        payView.selectedPayType = payType.payChannel
                        break
                    } else {
                        payView.selectedPayType = -1
                    }
                }
            }
            //合并内容
            for (i in availablePayTypes.indices) {
                var j = 0
                while (j < payView.payTypes.size) {
                    val paymentType = payView.payTypes[j]
                    if (paymentType.payChannel != availablePayTypes[i].payChannel) {
                        j++
                        continue
                    }
                    paymentType.discountTags = availablePayTypes[i].discountTags
                    paymentType.recommendFlag = availablePayTypes[i].recommendFlag
                    if (payView.selectedPayType == paymentType.payChannel) {
                        paymentType.isChecked = true
                    } else {
                        paymentType.isChecked = false
                    }
                    tmpPayTypes.add(paymentType)
                    break
                }
            }
            //合并完成
            payView.payTypes.clear()
            //如果没有本地用户没选默认处理
            if (-1 == payView.selectedPayType && tmpPayTypes.isNotEmpty()) {
                // With no valid saved choice the first merged entry becomes selected. When no
                // server channel matched a local one, tmpPayTypes is empty and no entry is checked.
                tmpPayTypes[0].isChecked = true
                payView.selectedPayType = tmpPayTypes[0].payChannel
            }
            payView.payTypes.addAll(tmpPayTypes)
        }
        //刷新界面
        payView.payTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * The code and message are not shown to the user here; the view only leaves the loading state
     * and lists every local pay type.
     */
    override fun onError(tag: String, code: Int, message: String) {
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        //刷新UI
        if (presenter.view != null) {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            // Unlike onSuccess, fillPayTypes is called here whether or not payTypes already has
            // entries.
            presenter.view!!.showContent()
            if (presenter.view!!.payButton != null) {
                presenter.view!!.payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            }
            // As with the null check above, a missing payButton is skipped here.
            if (presenter.view!!.agreementChecked) presenter.view!!.payButton?.setEnabled(true) else presenter.view!!.payButton?.setEnabled(
                false
            )
            //初始化支付方式
            presenter.view!!.fillPayTypes()
            //刷新UI-展示全部支付方式
            presenter.view!!.payTypeAdapter!!.notifyDataSetChanged()
        }
    }
}
