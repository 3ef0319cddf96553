/*
 * Merges the server's list of advance payment channels into the view's local payTypes. It keeps
 * only channels that appear on both sides, copies their discount tags and recommend flag, and
 * settles which entry is checked. onSuccess handles a 200 response that carries data; any other
 * response goes to onError, which rebuilds the local list and restores the previous selection.
 * Every callback, and several points inside them, first run the PendingRequestHolder guard step,
 * so that holder's state may be updated or cleared several times for one response.
 */
package app.pay.cashier.request

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean

class AdvanceTypeCallback constructor(
    private val owner: PaymentAdvancePresenter
) : NetCallback<ListEntity<PaymentAdvanceTypeBean>> {

    override fun onStart(tag: String) {
        // 模式为 "0"~"4" 时更新守卫状态，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    override fun onError(tab: String, code: Int, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // If the presenter no longer has a view, onError stops here after the guard step and no
        // list is rebuilt.
        var view = owner.getView() ?: return
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        view.populatePayTypes()
        view.adapter.notifyDataSetChanged()
        // A remembered channel is checked only if it is still in the rebuilt list; if it is not
        // found, no entry is checked. With no selection (-1) the first entry is checked, which
        // needs populatePayTypes to leave at least one entry.
        if (-1 != view.selectedPayType) {
            view.payTypes.find {
                it.payChannel == view.selectedPayType
            }?.also {
                it.isChecked = true
            }
        } else {
            view.payTypes[0].isChecked = true
        }
        // This second refresh shows the checked flag, which is set after the first refresh of the
        // rebuilt list.
        view.adapter.notifyDataSetChanged()
    }

    override fun onComplete(tab: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: ListEntity<PaymentAdvanceTypeBean>?, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        var listData = data
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        if (code == 200 && data != null) {
            var view = owner.getView() ?: return
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }

            // Local types are built only when none exist, so an existing list and its flags are
            // reused as the merge source.
            if (view.payTypes.isNullOrEmpty()) {
                view.populatePayTypes()
            }
            var tempList = ArrayList<PaymentAdvanceTypeBean>()

            // A null or empty server list leaves payTypes and the selection untouched, but the
            // adapter is still refreshed below.
            listData!!.list?.apply {
                if (size > 0) {
                    val previousPayType = view.selectedPayType
                    // Keeps the previous channel only if the server still offers it: each mismatch
                    // resets it to -1, and a match restores it and stops the loop. Example: with
                    // previous 3, server [1, 3] gives -1 and then 3, while server [1, 2] leaves
                    // -1.
                    if (-1 != previousPayType) {
                        for (index in 0 until size) {
                            if (previousPayType == get(index).payChannel) {
                                view.selectedPayType = get(index).payChannel
                                break
                            } else {
                                view.selectedPayType = -1
                            }
                        }
                    }
                    // The result follows server order, not local order. Each server channel adds
                    // at most the first local entry with the same payChannel, and local types the
                    // server did not send are dropped. An entry is checked only if it equals the
                    // surviving selection.
                    for (index in indices) {
                        for (index2 in 0 until view.payTypes.size) {
                            if (view.payTypes[index2].payChannel == get(index).payChannel) {
                                view.payTypes[index2].discountTags = get(index).discountTags
                                view.payTypes[index2].recommendFlag = get(index).recommendFlag
                                view.payTypes[index2].isChecked =
                                    view.selectedPayType == view.payTypes[index2].payChannel
                                tempList.add(view.payTypes[index2])
                                break
                            }
                        }
                    }
                    // tempList holds the same objects, so clearing payTypes and then adding them
                    // back keeps the merged entries.
                    view.payTypes.clear()
                    // 没有选中的支付方式时默认选中第一个
                    if (-1 == view.selectedPayType && tempList.isNotEmpty()) {
                        // Needs at least one match. If no server channel matches a local type,
                        // tempList is empty and no entry is checked.
                        tempList[0].isChecked = true
                        // Example: with no selection and server [2, 5] both known locally, entry 2
                        // is checked and becomes selectedPayType.
                        view.selectedPayType = tempList[0].payChannel
                    }
                    view.payTypes.addAll(tempList)
                }
            }
            view.adapter.notifyDataSetChanged()
        } else {
            onError(tag, code, message)
        }
    }
}
