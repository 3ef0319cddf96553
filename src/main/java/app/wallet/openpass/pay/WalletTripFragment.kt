/*
 * Shows the wallet screen: total balance, cash, prepaid cash, gift money, gift card, tb value,
 * coupons and rights count, and sends taps to ARouter routes, mostly a web view page. initView2
 * binds every view and fills zero defaults, so it must run before any other method touches the
 * lateinit fields. Each onResume sends a wallet/accountInfo request and asks the presenter for
 * coupon info. bindWalletBalance then fills the amounts from a WalletBalanceEntity. Two pieces of
 * state tie display to clicks: balanceEntity, which the gift money and recharge taps read, and the
 * tag on tbDetailView, which updateTbValue and showNoTbState set and onClick reads.
 */
package app.wallet.openpass.pay

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.WalletBalanceEntity
import com.briletia.passenger.wallet.fragment.WalletBalancePresenter
import com.briletia.passenger.wallet.views.RollTextView
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.logDefault
import app.config.ApiConfig
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.SpanBuilder
import wallet.ui.adapter.WalletCouponAdapter
import app.util.CommonHelper
import java.util.Locale

/**
 * Registers the screen with ARouter under this path. It implements View.OnClickListener itself, so
 * one onClick method handles every tappable area.
 */
@Route(path = "/wallet/wallet_trip")
class WalletTripFragment: SinglePresenterActivity<WalletBalancePresenter>(), View.OnClickListener {

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Builds an instance with its arguments bundle. The two keys must match the ones initView2
         * reads back; with any other key, balance falls back to 0.0 and cityCode to an empty
         * string.
         */
        @JvmStatic
        fun newInstance(balance: Double, cityCode: String?): WalletTripFragment {
            
            val args = Bundle()
            val fragment = WalletTripFragment()
            // A balance passed here decides the first layout choice in initView2, before any
            // account data arrives.
            args.putDouble("key_balance", balance)
            args.putString("key_city_code", cityCode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.wallet_fragment_t3_wallet

    lateinit var toolbar: RelativeLayout;

    lateinit var backButton: ImageView
    lateinit var titleView: TextView
    lateinit var menuView: TextView
    lateinit var balanceLayout: RelativeLayout
    lateinit var noBalanceLayout: RelativeLayout

    lateinit var balanceView: TextView
    lateinit var balanceDecimalView: TextView

    lateinit var cashView: TextView
    lateinit var cashDecimalView: TextView

    lateinit var preCashView: RollTextView
    lateinit var preCashEmptyView: TextView
    lateinit var cashPreDecimalView: TextView
    
    lateinit var noBalancePreCashView: RollTextView
    lateinit var noBalancePreCashEmptyView: TextView
    lateinit var noBalanceCashPreDecimalView: TextView

    lateinit var cashContainer: View
    lateinit var noCashContainer: View
    lateinit var rechargeNoView: View
    lateinit var rechargeView: View

    lateinit var giftMoneyView: TextView
    lateinit var giftMoneyDecimalView: TextView
    lateinit var giftMoneyTitle: TextView
    lateinit var noBalanceGiftMoneyTitle: TextView

    lateinit var noBalanceGiftMoneyLayout: View
    lateinit var giftMoneyLayout: View

    lateinit var giftCardView: TextView
    lateinit var giftCardDecimalView: TextView
    lateinit var giftCardLayout: LinearLayout

    lateinit var couponBackground: View
    lateinit var noCouponBackground: View
    lateinit var obtainCouponLayout: RelativeLayout
    lateinit var couponValueView: TextView
    lateinit var couponListLayout:RelativeLayout
    lateinit var couponListContainer: LinearLayout
    lateinit var couponDateLayout: LinearLayout
    lateinit var couponDateView: TextView
    lateinit var couponDateCountView: TextView
    lateinit var dividerLine: View
    lateinit var couponRecyclerView: RecyclerView
    lateinit var couponAdapter: WalletCouponAdapter

    lateinit var tbValueView: TextView
    lateinit var tbDetailView: TextView
    lateinit var tbLayout: View

    lateinit var invoiceLayout: View

    lateinit var rightsLayout: View
    lateinit var rightsValueView: TextView

    lateinit var cashTitle: TextView
    lateinit var noCashTitle: TextView

    /**
     * Cached total balance. An exact value of 0.0 selects the no-balance layout in
     * updateBalanceVisibility and the no-balance prepaid path in bindWalletBalance.
     */
    var balance = 0.0
    /**
     * City code taken from the arguments and passed to loadCouponInfo on every resume. The tb tap
     * does not use it; that branch reads the current map location into a local of the same name.
     */
    var cityCode: String = ""
    /**
     * Last entity passed to bindWalletBalance, including null. The gift money and recharge tap
     * handlers read it, so before the first response arrives those taps do nothing.
     */
    var balanceEntity: WalletBalanceEntity? = null

    override fun initView2(view: View, savedInstanceState: Bundle?) {

        // Without arguments the defaults stay as declared, 0.0 and "", so the screen opens in the
        // no-balance layout.
        if (arguments != null) {
            balance = arguments!!.getDouble("key_balance", 0.0)
            cityCode = arguments!!.getString("key_city_code", "")
        }
        toolbar = view.findViewById(R.id.wallet_toolbar)
        backButton = view.findViewById(R.id.btn_wallet_top_back)
        titleView = view.findViewById(R.id.tv_wallet_top_title)
        menuView = view.findViewById(R.id.tv_wallet_top_menu)

        balanceLayout = view.findViewById(R.id.rl_wallet_item_balance)
        noBalanceLayout = view.findViewById(R.id.rl_wallet_item_no_balance)
        balanceView = view.findViewById(R.id.tv_wallet_balance)
        balanceDecimalView = view.findViewById(R.id.tv_wallet_balance_decimal)

        cashView = view.findViewById(R.id.tv_wallet_balance_cash)
        cashDecimalView = view.findViewById(R.id.tv_wallet_balance_cash_decimal)
        preCashView = view.findViewById(R.id.tv_wallet_balance_pre_cash)
        preCashEmptyView = view.findViewById(R.id.tv_wallet_balance_pre_cash_4_empty)
        cashPreDecimalView = view.findViewById(R.id.tv_wallet_balance_cash_pre_decimal)
        noBalancePreCashView = view.findViewById(R.id.tv_wallet_nobalance_pre_cash)
        noBalancePreCashEmptyView = view.findViewById(R.id.tv_wallet_nobalance_pre_cash_4_empty)
        noBalanceCashPreDecimalView = view.findViewById(R.id.tv_wallet_nobalance_cash_pre_decimal)
        cashContainer = view.findViewById(R.id.ll_my_wallet_cash)
        noCashContainer = view.findViewById(R.id.ll_my_wallet_cash_no)
        rechargeNoView = view.findViewById(R.id.tv_cash_recharge_no)
        rechargeView = view.findViewById(R.id.tv_cash_recharge)

        cashTitle = view.findViewById(R.id.tv_wallet_balance_title_cash)
        noCashTitle = view.findViewById(R.id.tv_wallet_balance_title_cash_no)

        giftMoneyView = view.findViewById(R.id.tv_wallet_balance_gift_money)
        giftMoneyTitle = view.findViewById(R.id.tv_wallet_balance_title_gift_money)
        noBalanceGiftMoneyTitle = view.findViewById(R.id.tv_wallet_nobalance_title_gift_money)
        giftMoneyDecimalView = view.findViewById(R.id.tv_wallet_balance_gift_money_decimal)
        noBalanceGiftMoneyLayout = view.findViewById(R.id.rl_wallet_no_balance_title_gift_money)
        giftMoneyLayout = view.findViewById(R.id.rl_wallet_balance_title_gift_money)

        giftCardView = view.findViewById(R.id.tv_wallet_balance_gift_card)
        giftCardDecimalView = view.findViewById(R.id.tv_wallet_balance_gift_card_decimal)
        giftCardLayout = view.findViewById(R.id.ll_wallet_balance_title_gift_card)

        couponBackground = view.findViewById(R.id.bg_coupon)
        noCouponBackground = view.findViewById(R.id.bg_no_coupon)
        obtainCouponLayout = view.findViewById(R.id.rl_obtain_coupon)
        couponValueView = view.findViewById(R.id.tv_wallet_coupon_value)
        couponListLayout = view.findViewById(R.id.rl_coupon_list)
        couponListContainer = view.findViewById(R.id.ll_coupon_list)
        couponDateLayout = view.findViewById(R.id.ll_coupon_date)
        couponDateView = view.findViewById(R.id.tv_coupon_date)
        couponDateCountView = view.findViewById(R.id.tv_coupon_date_count)
        dividerLine = view.findViewById(R.id.view_line)
        couponRecyclerView = view.findViewById(R.id.rv_coupon)
        // A horizontal list, so coupon items scroll sideways inside the coupon card.
        couponRecyclerView.layoutManager =
                LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        // The adapter takes the host activity, which must already be attached here or the non-null
        // assertion throws.
        couponAdapter = WalletCouponAdapter(activity!!)
        couponRecyclerView.adapter = couponAdapter

        tbValueView = view.findViewById(R.id.tv_wallet_tb_value)
        tbDetailView = view.findViewById(R.id.tv_wallet_tb_detail)
        tbLayout = view.findViewById(R.id.fl_wallet_tb)

        invoiceLayout = view.findViewById(R.id.fl_wallet_invoice_open)

        rightsLayout = view.findViewById(R.id.fl_quanyi)
        rightsValueView = view.findViewById(R.id.tv_wallet_quanyi_value)

        // Push the toolbar below the status bar
        var param: ViewGroup.MarginLayoutParams? = toolbar.layoutParams as ViewGroup.MarginLayoutParams?
        if (param != null) {
            param.topMargin = ScreenUtils2.getStatusBarHeight(AppContext.getContext())
            toolbar.layoutParams = param
        }

        // Chooses between the balance and no-balance layouts from the argument balance. Both
        // layouts stay bound, and later calls only swap their visibility.
        updateBalanceVisibility()
        // Resource lookups need an attached host, so the default texts are only written when
        // isAdded is true.
        if (isAdded) {
            titleView.text = resources.getString(R.string.wallet_title)
            menuView.text = resources.getString(R.string.wallet_payment_method)
            // Each amount pair starts at 0.0, which setAmountText splits into "0" and ".00".
            setAmountText(balanceView, balanceDecimalView, 0.0)
            setAmountText(cashView, cashDecimalView, 0.0)
            setAmountText(giftMoneyView, giftMoneyDecimalView, 0.0)
            setAmountText(giftCardView, giftCardDecimalView, 0.0)
            couponValueView.text = "0"
            rightsValueView.text = "0"

            // The coupon list, date row, divider, obtain-coupon entry and coupon background start
            // hidden. Within this class nothing makes them visible again.
            couponListContainer.visibility = View.GONE
            couponDateLayout.visibility = View.GONE
            dividerLine.visibility = View.GONE
            obtainCouponLayout.visibility = View.GONE
            couponBackground.visibility = View.GONE

            // Sets the tb area to its empty state and tags tbDetailView with "NO_TB", so a tb tap
            // before any data opens the member center page.
            showNoTbState()
        }
        // Every listener here is this object, so onClick tells the areas apart by view id alone.
        menuView.setOnClickListener(this)
        backButton.setOnClickListener(this)
        couponListLayout.setOnClickListener(this)
        invoiceLayout.setOnClickListener(this)
        tbLayout.setOnClickListener(this)
        giftCardLayout.setOnClickListener(this)
        obtainCouponLayout.setOnClickListener(this)
        noBalanceGiftMoneyLayout.setOnClickListener(this)
        giftMoneyLayout.setOnClickListener(this)
        cashContainer.setOnClickListener(this)
        noCashContainer.setOnClickListener(this)
        rightsLayout.setOnClickListener(this)
        view.findViewById<View>(R.id.ll_my_wallet_pre_cash).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_wallet_no_balance_title_gift_card).setOnClickListener(this)

        view.findViewById<View>(R.id.ll_wallet_balance).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_wallet_no_balance).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_my_wallet_nobalance_pre_cash).setOnClickListener(this)

