/*
 * Cashier view shown as a bottom sheet for a single payment. After inflating its layout it
 * registers itself as the callback of the shared PaymentChannelPresenter, and it also handles
 * clicks, empty-state events and channel-list events. bindFee stores the payment name and total
 * into fields that the title, fee and button updaters read, so it should run before those texts
 * are expected to be right. onChannelsLoaded merges server channel data into the channel list and
 * keeps or picks a selection. The pay click reads that selection and hands it to the presenter.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.common.AppCommonUtils
import app.pay.cashier.request.PaymentChannelPresenter
import app.pay.simplepay.async.SimplePayFragment
import app.pay.ui.widget.CashierScrollListener
import app.pay.ui.widget.EmptyLoadingHelper
import app.pay.view.PayViewTag
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.StatusBarUtil
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.PendingRequestHolder
import pay.cashier.adapter.CashierPayTypeAdapter
import app.util2.showShortText

/**
 * 极简支付收银台视图
 */
class SimplePayCashierView : RelativeLayout, CashierPayTypeAdapter.PayTypeClickListener,
    View.OnClickListener, EmptyLoadingView.EmptyListener, PaymentChannelPresenter.ChannelCallback {

    /**
     * The only constructors take an AttributeSet, so the view can be inflated from XML but not
     * built with a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set by bindFee and read by getPaymentTitle when the title texts are built.
     */
    var paymentName: String? = null
    /**
     * Payment total, shown everywhere with two decimals, so 12.5 displays as "12.50".
     */
    var totalFee = 0.0
    /**
     * Both onClick branches cast this to SimplePayFragment, so a presenter of any other PayViewTag
     * type would fail the cast. While it is null, close and pay clicks do nothing after
     * validation.
     */
    var presenter: PayViewTag? = null
    lateinit var detailInfoLayout: ViewGroup
    lateinit var payButton: PayLoadingButton
    lateinit var closeView: View
    lateinit var emptyLoadingView: EmptyLoadingView
    lateinit var feeTopLayout: LinearLayout
    lateinit var realFeeText: TextView
    lateinit var realFeeTopText: TextView
    lateinit var payTitleText: TextView
    lateinit var payTitleTopText: TextView
    lateinit var feeListView: PayFeeListView
    lateinit var channelListView: PayChannelListView
    lateinit var scrollView: NestedScrollView
    /**
     * Wraps scrollView; bindFee sets its peek height.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>

    init {
        PendingRequestHolder.tryCompleteGuard()
        // Passing this as the parent attaches the inflated layout directly under this
        // RelativeLayout, so the returned view is this view.
        val view = LayoutInflater.from(context).inflate(R.layout.pay_simpley_cashier_layout, this)
        val layoutRoot = view.findViewById<View>(R.id.layout_root)
        val layoutParams = layoutRoot.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the content below the status bar plus 46dp. With a 24dp status bar, for example,
        // the top margin is the pixel value of 70dp.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(context) + AppCommonUtils.dpToPx(46f)

        detailInfoLayout = view.findViewById(R.id.rl_cashier_pay_detail_info)
        payButton = view.findViewById(R.id.btn_cashier_pay)
        feeListView = view.findViewById(R.id.payFeeListView)
        realFeeText = view.findViewById(R.id.tv_cashier_real_fee)
        payTitleText = view.findViewById(R.id.tv_cashier_pay_title)
        realFeeTopText = view.findViewById(R.id.tv_cashier_real_fee_top)
        payTitleTopText = view.findViewById(R.id.tv_cashier_pay_title_top)

        closeView = view.findViewById(R.id.ll_cashier_pay_close)
        val contentView: RelativeLayout = view.findViewById(R.id.rl_cashier_pay_root)

        emptyLoadingView = view.findViewById(R.id.view_cashier_pay_empty)
        feeTopLayout = view.findViewById(R.id.ll_fee_top)
        // The compact fee header starts hidden. showPayDetail reveals it only once the content has
        // been scrolled.
        feeTopLayout.visibility = View.GONE

        channelListView = view.findViewById(R.id.payChannelView)
        scrollView = view.findViewById(R.id.nestedScrollView)
        bottomSheetBehavior = BottomSheetBehavior.from(scrollView)
        PendingRequestHolder.tryCompleteGuard()

        val paymentChannelPresenter = PaymentChannelPresenter.getInstance()
        // The presenter is a shared instance, and the !! throws if getInstance returns null. After
        // this call, this view receives onChannelsLoaded and onLoadFailed.
        paymentChannelPresenter!!.setCallback(this)
        PendingRequestHolder.tryCompleteGuard()
        payButton.setOnClickListener(this)
        closeView.setOnClickListener(this)

        emptyLoadingView.setEmptyListener(this)
        // Routes channel-list events back here through the PayTypeClickListener interface.
        channelListView.setListener(this)
        // 监听滚动位置
        scrollView.setOnScrollChangeListener(CashierScrollListener(this))
    }

    /**
     * Builds the title from the "支付" and space pair, followed by paymentName.
     */
    private fun getPaymentTitle(): String {
        val builder = AppCommonUtils.buildStringPair("支付", " ")
        builder.append(paymentName)
        return builder.toString()
    }

    /**
     * Hides the loading state, then rebuilds the channel list in the server's order, copying the
     * server's tags and flags onto the matching local channel objects.
     */
    override fun onChannelsLoaded(entity: ListEntity<PaymentCashierTypeBean>) {
        PendingRequestHolder.tryCompleteGuard()
        showPayDetail()
        PendingRequestHolder.tryCompleteGuard()
        // Fills the local channel list first when it is empty, because the merge below matches
        // server items against it.
        if (channelListView.channels == null || channelListView.channels.size == 0) {
            channelListView.loadChannels()
        }
        if (entity.list != null && !entity.list!!.isEmpty()) {
            val beans = entity.list
            val rankList = ArrayList<PaymentCashierTypeBean>()
            val payChannel = channelListView.selectedChannel
            // Keeps the current selection only if the server still offers it. For a selection of 3
            // and server channels [1, 3], the first pass sets -1 and the second restores 3. For
            // server channels [1, 2], the selection ends at -1.
            if (-1 != payChannel) {
                for (bean in beans!!) {
                    if (payChannel == bean.payChannel) {
                        channelListView.selectedChannel = bean.payChannel
                        break
                    }
                    channelListView.selectedChannel = -1
                }
            }
            // The outer loop runs over the server items, so rankList follows the server order.
            // Local channels that the server did not return are left out.
            for (i in beans!!.indices) {
                for (j in channelListView.channels.indices) {
                    val channel = channelListView.channels[j]
                    val item = beans[i]
                    if (channel.payChannel == item.payChannel) {
                        channel.discountTags = item.discountTags
                        channel.recommendFlag = item.recommendFlag
                        channel.isChannelPreferenceFlag = item.isChannelPreferenceFlag
                        channel.channelPreferenceMsg = item.channelPreferenceMsg
                        channel.noPasswordIcon = item.noPasswordIcon
                        channel.noPasswordTitle = item.noPasswordTitle
                        channel.noPasswordSubTitle = item.noPasswordSubTitle
                        channel.isShowNoPassword = item.isShowNoPassword
                        // A channel is checked only when it is the one still selected.
                        channel.isChecked = channelListView.selectedChannel == channel.payChannel
                        rankList.add(channel)
                        break
                    }
                }
            }
            // Without a surviving selection, the first merged channel becomes both checked and
            // selected.
            if (channelListView.selectedChannel == -1 && !rankList.isEmpty()) {
                rankList[0].isChecked = true
                channelListView.selectedChannel = rankList[0].payChannel
            }
            // Replaces the list contents in place, so the adapter keeps the same list object and
            // only needs notifyDataSetChanged.
            channelListView.channels.clear()
            channelListView.channels.addAll(rankList)
        } else {
            // An empty or null server list leaves the local channels as they are and only
            // refreshes them.
            channelListView.refreshChannels()
        }
        channelListView.adapter.notifyDataSetChanged()
    }

    /**
     * On failure, the detail panel is still shown with the local channel list.
     */
    override fun onLoadFailed() {
        PendingRequestHolder.tryCompleteGuard()
        showPayDetail()
        channelListView.refreshChannels()
    }

    fun showPayDetail() {
        PendingRequestHolder.tryCompleteGuard()
        emptyLoadingView.visibility = View.GONE
        detailInfoLayout.visibility = View.VISIBLE
        // If the user has already scrolled, the compact fee header appears at once, without
        // waiting for the next scroll event.
        if (scrollView.scrollY > 0 && feeTopLayout.visibility != View.VISIBLE) {
            feeTopLayout.visibility = View.VISIBLE
        }
        emptyLoadingView.displayComponent(EmptyLoadingView.EmptyState.DEFAULT)
    }

    fun enablePayButton() {
        payButton?.setBtnState(PayLoadingButton.LoadingBtnState.ENABLE)
    }

    /**
     * Shows a single "合计费用" row with the total, then refreshes the title, amount and button texts
     * from the fields set here.
     */
    fun bindFee(paymentName: String?, totalFee: Double) {
        this.paymentName = paymentName
        this.totalFee = totalFee
        PendingRequestHolder.tryCompleteGuard()
        PendingRequestHolder.tryCompleteGuard()
        val itemList: MutableList<CashierItemBean> = mutableListOf()
        val tempBean = CashierItemBean()
        tempBean.itemTitle = "合计费用"
        tempBean.itemFee = String.format("%.2f", this.totalFee)
        itemList.add(tempBean)
        PendingRequestHolder.tryCompleteGuard()
        PendingRequestHolder.tryCompleteGuard()
        feeListView.feeAdapter.items = itemList
        feeListView.feeAdapter.notifyDataSetChanged()
        (feeListView.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = AppCommonUtils.dpToPx(20f)
        // The fee list wraps its single row, and the expand view is hidden because there is
        // nothing more to show.
        feeListView.recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        feeListView.moreView.visibility = View.GONE
        updateTitleTexts()
        updateFeeTexts()
        updatePayButtonText()
        // A peek height equal to the full screen height makes the collapsed sheet show as much
        // content as the screen allows.
        val peekHeight = resources.displayMetrics.heightPixels
        bottomSheetBehavior.peekHeight = peekHeight
    }

    /**
     * Writes the same amount to the main fee text and to the compact top header.
     */
    fun updateFeeTexts() {
        PendingRequestHolder.tryCompleteGuard()
        realFeeText.text = String.format("%.2f", totalFee)
        realFeeTopText.text = String.format("%.2f", totalFee)
    }

    /**
     * Re-enables the button, clearing any loading state, and fills the pay_for resource string
     * with the two-decimal total.
     */
    fun updatePayButtonText() {
        PendingRequestHolder.tryCompleteGuard()
        enablePayButton()
        payButton.setText(java.lang.String.format(
            resources.getString(com.briletia.passenger.pay.R.string.pay_for),
            String.format("%.2f", totalFee)
        ))
    }
    /**
     * The main title and the compact top title always receive the same string.
     */
    fun updateTitleTexts() {
        PendingRequestHolder.tryCompleteGuard()
        val title: String = getPaymentTitle()
        payTitleText.text = title
        payTitleTopText.text = title
    }

    /**
     * Handles the close view and the pay button. Other views that use this listener are ignored.
     */
    override fun onClick(v: View) {
        PendingRequestHolder.tryCompleteGuard()
        if (R.id.ll_cashier_pay_close == v.id) {
            // Goes back through the fragment, then records a tracking event, only when a presenter
            // is attached.
            if (presenter != null) {
                (presenter  as SimplePayFragment).onBackClicked()
                TrackDataAPI.instance().track("02", "0199.023.001.001")
            }
        } else if (R.id.btn_cashier_pay == v.id) {
            PendingRequestHolder.tryCompleteGuard()
            // 支付方式
            val tempBean = channelListView.getSelectedTyped()
            // A null or empty selection stops the payment with a toast, and the button stays
            // enabled.
            if (tempBean == null || tempBean.isEmpty()) {
                PassengerUtils.showShortText("请选择支付方式！")
                return
            }
            if (presenter != null) {
                // Puts the button into its loading state before the request. updatePayButtonText
                // or enablePayButton returns it to enabled.
                payButton!!.setBtnState(PayLoadingButton.LoadingBtnState.LOADING)
                PendingRequestHolder.tryCompleteGuard()
                PendingRequestHolder.tryCompleteGuard()
                // Saves the chosen channel under "select_pay_type" before the request is sent.
                // Nothing is saved when prefs is null.
                channelListView.prefs?.putInt("select_pay_type", channelListView.selectedChannel)

                (presenter  as SimplePayFragment).requestSimplePay(tempBean)
            }
        }
    }

    /**
     * Channel taps do not change state here; selection is read from channelListView when pay is
     * clicked.
     */
    override fun onPayTypeClick(
        channelItemViewHash: Int,
        channel: Int,
        bean: PaymentCashierTypeBean?
    ) {
        PendingRequestHolder.tryCompleteGuard()
    }

    /**
     * Closing the empty or loading state removes it through EmptyLoadingHelper for this view.
     */
    override fun onClose() {
        EmptyLoadingHelper.dismissEmptyLoading(this)
    }

    override fun onRefreshBtnClick() {
        PendingRequestHolder.tryCompleteGuard()
    }
}
