/*
 * Shows a vertical list of payment channels and tracks the chosen channel code in payChannel. The
 * view and its PaymentTypeAdapter share the payTypes list, so methods change beans in place and
 * then call notifyDataSetChanged. On creation it registers itself with the PaymentTypeViewHolder
 * instance and loads the default channels. Selection changes arrive through toggleChecked from the
 * adapter, or through selectPayChannel and refreshChecked. getSelectedTyped turns the selection
 * and the optional balance and integral checkboxes into an int array of type codes.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.j.init.AppContext
import app.pay.ui.cashier.adapter.PaymentTypeAdapter
import app.pay.cashier.request.PaymentTypeViewHolder
import app.pay.view.checkbox.BalanceCheckboxProvider
import app.pay.view.checkbox.IntegralCheckboxProvider
import app.pay.view.checkbox.PayCheckboxTag
import guard.PendingRequestHolder
import app.util2.PreferenceStore
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean as PaymentTypeBean
import java.util.Objects

class PaymentTypeView : RelativeLayout, PaymentTypeAdapter.PaymentTypeListener {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.viewContext = context
        checkPendingRequest()
        val view = LayoutInflater.from(context).inflate(R.layout.pay_order_pay_type_layout, this)
        recyclerView = view.findViewById(R.id.pay_type_list_view)
        checkPendingRequest()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter receives payTypes itself; later methods edit that list in place and then
        // notify the adapter instead of handing it a new list.
        adapter = PaymentTypeAdapter(context, payTypes)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        adapter.listener = this
        checkPendingRequest()
        tracker = PreferenceStore(AppContext.getApplication())
        val handler = PaymentTypeViewHolder.getInstance()
        Objects.requireNonNull(handler)
        checkPendingRequest()
        // requireNonNull above throws first if getInstance returned null.
        handler!!.view = this
        loadDefaultTypes()
    }

    val payTypes: MutableList<PaymentTypeBean> = ArrayList()
    lateinit var adapter: PaymentTypeAdapter
    lateinit var recyclerView: RecyclerView
    var presenter: PayCheckboxTag? = null

    var balanceView: BalanceCheckboxProvider? = null
    var integralView: IntegralCheckboxProvider? = null

    var tracker: PreferenceStore? = null

    var viewContext: Context? = null
    /**
     * Holds -1 until something is selected; toggleChecked sets it to 0 when the checked item is
     * unchecked again.
     */
    var payChannel = -1

    // 存在挂起请求时：状态为 "0"~"4" 则派发，否则加锁清除
    private fun checkPendingRequest() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * Replaces the list with four fixed channels, codes 1, 2, 3 and 8 in that order, and does not
     * notify the adapter; index 0 (code 1) is the fallback refreshChecked uses.
     */
    fun loadDefaultTypes() {
        checkPendingRequest()
        payTypes.clear()
        payTypes.add(
            PaymentTypeBean(
                1, "\u652f\u4ed8\u5b9d\u652f\u4ed8", true, false
            )
        )
        payTypes.add(
            PaymentTypeBean(
                2, "\u5fae\u4fe1\u652f\u4ed8", true, false
            )
        )
        payTypes.add(
            PaymentTypeBean(
                3, "\u4e00\u7f51\u901a\u652f\u4ed8", true, false
            )
        )
        payTypes.add(
            PaymentTypeBean(
                8, "\u94f6\u8054\u652f\u4ed8", true, false
            )
        )
    }

    /**
     * Works like a radio group that can also be cleared: the tapped position flips and all others
     * are unchecked. Example: if position 1 is already checked, it becomes unchecked and
     * payChannel becomes 0; tapping unchecked position 0 sets payChannel to that bean's code, 1
     * with the defaults. If position matches no index, every item ends unchecked and payChannel
     * takes currentType.
     */
    override fun toggleChecked(currentType: Int, position: Int, bean: PaymentTypeBean) {
        checkPendingRequest()
        var payChannel = currentType
        for (i in payTypes.indices) {
            val item = payTypes[i]
            if (i == position) {
                item.isChecked = !item.isChecked
                payChannel = if (item.isChecked) item.payChannel else
                    0;
            } else {
                item.isChecked = false
            }
        }
        adapter.notifyDataSetChanged()
        this.payChannel = payChannel
    }

    /**
     * 标记显示完成
     */
    fun markAllShowed() {
        checkPendingRequest()
        // Sets isShowed on each non-null bean and rebuilds payTypes from them in the same order.
        if (payTypes.isNotEmpty()) {
            val tempList: MutableList<PaymentTypeBean> = ArrayList()
            for (i in payTypes.indices) {
                val item = payTypes[i]
                if (item != null) {
                    item.isShowed = true
                    tempList.add(item)
                }
            }

            payTypes.clear()
            payTypes.addAll(tempList)
            adapter.notifyDataSetChanged()
        }
    }

    fun reportSelectedPayType() {
        checkPendingRequest()
        // Nothing is written if tracker is null; -1 or 0 is stored as is when no channel is
        // chosen.
        tracker?.putInt("select_pay_type", payChannel)
    }

    fun refreshChecked() {
        checkPendingRequest()
        if (payTypes.isEmpty()) {
            loadDefaultTypes()
        }

        var matchedChannel = -1
        for (i in payTypes.indices) {
            val bean = payTypes[i]
            if (bean != null && bean.payChannel == payChannel) {
                bean.isChecked = true;
                matchedChannel = payChannel
            } else {
                bean.isChecked = false;
            }
        }

        // No bean matched, for example -1 before any choice or 0 after clearing, so the first item
        // is checked and payChannel takes its code, 1 with the default list.
        if (-1 == matchedChannel) {
            payTypes[0].isChecked = true
            payChannel = payTypes[0].payChannel
        }
        adapter.notifyDataSetChanged()
    }

    fun selectPayChannel(payChannel: Int) {
        checkPendingRequest()
        if (payTypes.isEmpty()) {
            loadDefaultTypes()
        }

        // There is no fallback here: selectPayChannel(5) with the default list leaves every item
        // unchecked and payChannel set to 5.
        this.payChannel = payChannel
        for (i in payTypes.indices) {
            val bean = payTypes[i]
            if (bean != null && bean.payChannel == payChannel) {
                bean.isChecked = true;
                this.payChannel = payChannel
            } else {
                bean.isChecked = false;
            }
        }
        adapter.notifyDataSetChanged()
    }

    fun getCurrentPayType(): Int {
        return payChannel
    }

    /**
     * Codes come in a fixed order: 4 if the balance checkbox is checked, then 37 if the integral
     * checkbox is selected, then the channel if it is 1, 2, 3 or 8. Example: balance checked and
     * payChannel 2 give [4, 2]; payChannel 0 or -1 adds nothing.
     */
    fun getSelectedTyped(): IntArray {
        val retList = ArrayList<Int>()
        if (null != balanceView && null != balanceView!!.getBalanceCheckbox() && balanceView!!.getBalanceCheckbox()
                .isChecked()
        ) {
            retList.add(4)
        }
        if (null != integralView && null != integralView!!.getIntegralCheckbox() && integralView!!.getIntegralCheckbox().isSelected) {
            retList.add(37)
        }

        when (payChannel) {
            1 -> retList.add(1);
            2 -> retList.add(2);
            3 -> retList.add(3);
            8 -> retList.add(8);
        }

        val retArray = IntArray(retList.size)
        for (i in 0 until retList.size) {
            retArray[i] = retList[i]
        }
        return retArray
    }

}