        // Starts the coupon list with no items.
        couponAdapter.replaceData(ArrayList())

        // Records a screen-view analytics event once per initView2 call, not on each resume.
        SensorAnalyticsAPI.getInstance().trackEvent("C_Wallet", null, false, true)
    }

    override fun onClick(v: View) {
        if (R.id.btn_wallet_top_back == v.id) {
            // The back button closes the hosting activity itself.
            activity!!.finish()
        } else if (R.id.tv_wallet_top_menu == v.id) {
            // Each tracked branch sends a fixed event code before it navigates.
            TrackDataAPI.instance().track("02", "0199.044.005.001")
            ARouter.getInstance().build("/open_pass_pay/home")
                    .navigation(AppContext.getContext())
        } else if (R.id.rl_coupon_list == v.id) {
            TrackDataAPI.instance().track("02", "0199.044.002.001")
            // Opens the coupon page of the passenger H5 site in immersive mode.
            ARouter.getInstance().build("/t3go_web_view/home")
                    .withString("url", AppCommonUtils.getPassengerH5Url() + "coupon")
                    .withBoolean("key_isImmerse", true).navigation()
        } else if (R.id.fl_wallet_invoice_open == v.id) {
            TrackDataAPI.instance().track("02", "0199.044.004.001")
            ARouter.getInstance().build("/t3go_web_view/home")
                    .withString("url", AppCommonUtils.getPassengerH5Url() + "invoice")
                    .withBoolean("key_isImmerse", true).navigation()
        } else if (R.id.ll_wallet_balance_title_gift_card == v.id || R.id.ll_wallet_no_balance_title_gift_card == v.id) {
            TrackDataAPI.instance().track("02", "0199.044.001.002")
            // Both gift card areas, one from each layout, lead to the same gift page.
            CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", AppCommonUtils.getMemberWebUrl() + "gift")
        } else if (R.id.fl_wallet_tb == v.id) {
            TrackDataAPI.instance().track("02", "0199.044.003.001")
            // These locals shadow the field of the same name. They come from the current map info
            // and stay empty strings when no map info is available.
            var cityCode: String? = ""
            var areaCode: String? = ""
            var mapInfo = ServiceRouter.getCurrentMapInfo()
            if (mapInfo != null) {
                cityCode = mapInfo.addressModel.cityCode
                areaCode = mapInfo.addressModel.areaCode
            }
            // The tag set by showNoTbState or updateTbValue picks the page. "NO_TB" opens the
            // member center in immersive mode. Any other tag, including "HAS_TB", opens the tcoin
            // center with a plain string parameter.
            if ("NO_TB" == tbDetailView.tag) {
                CommonHelper.navigateWithParams("/t3go_web_view/home", "url", AppCommonUtils.getMemberWebUrl() + "center?cityCode="+cityCode + "&areaCode="+ areaCode, "key_isImmerse", true)
            } else {
                // Both codes go into the query string as-is. For example, cityCode "0571" and
                // areaCode "330106" give "tcoinCenter?cityCode=0571&areaCode=330106".
                val url = AppCommonUtils.getMemberWebUrl() + "tcoinCenter?cityCode="+cityCode + "&areaCode="+ areaCode
                logDefault("WalletFragment", url)
                CommonHelper.navigateWithStringParam("/t3go_web_view/home","url", url)
            }
        } else if (R.id.fl_wallet_balance_hitch == v.id || R.id.fl_wallet_no_balance_hitch == v.id) {
            CommonHelper.navigateTo("/wallet_hitch/home")
        } else if (R.id.ll_wallet_balance == v.id || R.id.ll_wallet_no_balance == v.id) {
            // Tapping the whole balance block in either layout opens the c-detail page.
            TrackDataAPI.instance().track("02", "0199.044.001.001")
            ARouter.getInstance().build("/t3go_web_view/home")
                    .withString("url", AppCommonUtils.getPassengerH5Url() + "c-detail")
                    .withBoolean("key_isImmerse", true).navigation()
        } else if (R.id.rl_obtain_coupon == v.id) {
            // The target URL comes from the view's tag. A missing or empty tag makes the tap do
            // nothing.
            var url = if (v.tag != null) v.tag.toString() else ""
            if (!TextUtils.isEmpty(url)) {
                CommonHelper.navigateWithStringParam("/t3go_web_view/home","url",url)
            }
        } else if (R.id.rl_wallet_no_balance_title_gift_money == v.id || R.id.rl_wallet_balance_title_gift_money == v.id) {
            // The event is tracked on every tap, but the page only opens when the last entity
            // reports give fare as open.
            TrackDataAPI.instance().track("02", "0199.044.001.003")
            if (balanceEntity != null && balanceEntity!!.isGiveFareOpen()) {
                CommonHelper.navigateWithStringParam("/t3go_web_view/home","url", AppCommonUtils.getMemberWebUrl() + "tcMoney")
            }
        } else if (R.id.ll_my_wallet_cash == v.id || R.id.ll_my_wallet_cash_no == v.id) {
            // Cash taps do nothing unless the last entity has rechargeSwitch set. This matches the
            // recharge labels and arrow icons that bindWalletBalance shows only in that case.
            if (this.isRechargeEnabled()) {
                CommonHelper.navigateWithStringParam("/t3go_web_view/home","url", AppCommonUtils.getMemberWebUrl() + "recharge")
            }
        } else if (R.id.fl_quanyi == v.id) {
            CommonHelper.navigateWithStringParam("/t3go_web_view/home","url", AppCommonUtils.getMemberWebUrl() + "rightsCenter")
        } else if (R.id.ll_my_wallet_pre_cash == v.id || R.id.ll_my_wallet_nobalance_pre_cash == v.id) {
            // This URL is built from ApiConfig.server instead of an H5 base URL helper, and it
            // opens without the immersive flag.
            var url = ApiConfig.server + "cc-webapp/#/customer/prePayRefund"
            ARouter.getInstance().build("/t3go_web_view/home").withString("url", url).navigation()

            SensorAnalyticsAPI.getInstance().trackEvent("C_Wallet_PrepaymentClick", null, false, true)
        }
    }


    override fun onResume() {
        // The account info request goes out on every resume, so the amounts refresh after
        // returning from any of the pages opened by onClick.
        super.onResume()
        // Request the account info, adding the current adCode when known
        val map = ModelNetMap("wallet/accountInfo", presenter.netGroup)
        // adCode is only added when a current location exists and its adCode is not empty.
        // Otherwise the request carries no location.
        val location = LocationStore.getUserCurrentLocation()
        if (location != null && !TextUtils.isEmpty(location.adCode)) {
            map.put("adCode", location.adCode)
        }
        // The response goes to a WalletBalanceCallback built on the presenter, not to this class
        // directly.
        AppCommonUtils.getNetService().request(map, WalletBalanceCallback(presenter))
        // Coupon info uses the city code from the arguments, not the location used above.
        presenter.loadCouponInfo(cityCode)
    }

    /**
     * Splits an amount into its integer part and a dot-led fraction for two separate views.
     * Example: 12.5 formats as "12.50", so amountView shows "12" and decimalView ".50". A value of
     * -3.456 formats as "-3.46", giving "-3" and ".46".
     */
    fun setAmountText(amountView: TextView?, decimalView: TextView?, amount: Double) {
        // Returns without changes when the host is detached or either view is null.
        if (!isAdded) return
        if (amountView == null || decimalView == null) return

        // Locale.CHINA fixes the decimal separator to a dot whatever the device locale is. The
        // split below depends on that dot.
        val amountStr: String = String.format(Locale.CHINA, "%.2f", amount)

        if (!TextUtils.isEmpty(amountStr) &&  amountStr.contains(".")) {
            amountView.text = amountStr.substring(0, amountStr.indexOf("."))
            decimalView.text = "." + amountStr.substring(amountStr.indexOf(".") + 1)
        } else {
            amountView.text = "00"
            decimalView.text = "00"
        }
    }

    /**
     * Besides the view text, this sets the tbDetailView tag that the tb tap reads. For "12", the
     * value view shows "12" and the tag becomes "HAS_TB". For "-1" or "abc", showNoTbState runs
     * and the tag becomes "NO_TB".
     */
    fun updateTbValue(value: String?) {
        // An empty value, or one that parses to zero or less, shows the empty state. Text that
        // is not a number counts as zero.
        if (TextUtils.isEmpty(value) || (value!!.toDoubleOrNull() ?: 0.0) <= 0.0) {
            showNoTbState()
        } else {
            // The raw string is shown unformatted, so "12.50" stays "12.50". This text is set even
            // when the host is detached, while the detail text and tag below are not.
            tbValueView.text = value
            if (isAdded) {
                tbDetailView.text = getString(R.string.wallet_tb_change_shop)
                tbDetailView.tag = "HAS_TB"
            }

        }

    }

    /**
     * Fills the whole wallet area from one account response. The entity is stored even when null
     * so the click handlers see the latest state, but a null entity then returns and leaves the
     * current display unchanged.
     */
    fun bindWalletBalance(entity: WalletBalanceEntity?) {
        balanceEntity = entity
        if (entity == null) return
        // The total balance decides the layout before any amount is written. The parsed balance
        // also picks the prepaid path further down.
        balance = AppCommonUtils.toDouble(entity.balance)
        updateBalanceVisibility()
        setAmountText(balanceView, balanceDecimalView, balance)
        // Cash text is normalised to contain a dot. An empty or null value becomes "0.00" and "15"
        // becomes "15.00". "15.5" already has a dot and stays as-is.
        var cashVal = entity.totalCashAndGive ?: ""
        if (TextUtils.isEmpty(cashVal)) cashVal = "0.00"
        if (!cashVal.contains(".")) {
            cashVal = CommonHelper.concatTwoStrings(cashVal,".00")
        }
        if (!TextUtils.isEmpty(cashVal)) {
            // Passes the whole text to SpanBuilder with size 20 and the part from the dot onward
            // with size 14. For "15.00" the second size goes to ".00".
            val sp = SpanBuilder(cashVal)
            sp.sizeAll(20.0f, true)
            sp.sizeStrings(14, true, cashVal.substring(cashVal.indexOf(".")))
            sp.applyTo(cashView)
        }
        // The span above already holds the fraction, so the separate decimal view is hidden.
        cashDecimalView.visibility = View.GONE

        if (isRechargeEnabled()) {
            rechargeNoView.visibility = View.VISIBLE
            rechargeView.visibility = View.VISIBLE
            cashTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_icon_rightmore, 0)
            noCashTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_icon_rightmore, 0)
        } else {
            rechargeNoView.visibility = View.GONE
            rechargeView.visibility = View.GONE
            cashTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            noCashTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }


        // An exact zero balance sends the prepaid amount to the no-balance layout's views. Any
        // other value fills the balance layout's prepaid views. Only the visible layout's prepaid
        // views are updated.
        if (0.0 == balance) {
            bindNoBalancePrePay(entity)
        } else {

            // Same normalisation as the cash text. An empty value and "0" both end up as "0.00".
            var preCashVal = entity.prePayCash ?: ""
            if (TextUtils.isEmpty(preCashVal)) preCashVal = "0.00"
            if (!preCashVal.contains(".")) {
                preCashVal = CommonHelper.concatTwoStrings(preCashVal,".00")
            }
            if (!TextUtils.isEmpty(preCashVal)) {
                // Only the exact text "0.00" takes the static empty view. Any other text, such as
                // "0.0" or "3.20", is shown in the rolling view and starts its roll.
                if (TextUtils.equals("0.00", preCashVal)) {
                    preCashView.visibility = View.GONE
                    preCashEmptyView.visibility = View.VISIBLE
                    val sp = SpanBuilder(preCashVal)
                    sp.sizeAll(20.0f, true)
                    sp.sizeStrings(14, true, preCashVal.substring(preCashVal.indexOf(".")))
                    sp.applyTo(preCashEmptyView)
                } else {
                    preCashView.visibility = View.VISIBLE
                    preCashView.text = preCashVal
                    preCashView.startRolling()
                    preCashEmptyView.visibility = View.GONE
                }
            }
            cashPreDecimalView.visibility = View.GONE
        }
        // Gift money and gift card amounts are parsed to doubles and split by setAmountText,
        // unlike the span-built cash text.
        setAmountText(giftMoneyView, giftMoneyDecimalView,
                AppCommonUtils.toDouble(entity.give))
        setAmountText(giftCardView, giftCardDecimalView,
                AppCommonUtils.toDouble(entity.gift))
        // Also resets the tb tap target through the tag set inside updateTbValue.
        updateTbValue(entity.integral)

        // Both gift money titles show the arrow only when give fare is open. This mirrors the
        // check the gift money tap makes before navigating.
        giftMoneyTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                if (entity.isGiveFareOpen()) R.drawable.common_icon_rightmore else 0, 0)

        noBalanceGiftMoneyTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                if (entity.isGiveFareOpen()) R.drawable.common_icon_rightmore else 0, 0)

        // An empty rights count is shown as "0". Any other text is shown unchanged.
        var rightsCount = entity.rightsCount
        if (TextUtils.isEmpty(rightsCount)) {
            rightsCount = "0"
        }
        rightsValueView.text = rightsCount
    }

    /**
     * False until an entity has been bound, and after a null entity is bound.
     */
    fun isRechargeEnabled(): Boolean {
        val entity = balanceEntity
        return entity != null && entity.rechargeSwitch
    }

    /**
     * Shows either the balance or the no-balance layout.
     */
    fun updateBalanceVisibility() {
        // An exact compare: any nonzero value, including negatives or 0.001, selects the balance
        // layout.
        if (0.0 == balance) {
            balanceLayout.visibility = View.GONE
            noBalanceLayout.visibility = View.VISIBLE
        } else {
            balanceLayout.visibility = View.VISIBLE
            noBalanceLayout.visibility = View.GONE
        }
    }

    /**
     * Update no tb region.
     */
    fun showNoTbState() {
        // Needs an attached host for getString, so nothing changes while detached. In that case
        // the tag keeps its previous value.
        if (isAdded) {
            tbValueView.text = "0"
            tbDetailView.text = getString(R.string.wallet_tb_to_member_center)
            tbDetailView.tag = "NO_TB"
        }
    }

    /**
     * Update the pre-paid cash shown in the no-balance layout.
     */
	fun bindNoBalancePrePay(entity: WalletBalanceEntity) {
        var preCashVal = entity.prePayCash ?: ""
        if (TextUtils.isEmpty(preCashVal)) preCashVal = "0.00"
        if (!preCashVal.contains(".")) preCashVal = CommonHelper.concatTwoStrings( preCashVal,".00")
        if (!TextUtils.isEmpty(preCashVal)) {
            if (TextUtils.equals("0.00", preCashVal)) {
                noBalancePreCashView.visibility = (View.GONE)
                noBalancePreCashEmptyView.visibility = (View.VISIBLE)
                
                val sp = SpanBuilder(preCashVal)
                sp.sizeAll(20.0f, true)
                sp.sizeStrings(14, true, preCashVal.substring(preCashVal.indexOf(".")))
                sp.applyTo(noBalancePreCashEmptyView)
            } else {
                noBalancePreCashView.visibility = (View.VISIBLE)
                noBalancePreCashView.text = preCashVal
                noBalancePreCashView.startRolling()
                noBalancePreCashEmptyView.visibility = (View.GONE)
            }
        }
        // The prepaid text carries its own fraction, so the separate decimal view stays hidden in
        // both branches.
        noBalanceCashPreDecimalView.visibility = View.GONE
    }

}
