/*
 * Handles the reply to a payment-type request and merges it into the list shown by the view that
 * `PaymentTypeViewHolder.getView` returns. Every callback does nothing to the UI when that view is
 * null. On an error, or on a reply that is not a 200 with a body, `onError` reloads the default
 * types and checks one entry. On success, the local entries are filtered and reordered to follow
 * the server list, and each one takes its server `discountTags` and `recommendFlag`. The adapter
 * is then notified and the presenter is asked to refresh the amount.
 */
package app.pay.cashier.request

import app.net.callback.NetCallback
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean as PaymentTypeBean
import com.briletia.passenger.pay.views.PaymentView
import guard.GuardState

class PaymentTypeCallback(private val holder: PaymentTypeViewHolder) : NetCallback<ListEntity<PaymentTypeBean>> {

    override fun onError(tag: String, code: Int, message: String) {
        // When a probe is set, modes "0" to "4" record a call on it; any other mode clears it
        // under `GuardState.lock`, so later checks in this class find it null and skip.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
        if (PaymentTypeViewHolder.getView(holder) != null) {
            val view = PaymentTypeViewHolder.getView(holder)!!
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.probe = null
                    }
                }
            }
            // `loadDefaultTypes` is expected to refill `payTypes`, which the lines below
            // dereference with `!!`.
            view.loadDefaultTypes()
            // -1 means no channel is preselected; if the preselected channel is absent from the
            // defaults, no entry is checked.
            if (-1 != view.payChannel) {
                // Only the first bean with the matching channel is checked, and flags on other
                // beans are left as they were.
                for (bean in view.payTypes!!) {
                    if (view.payChannel == bean.payChannel) {
                        bean.isChecked = true
                        break
                    }
                }
            } else {
                // Index 0 must exist here, so this relies on the defaults being non-empty.
                view.payTypes!![0].isChecked = true
            }
            view.adapter.notifyDataSetChanged()
        }
    }

    override fun onSuccess(tag: String, code: Int, data: ListEntity<PaymentTypeBean>?, message: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
        // Any other code, or a null body, is routed to `onError` at the end of this method.
        if (code == 200 && null != data) {
            if (PaymentTypeViewHolder.getView(holder) != null) {
                val view = PaymentTypeViewHolder.getView(holder)!!
                if (GuardState.probe != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.probe = null
                        }
                    }
                }
                val currentPayTypes = view.payTypes
                // The local list must be populated before the merge, because the merge only keeps
                // local beans whose channel the server returned.
                if (currentPayTypes == null || currentPayTypes.size == 0) {
                    view.loadDefaultTypes()
                }
                val tmpPayTypes = data.list
                val payTypes = ArrayList<PaymentTypeBean>()
                if (tmpPayTypes != null && tmpPayTypes.size > 0) {
                    val payChannel = view.payChannel
                    // The comparison uses the `payChannel` captured above, not `view.payChannel`.
                    // Example: preselected 3 and server channels [1, 3] give -1 and then 3; server
                    // channels [1, 2] leave -1.
                    if (-1 != payChannel) {
                        for (payTypeBean in tmpPayTypes) {
                            if (payChannel == payTypeBean.payChannel) {
                                view.payChannel = payTypeBean.payChannel
                                break
                            } else {
                                view.payChannel = -1
                            }
                        }
                    }
                    // The result follows the server order, and local beans missing from the reply
                    // are dropped. Example: local channels [1, 2, 5] and server [5, 1] give [5,
                    // 1].
                    for (i in tmpPayTypes.indices) {
                        for (j in view.payTypes!!.indices) {
                            if (view.payTypes!![j].payChannel == tmpPayTypes[i].payChannel) {
                                view.payTypes!![j].discountTags = tmpPayTypes[i].discountTags
                                view.payTypes!![j].recommendFlag = tmpPayTypes[i].recommendFlag
                                // Every kept bean has its checked flag recomputed, so at most the
                                // beans sharing the surviving channel stay checked.
                                if (view.payChannel == view.payTypes!![j].payChannel) {
                                    view.payTypes!![j].isChecked = true
                                } else {
                                    view.payTypes!![j].isChecked = false
                                }
                                payTypes.add(view.payTypes!![j])
                                break
                            }
                        }
                    }
                    // When no server channel matched a local one, the local list is kept as is.
                    if (payTypes.isEmpty()) payTypes.addAll(view.payTypes!!)
                    // The list is cleared only after `payTypes` has copied its references; in the
                    // fallback case, clearing first would lose every entry.
                    view.payTypes!!.clear()
                    // With no surviving preselection the first merged entry is checked and
                    // adopted.
                    if (-1 == view.payChannel) {
                        payTypes[0].isChecked = true
                        view.payChannel = payTypes[0].payChannel
                    }
                    view.payTypes!!.addAll(payTypes)
                }
                // This still runs when the server list is empty, redrawing the unchanged local
                // list.
                view.adapter.notifyDataSetChanged()
                val presenter = view.presenter
                if (presenter != null) {
                    // The cast throws if the presenter is not a `PaymentView`.
                    val paymentView = presenter as PaymentView
                    if (GuardState.probe != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.probe = null
                            }
                        }
                    }
                    paymentView.refreshAmount()
                }
            }
        } else {
            onError(tag, code, message)
        }
    }

    /**
     * Both lifecycle callbacks only touch the probe state.
     */
    override fun onComplete(tag: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

    override fun onStart(tag: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }
}
