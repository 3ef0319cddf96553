/*
 * A prepayment panel that shows an amount, lets the user pick one of four fixed payment channels,
 * and sends a recharge request. After inflating and binding its views, it fills a list that it
 * shares with an AdvancePaymentAdapter. It then waits for showPaymentInfo, which switches between
 * the normal layout (amount plus pay button) and a friend-pays layout. Row taps reach
 * selectPayType and update selectedPayType. A pay click needs a channel and agreementChecked; it
 * saves the channel to preferences and posts the request through the fragment held in presenter.
 * showPaymentInfo must run before a pay click, because the request reads advanceBean with !!.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentAdvanceBean
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean
import app.util2.PreferenceStore
import app.util2.PassengerUtils
import app.order.util.ActivityNavigator
import app.log.logDefault
import app.pay.view.checkbox.PayCheckboxMarker
import app.pay.cashier.request.PaymentAdvancePresenter
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment
import app.pay.prepay.callback.PrepayResultCallback
import app.pay.ui.widget.AdvanceCheckListener
import app.pay.ui.widget.AdvanceCallClickListener
import pay.cashier.adapter.AdvancePaymentAdapter
import pay.route.cashier.PaymentRoutes
import f.j.init.AppContext
import guard.GuardState
import java.util.ArrayList
import app.common.AppCommonUtils
import app.util2.showLongText
import app.util2.showShortText

class PaymentAdvanceView @JvmOverloads constructor(private val context: Context, attr: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attr, defStyleAttr), AdvancePaymentAdapter.PaymentSelectListener, View.OnClickListener, T3EmptyView.EmptyListener {

    /**
     * Null until showPaymentInfo stores it. The pay path dereferences it with !! to read serialNo.
     */
    var advanceBean: PaymentAdvanceBean? = null
    /**
     * The adapter gets this same list instance, so populatePayTypes and selectPayType change the
     * adapter's data in place rather than through a copy.
     */
    var payTypes: MutableList<PaymentAdvanceTypeBean> = ArrayList()
    /**
     * -1 means no channel chosen, and a pay click then only shows a toast. selectPayType ignores
     * -1, so once a channel is set it is never cleared back to -1.
     */
    var selectedPayType = -1
    /**
     * onClick reads this to gate payment. No method in this class writes it.
     */
    var agreementChecked = false
    /**
     * onClick casts this to ElderlyAdvancePaymentFragment on every use, so any other non-null
     * object throws ClassCastException. While it is null, close, agreement and pay-request clicks
     * do nothing. The presenter local in init shadows it and does not set it.
     */
    var presenter: PayCheckboxMarker? = null

    lateinit var close: ImageView                               //关闭按钮
    lateinit var feeText: TextView                              //当前要支付的费用数字
    lateinit var payTypeList: RecyclerView                      //支付渠道列表
    lateinit var check: CheckBox                                //协议选择标识
    lateinit var protocolText: TextView                         //协议点击文本
    lateinit var pay: PurpleLoadingButton                       //立即支付按钮
    lateinit var normalLayout: RelativeLayout                   //一般支付流程 layout
    lateinit var friendLayout: RelativeLayout                   //朋友代付流程 layout
    lateinit var topLayout: LinearLayout                        //正常支付 顶部 layout
    lateinit var emptyView: T3EmptyView                   //异常情况显示View
    lateinit var friendCall: PurpleLoadingButton          //朋友代付按钮
    lateinit var friendFeeText: TextView                         //朋友代付流程下显示的 付款金额
    lateinit var adapter: AdvancePaymentAdapter
    lateinit var preferences: PreferenceStore

    init {
        //状态回调检查：已知模式时通知回调，否则清除回调
        if (GuardState.callback != null) {
            // When the callback is null, the whole block is skipped. The same check repeats before
            // many steps below and at the start of most methods. Once an unlisted mode clears the
            // callback, every later check is skipped.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Passing this as the root attaches the layout's children to this RelativeLayout, so
        // bindComponents can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.pay_layout_payment_advance, this)
        bindComponents()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Filling the list before constructing the adapter lets the adapter start with all four
        // entries.
        populatePayTypes()
        val layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        adapter = AdvancePaymentAdapter(this.context, payTypes)
        payTypeList.layoutManager = layoutManager
        payTypeList.adapter = adapter
        adapter.selectListener = this
        payTypeList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // The pay button starts disabled. Within this class only resetPayButton sets it to ENABLE,
        // and the pay click sets it to LOADING.
        pay.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // These are placeholder zero amounts shown until showPaymentInfo writes the real amount.
        feeText.text = "0.00元"
        pay.setText("确认支付0.00元")
        pay.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
        preferences = PreferenceStore(AppContext.getInstance())
        preferences.getInt(SELECT_PAY_TYPE, -1)
        // This local shadows the presenter property. The singleton receives this view as its view,
        // while the property stays as it was.
        val presenter = PaymentAdvancePresenter.getInstance()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The !! throws NullPointerException if getInstance returns null.
        presenter!!.view = this
        // This second call clears the list and adds four fresh unchecked entries into the same
        // list object. The adapter holds that object, so it sees them, though no notify call
        // follows.
        populatePayTypes()
        bindListeners()
    }

    //绑定控件
    private fun bindComponents() {
        close = findViewById(R.id.close_payment_advance_dialog)
        feeText = findViewById(R.id.tv_payment_advance_fee)
        payTypeList = findViewById(R.id.payment_advance_list_view)
        check = findViewById(R.id.rb_payment_advance_agreement_state)
        protocolText = findViewById(R.id.tv_payment_advance_agreement_text)
        pay = findViewById(R.id.tv_payment_advance_pay)
        normalLayout = findViewById(R.id.ly_payment_advance)
        friendLayout = findViewById(R.id.ly_payment_advance_friend)
        topLayout = findViewById(R.id.ly_payment_advance_top)
        emptyView = findViewById(R.id.payment_advance_empty)
        friendCall = findViewById(R.id.tv_payment_advance_friend_call)
        friendFeeText = findViewById(R.id.tv_payment_advance_friend_fee)
        // The normal layout is the default. showPaymentInfo swaps the two layouts according to the
        // bean's mode.
        normalLayout.visibility = View.VISIBLE
        friendLayout.visibility = View.GONE
    }

    /**
     * All three clickable views route to onClick. The empty view's refresh goes to
     * onRefreshBtnClick, and checkbox changes go to an AdvanceCheckListener built on this view.
     */
    fun bindListeners() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        pay.setOnClickListener(this)
        protocolText.setOnClickListener(this)
        close.setOnClickListener(this)
        emptyView.setEmptyListener(this)
        check.setOnCheckedChangeListener(AdvanceCheckListener(this))
    }

    /**
     * Rebuilds the list in place with four entries in a fixed order. Clearing first keeps repeated
     * calls, such as the two in init, from duplicating rows.
     */
    fun populatePayTypes() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        payTypes.clear()
        payTypes.add(PaymentAdvanceTypeBean(1, "支付宝支付", true, false))
        payTypes.add(PaymentAdvanceTypeBean(2, "微信支付", true, false))
        payTypes.add(PaymentAdvanceTypeBean(3, "一网通支付", true, false))
        payTypes.add(PaymentAdvanceTypeBean(8, "银联支付", true, false))
    }

    /**
     * A null payment skips the layout switch. The empty view is still hidden and the top layout
     * shown, so the panel appears with the earlier placeholder texts.
     */
    fun showPaymentInfo(payment: PaymentAdvanceBean?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        this.advanceBean = payment
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        advanceBean?.let{ it ->
            // 正常流程支付
            if (1 == it.mode) {
                normalLayout.visibility = View.VISIBLE
                friendLayout.visibility = View.GONE
                val amount = if (TextUtils.isEmpty(it.amount)) "0.00" else it.amount
                val amountD = amount.toDouble()
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                logDefault("PaymentAdvanceView", "amount : " + amountD)
                // The two texts format differently. For an amount of "12.5", the label shows
                // Double.toString, giving "12.5元", while the button formats with %.2f, giving
                // "12.50".
                feeText.text = amountD.toString() + "元"
                pay.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", amountD)))
            } else {
                val phone = it.phoneNumber
                // Numbers longer than 10 characters are cut to their last four. For example, an
                // 11-digit number keeps only its final 4 digits. Shorter values are shown whole.
                val endPhone = if (!TextUtils.isEmpty(phone) && phone.length > 10) {
                    phone.substring(phone.length - 4, phone.length)
                } else {
                    phone
                }
                friendCall.setText(String.format(friendCall.resources.getString(R.string.advance_pay_replace_call), endPhone))
                //恢复支付按钮状态
                resetPayButton()
                //朋友代付
                normalLayout.visibility = View.GONE
                friendLayout.visibility = View.VISIBLE
                val amount = if (TextUtils.isEmpty(it.amount)) "0.00" else it.amount
                val amountD = amount.toDouble()
                friendFeeText.text = amountD.toString() + "元"
                // A new listener object replaces the previous one on each call, so repeated
                // showPaymentInfo calls do not stack listeners.
                friendCall.setOnClickListener(AdvanceCallClickListener(this))
                friendCall.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // This runs on every call, whichever branch ran, and resets any error display to DEFAULT.
        emptyView.visibility = View.GONE
        topLayout.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.DEFAULT)
    }

    /**
     * Checks only the row at position and unchecks all others. An out-of-range position leaves
     * every row unchecked. The full notifyDataSetChanged redraws all rows, so the old checked mark
     * clears.
     */
    fun selectPayType(payType: Int, position: Int, payTypeBean: PaymentAdvanceTypeBean) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        for (i in payTypes.indices) {
            if (i == position) {
                payTypes[i].isChecked = true
            } else {
                payTypes[i].isChecked = false
            }
        }
        adapter.notifyDataSetChanged()
        if (-1 != payType) {
            selectedPayType = payType
        }
    }

    /**
     * Every path records the click with SensorsDataAutoTrackHelper exactly once. The early return
     * calls it itself, and all other paths reach the call at the end.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        when (v.id) {
            R.id.close_payment_advance_dialog -> {
                // Closing is handled by the fragment's onPaySuccess rather than by a separate
                // dismiss path.
                presenter?.let {
                    (it as ElderlyAdvancePaymentFragment).onPaySuccess()
                }
            }
            R.id.tv_payment_advance_agreement_text -> {
                presenter?.let {
                    val fragment = it as ElderlyAdvancePaymentFragment
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    // Prefixing "" turns the route value into a String before it is passed as the
                    // page address.
                    ActivityNavigator.openWebPage(fragment.activity, "" + PaymentRoutes.advanceAgreeUrl, 0)
                }
            }
            // The channel check comes before the agreement check. With neither satisfied, the user
            // sees the channel toast first.
            R.id.tv_payment_advance_pay -> if (selectedPayType == -1) {
                PassengerUtils.showShortText("请选择支付方式！")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            } else if (agreementChecked) {
                // The button stays in LOADING until something calls resetPayButton. This method
                // does not restore it itself.
                pay.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
                //保存预付款支付渠道
                preferences.putInt(SELECT_PAY_TYPE, selectedPayType)
                presenter?.let {
                    val serialNo = advanceBean!!.serialNo
                    val payType = selectedPayType
                    val fragment = it as ElderlyAdvancePaymentFragment
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    val advancePresenter = fragment.presenter
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    // The request pairs the prepay serial number from advanceBean with the chosen
                    // channel. The response goes to PrepayResultCallback, built on the fragment's
                    // presenter rather than on this view.
                    val map = ModelNetMap("payment/v2/pay/recharge", advancePresenter.netGroup)
                    map.put("prePayNo", serialNo)
                    map.put("rechargePayType", payType)
                    AppCommonUtils.getNetService().request(map, PrepayResultCallback(advancePresenter))
                }
            } else {
                PassengerUtils.showLongText(protocolText.resources.getString(R.string.advance_argeement_toast))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Apart from the guard check, a refresh tap does nothing here. No reload is triggered.
     */
    override fun onRefreshBtnClick() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * Sets the pay button back to ENABLE from either its initial UN_ENABLE state or LOADING.
     */
    fun resetPayButton() {
        pay.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
    }

    /**
     * The key is written by the pay click and read in init, so both must keep the same value for a
     * saved channel to be found.
     */
    companion object {
        //保存支付方式标识
        private const val SELECT_PAY_TYPE = "select_pay_type"
    }
}
