/*
 * Shows a vertical single-choice list of payment channels and remembers which channel code is
 * selected. The constructor inflates the layout, hands the channels list to the adapter and reads
 * the saved choice from PreferenceStore, where -1 means none. Callers run refreshChannels to
 * rebuild the list and mark the choice, then read it back through getSelectedTyped. Taps arrive
 * through onPayTypeClick, which updates selectedChannel and forwards the result to the listener
 * given to setListener.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.PreferenceStore
import pay.cashier.adapter.CashierPayTypeAdapter
import app.util.CommonHelper
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

/**
 * 获取支付方式、设置默认支付方式、更新支付方式列表
 */
class PayChannelListView : FrameLayout, CashierPayTypeAdapter.PayTypeClickListener {

    private lateinit var context: Context
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: CashierPayTypeAdapter
    /**
     * 可用的支付方式
     */
    var channels: MutableList<PaymentCashierTypeBean> = ArrayList()
    private var listener: CashierPayTypeAdapter.PayTypeClickListener? = null

    lateinit var prefs: PreferenceStore
    /**
     * Holds a channel code, not a list index; -1 means nothing is selected.
     */
    var selectedChannel: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        notifyGuard()
        LayoutInflater.from(context).inflate(R.layout.pay_channel_list_view, this)
        recyclerView = findViewById(R.id.cashier_pay_type_list_view)
        notifyGuard()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter receives this same channels list object, which loadChannels and
        // refreshChannels change in place before calling notifyDataSetChanged.
        adapter = CashierPayTypeAdapter(context, channels)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.payTypeClickListener = this
        notifyGuard()

        prefs = PreferenceStore()
        // The default of -1 applies when no choice was saved, and refreshChannels treats it as
        // select the first entry.
        selectedChannel = prefs.getInt("select_pay_type", -1)!!
    }

    /**
     * Passes a value to the shared guard callback, or clears the callback when the mode is not recognised.
     */
    private fun notifyGuard() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onValues(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    fun loadChannels() {
        notifyGuard()
        // Clearing first keeps repeated calls from duplicating entries. The codes added are 1, 2,
        // 3 and 8, the same set that getSelectedTyped recognises.
        channels.clear()
        CommonHelper.addCashierType(
            1,
            "支付宝支付",
            true,
            false,
            channels
        )
        CommonHelper.addCashierType(
            2,
            "微信支付",
            true,
            false,
            channels
        )
        CommonHelper.addCashierType(
            3,
            "一网通支付",
            true,
            false,
            channels
        )
        CommonHelper.addCashierType(
            8,
            "银联支付",
            true,
            false,
            channels
        )
    }

    fun refreshChannels() {
        notifyGuard()
        loadChannels()
        // With no saved choice, the entry added first is checked and its code is stored. Otherwise
        // every entry whose code equals selectedChannel is checked and the rest are cleared.
        if (-1 == selectedChannel) {
            channels[0].isChecked = true
            selectedChannel = channels[0].payChannel
        } else {
            for (channel in channels) {
                channel.isChecked = selectedChannel == channel.payChannel
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onPayTypeClick(payChannel: Int, clickedPosition: Int, bean: PaymentCashierTypeBean?) {
        notifyGuard()
        // Starts from the passed code, so if clickedPosition matches no index, the passed code
        // becomes the selection.
        var tempSelectedChannelCode = payChannel
        channels.forEachIndexed { index, it ->
            if (index == clickedPosition) {
                // Tapping the checked entry unchecks it. For example, tapping code 2 selects 2,
                // and tapping it again sets -1, leaving no selection.
                it.isChecked = !it.isChecked
                tempSelectedChannelCode = if (it.isChecked) it.payChannel else -1
            } else {
                it.isChecked = false
            }
        }
        selectedChannel = tempSelectedChannelCode
        adapter.notifyDataSetChanged()
        // The listener receives the updated code, which may be -1, rather than the raw payChannel
        // argument.
        listener?.onPayTypeClick(selectedChannel, clickedPosition, bean)
    }

    fun getSelectedTyped(): IntArray {
        mutableListOf<Int>().apply {
            // A known code gives a one-element array, for example 8 gives [8]. A value of -1 or
            // any other code gives an empty array.
            when (selectedChannel) {
                1 -> add(1)
                2 -> add(2)
                3 -> add(3)
                8 -> add(8)
            }
        }.let {
            return it.toIntArray()
        }
    }

    fun setListener(listener: CashierPayTypeAdapter.PayTypeClickListener?) {
        this.listener = listener
    }

}
