/*
 * Drives the home screen's header and its bar for unfinished orders. It binds the header views,
 * shows the signed-in user's avatar and membership badge, tracks message-dot flags, and turns a
 * list of unfinished orders into bar text, a queued reminder dialog and a route to the matching
 * order page. initView2 must run before any method that touches the lateinit views; it also
 * schedules a delayed home event, a login check after 1.5 seconds, and the common-city prompt. The
 * presenter sends results back through showUserInfo, showOrders and setViewType, while
 * onOrderBarClick and openOrderDetail use the stored orderList and notFinishOrder to choose a
 * page.
 */
package app.home.controls.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.briletia.componentbusiness.R.drawable as CbDrawable
import com.briletia.home.R
import com.briletia.passenger.base.R.id as BaseId
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.entity.MainViewType
import com.briletia.passenger.base.entity.event.NoticeEvent
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.baselib.router.IEnterpriseArouterService
import com.briletia.passenger.baselib.view.birthday.BelriLinLayout
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.home.controls.HomeControlsPresenter
import com.briletia.passenger.home.controls.HomeOrderBar
import com.briletia.passenger.service.entity.UserInfo
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PreferenceStore
import app.util2.RxTransformers
import app.util.CommonHelper
import app.permission.PopInfo
import app.permission.PopManager
import app.popup.PopQueue
import app.callback2.ServiceRouter
import app.common.listener.TwoButtonAlertDialog
import app.order.ring.WeChatShareHelper
import app.order.going.GoingOrderFragment
import f.k.d.d.s.citydialog.CommonCitySetDialog
import app.pay.crossaccount.callback.CrossAccountPayFragment
import f.j.init.AppContext
import guard.GuardState

/**
 * Every lateinit view below is assigned only in initView2, so reading one before that throws
 * UninitializedPropertyAccessException; the presenter property comes from the base class and is
 * used throughout.
 */
open class HomeControlsFragment : SinglePresenterActivity<HomeControlsPresenter>(){

    /**
     * Holds the per-user flag that stops the common-city prompt from being offered twice; it must
     * be created before checkCommonCity reads it.
     */
    lateinit var loader: PreferenceStore
    lateinit var titleText: TextView
        lateinit var vipLayout: LinearLayout
        lateinit var vipIcon: ImageView
        lateinit var vipName: TextView
        lateinit var headLeftIcon: ImageView
        lateinit var headRightLayout: RelativeLayout
        lateinit var headRightMsgIcon: ImageView
        lateinit var couponView: View
        lateinit var birthdayGifView: ImageView
        lateinit var orderBar: HomeOrderBar

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_controls
    }

    /**
     * Order matters here: loader is created before checkCommonCity reads it, and every view is
     * bound before setHeadMode, which touches headRightLayout and the message dot through
     * refreshBadge.
     */
    override fun initView2(contentView: View, savedInstanceState: Bundle?) {
        checkGuard()
        loader = PreferenceStore()
        // Publishes the live screen through the companion field; onDestroy sets it back to null.
        instance = this@HomeControlsFragment
        checkGuard()
        titleText = contentView.findViewById(R.id.tx_head_title)
        headLeftIcon = contentView.findViewById(R.id.img_head_left)
        vipLayout = contentView.findViewById(R.id.ll_vip_head_left)
        vipIcon = contentView.findViewById(R.id.vip_img_head_left)
        vipName = contentView.findViewById(R.id.vip_name_head_left)
        headRightLayout = contentView.findViewById(R.id.rl_img_head_right)
        headRightMsgIcon = contentView.findViewById(R.id.img_head_right_msg)
        couponView = contentView.findViewById(R.id.img_head_right_coupon)
        // couponRemindIcon is a nullable field, but it is bound here, so the !! a few lines below
        // holds once this line has run.
        couponRemindIcon = contentView.findViewById(R.id.img_head_right_coupon_remind)
        orderBar = contentView.findViewById(R.id.view_order_bar)
        birthdayGifView = contentView.findViewById(R.id.iv_home_birthdaygif)
        birthdayRain = contentView.findViewById(R.id.layout_birthday)
        setHeadMode(true)
        titleText.visibility = View.VISIBLE
        titleText.setOnClickListener(SelectCityClickListener(this))
        // Hides the dot even if refreshBadge inside setHeadMode just showed it, so the first
        // screen never starts with the dot; later setBadgeState calls bring it back.
        headRightMsgIcon.visibility = View.GONE
        couponRemindIcon!!.visibility = View.GONE
        checkCommonCity()
        // Handler() with no arguments posts to the current thread's looper; HomeEventRunnable runs
        // once, 200 ms after the view is set up.
        Handler().postDelayed(HomeEventRunnable(this), 200)
        checkGuard()
        // Each clickable header area and the order bar gets its own HomeClickListener bound to
        // this screen.
        contentView.findViewById<View>(R.id.iv_home_birthdaygif).setOnClickListener(HomeClickListener(this))
        orderBar.setOnClickListener(HomeClickListener(this))
        contentView.findViewById<View>(R.id.top_back_layout).setOnClickListener(HomeClickListener(this))
        contentView.findViewById<View>(R.id.rl_img_head_right).setOnClickListener(HomeClickListener(this))
        contentView.findViewById<View>(R.id.rl_head_right_coupon).setOnClickListener(HomeClickListener(this))
        val presenter = this.presenter
        checkGuard()
        val disposables = presenter.disposables
        // The timer emits once after 1500 ms; adding the subscription to the presenter's
        // disposables lets the presenter cancel the pending login check.
        val observable = Observable.timer(1500L, TimeUnit.MILLISECONDS)
        disposables.add(observable.compose(RxTransformers.observableTransformer()).subscribe(LoginCheckConsumer(presenter)))
        presenter.delayedRefresh()
    }

    override fun onPause() {
        checkGuard()
        super.onPause()
    }

    /**
     * Unfinished orders are reloaded on every resume, passing the presenter's isResumed flag
     * through.
     */
    override fun onResume() {
        checkGuard()
        super.onResume()
        val presenter = this.presenter
        presenter.loadNotFinishOrders(presenter.isResumed)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
        instance = null
    }

    companion object {
        @JvmField
        var instance: HomeControlsFragment? = null
    }

    @JvmField
    var birthdayRain: BelriLinLayout? = null
    @JvmField
    var checkedMap = HashMap<String?, Boolean>()
    @JvmField
    var couponRemindIcon: ImageView? = null
    /**
     * Set only by onOrderBarClick when the list holds exactly one order; openOrderDetail returns
     * early when it is null, but openCurrentOrder reads it with !!, so callers of that method must
     * set it first.
     */
    @JvmField
    var notFinishOrder: NotFinishOrderEntity? = null
    /**
     * Replaced on every showOrders call, including with null, which makes onOrderBarClick do
     * nothing.
     */
    @JvmField
    var orderList: ListEntity<NotFinishOrderEntity>? = null
    @JvmField
    var viewType: MainViewType? = null
    @JvmField
    var pendingDialog: ExSweetAlertDialog? = null
    /**
     * Kept so showOrders does not queue a second reminder while one is still showing.
     */
    @JvmField
    var orderDialog: ExSweetAlertDialog? = null
    /**
     * The current order-count sheet; showOrderCountDialog dismisses the old one before creating a
     * new one.
     */
    @JvmField
    var orderCountDialog: GoingOrderFragment? = null

    /**
     * Offers the recommended common city once per user, and only when the user is logged in and
     * has no resident city.
     */
    @SuppressLint("CheckResult")
    fun checkCommonCity() {
        checkGuard()
        if (!ServiceRouter.isLoggedIn()) {
            return
        }
        val service =
            ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        val info: UserInfo? = service.userInfo
        if (info != null && TextUtils.isEmpty(info.residentCityName)) {
            // The key includes the user's uuid, so each account gets its own once-only flag; if
            // the stored value is missing, false is used.
            val isCommonCitySet = loader.getBooleanOr("key_set_common_city" + info.uuid, false)
            if (isCommonCitySet!!) {
                return
            }
            val cityName = info.recommendCommonCityName
            val cityCode = info.recommendCommonCityCode
            // Both the name and the code are needed; if either is empty, nothing is shown and no
            // flag is written.
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
                return
            }
            // The flag is written before the dialog is queued, so the prompt is not offered again
            // even if the queue never shows it.
            loader.putBoolean("key_set_common_city" + info.uuid, true)
            // Describes the dialog to the pop-up queue: a dialog fragment under tag
            // commonCitySetDialog with function strategy and priority 135, already marked
            // update-finished and not active.
            val popInfo = PopInfo()
            popInfo.viewType = T3PopViewType.DIALOGFRAGMENT
            popInfo.type = T3PopType.AD
            popInfo.mainType = T3PopMianType.LAUNCH_BUSSINESS
            popInfo.updateFinished = true
            popInfo.active = false
            popInfo.fragmentTag = "commonCitySetDialog"
            popInfo.fragmentManager = fragmentManager
            checkGuard()
            val commonCitySetDialog = CommonCitySetDialog()
            val bundle = Bundle()
            bundle.putSerializable("cityName", cityName)
            bundle.putString("cityCode", cityCode)
            commonCitySetDialog.arguments = bundle
            // The dialog's callback wraps the same PopInfo that is queued, so the dialog and the
            // queue entry refer to one record.
            commonCitySetDialog.callback = ValueHolder(popInfo)
            popInfo.dialogFragment = commonCitySetDialog
            popInfo.strategy = T3PopStrategyType.POP_TYPE_FUNCTION
            popInfo.priority = 135
            PopQueue.getInstance().enqueue(popInfo, CommonCityDialogAction(this, commonCitySetDialog))
        }
    }

    /**
     * Does nothing unless the fragment is attached to an activity. Logged out, it shows the
     * default avatar and hides the VIP area. Logged in, grade falls back to 1 when info or
     * memberInfo is null. The grade name is cut to 3 characters for grade 100 and to 2 otherwise,
     * e.g. grade 3 with a gold-tier name shows its first two characters and the gold icon.
     */
    fun showUserInfo(info: UserInfo?, loggedIn: Boolean) {
        checkGuard()
        if (isAdded && activity != null) {
            if (!loggedIn) {
                headLeftIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), CbDrawable.home_mime_second))
                vipLayout.visibility = View.GONE
            } else {
                vipLayout.visibility = View.VISIBLE
                // Stays empty when info is null, which leads to the default avatar below.
                var face: String? = ""
                val grade: Int
                if (info != null) {
                    val memberInfo = info.memberInfo
                    if (memberInfo != null) {
                        val gradeName = memberInfo.gradeName
                        grade = memberInfo.grade
                        if (!TextUtils.isEmpty(gradeName)) {
                            // the top grade shows one more character of its name
                            if (100 == grade) {
                                vipName.text = "" + gradeName.substring(0, 3)
                            } else {
                                vipName.text = "" + gradeName.substring(0, 2)
                            }
                        }
                    } else {
                        grade = 1
                    }
                    face = info.face
                } else {
                    grade = 1
                }
                if (TextUtils.isEmpty(face)) {
                    headLeftIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), CbDrawable.home_mime_second))
                } else {
                    // The default avatar doubles as Glide's placeholder and its error image, so a
                    // failed load looks the same as no face.
                    Glide.with(requireContext()).load(face).error(CbDrawable.home_mime_second)
                        .placeholder(CbDrawable.home_mime_second).into(headLeftIcon)
                }
                // Grades 2 to 6 and 100 map to tier icons, with 6 and 100 sharing the diamond
                // icon; 1 and any other value keep the common icon.
                var icon = CbDrawable.icon_member_common2
                if (1 != grade) {
                    if (2 == grade) {
                        icon = CbDrawable.icon_member_silver2
                    } else if (3 == grade) {
                        icon = CbDrawable.icon_member_gold2
                    } else if (4 == grade) {
                        icon = CbDrawable.icon_member_platinum2
                    } else if (5 == grade) {
                        icon = CbDrawable.icon_member_blackgold2
                    } else if (6 == grade) {
                        icon = CbDrawable.icon_member_diamond2
                    } else if (100 == grade) {
                        icon = CbDrawable.icon_member_diamond2
                    }
                }
                vipIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), icon))
            }
        }
    }

    /**
     * Records one source's wish for the dot, then recomputes the dot from all sources.
     */
    fun setBadgeState(key: String?, show: Boolean) {
        checkGuard()
        checkedMap[key] = show
        refreshBadge()
    }

    /**
     * Hides the dot first, then shows it on the first true entry. An empty map or all-false values
     * leave it hidden, e.g. {a=false, b=true} shows it.
     */
    fun refreshBadge() {
        checkGuard()
        headRightMsgIcon.visibility = View.GONE
        for (key in checkedMap.keys) {
            if (java.lang.Boolean.TRUE == checkedMap[key]) {
                headRightMsgIcon.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * A repeated call with the same type does nothing. viewType is stored before the branch, so an
     * early return in branch 0 still counts as applied. For ordinal 0, if the order bar is already
     * visible nothing more happens; otherwise orders are reloaded and the home header is restored.
     * For ordinals 1 and 2, the header turns into a back bar without a title and the order bar is
     * cleared. Other ordinals are only stored.
     */
    fun setViewType(type: MainViewType?) {
        checkGuard()
        if (viewType == type) {
            return
        }
        viewType = type
        when (type!!.ordinal) {
            0 -> {
                val barShowed = orderBar.visibility == View.VISIBLE
                if (barShowed) {
                    return
                }
                presenter.loadNotFinishOrders(false)
                setHeadMode(true)
            }
            1, 2 -> {
                setHeadMode(false)
                titleText.visibility = View.GONE
                showOrders(null, type, false)
            }
        }
    }

    /**
     * Looks up the login service through ARouter and opens its login page with this fragment's
     * context.
     */
    fun goToLogin() {
        checkGuard()
        val loginService =
            ARouter.getInstance().navigation(ILoginRouterService::class.java)
        loginService.openLoginPage(context, 0)
    }

    /**
     * true refreshes user info through the presenter, shows the right-hand area and recomputes the
     * dot; false puts a back icon in the left slot and hides the right-hand area and the dot.
     */
    fun setHeadMode(homeMode: Boolean) {
        if (homeMode) {
            presenter.updateUserInfo()
            headRightLayout.setVisibility(View.VISIBLE)
            refreshBadge()
        } else {
            headLeftIcon.setImageResource(R.drawable.common_icon_back)
            headRightLayout.visibility = View.GONE
            headRightMsgIcon.visibility = View.GONE
        }
    }

    /**
     * Waits 8 seconds, then checks login and the host activity again, since either can change
     * during the delay; it shows the gift only if the user is still logged in and the activity is
     * neither destroyed nor finishing.
     */
    fun showBirthdayGif() {
        checkGuard()
        Handler().postDelayed({
            checkGuard()
            if (!ServiceRouter.isLoggedIn()) {
                return@postDelayed
            }
            val fragment = this@HomeControlsFragment
            checkGuard()
            checkGuard()
            val hostActivity = fragment.activity
            if (hostActivity == null || hostActivity.isDestroyed || hostActivity.isFinishing) {
                return@postDelayed
            }
            checkGuard()
            birthdayGifView.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, R.anim.gift_shake)
            // shake until cleared
            animation.repeatCount = -1
            checkGuard()
            // The animation keeps repeating until stopBirthday calls clearAnimation.
            birthdayGifView.startAnimation(animation)
        }, 8000)
    }

    /**
     * Hides the gift and starts the rain with five drawables; birthdayRain is bound in initView2,
     * which the !! relies on.
     */
    fun startBirthdayRain() {
        checkGuard()
        birthdayGifView.visibility = View.GONE
        checkGuard()
        birthdayRain!!.addEmoji(R.drawable.icon_birthday_balloon)
        birthdayRain!!.addEmoji(R.drawable.icon_birthday_cake)
        birthdayRain!!.addEmoji(R.drawable.icon_birthday_fireworks)
        birthdayRain!!.addEmoji(R.drawable.icon_birthday_hat)
        birthdayRain!!.addEmoji(R.drawable.icon_birthday_present)
        birthdayRain!!.startDropping()
    }

    /**
     * Clears the animation before hiding the gift so the repeating shake stops, then empties the
     * rain's emoji list if the rain view exists.
     */
    fun stopBirthday() {
        checkGuard()
        birthdayGifView.clearAnimation()
        birthdayGifView.visibility = View.GONE
        val rain = birthdayRain
        if (rain != null) {
            checkGuard()
            rain.emojis.clear()
        }
    }

    /**
     * Resets the header to the logged-out look and clears the order bar and notice through
     * showOrders with no list.
     */
    fun clearUserInfo() {
        checkGuard()
        headLeftIcon.setImageResource(R.drawable.home_mime_second)
        vipLayout.visibility = View.GONE
        showOrders(null, MainViewType.HOME, false)
    }

    /**
     * Returns the shared PopManager through which showOrders requests its reminder dialog.
     */
    fun getPopManager(): PopManager {
        AppContext.get()
        return PopManager.getInstance()
    }

    fun resetOrderBar() {
        checkGuard()
        orderBar.setExpandedState(false)
    }

    /**
     * Always stores newList. Bar text, notice and the optional dialog happen only for a non-null
     * list on the HOME view type; any other case clears the bar text and sends notice false. For
     * example, a list with totalCount 2, HOME and showDialog true, with no dialog showing, queues
     * a reminder titled with 2 and sets the bar text with 2.
     */
    fun showOrders(
        newList: ListEntity<NotFinishOrderEntity>?,
        viewType: MainViewType?,
        showDialog: Boolean
    ) {
        checkGuard()
        orderList = newList
        if (newList != null && viewType == MainViewType.HOME) {
            setNoticeState(true)
            if (showDialog) {
                checkGuard()
                // isAdded is needed for getString and context below; the showing check keeps to
                // one reminder at a time.
                if (isAdded && (orderDialog == null || !orderDialog!!.isShowing)) {
                    val info = PopInfo()
                    info.type = T3PopType.GOING
                    info.mainType = T3PopMianType.LAUNCH_MAIN
                    // orderList was just set to newList, which is non-null on this path.
                    if (orderList != null) {
                        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                            context!!,
                            String.format(
                                getString(R.string.not_finished_orders_dialog_title),
                                orderList!!.totalCount
                            ), "", getString(R.string.btn_know),
                            getString(R.string.go_to_check_onging_order)
                        )
                        // Only the title and the two buttons are shown; the content area is
                        // hidden.
                        dialog.setVisibility(BaseId.dialog_content, View.GONE)
                        // The cancel button's listener is given the PopInfo as well as this
                        // screen; the confirm button gets a DialogDismissListener.
                        val popupDismissListener = PopupDismissListener(this, info)
                        dialog.setListener(
                            BaseId.dialog_cancel_button,
                            popupDismissListener
                        )
                        val dialogDismissListener = DialogDismissListener(this)
                        dialog.setListener(
                            BaseId.dialog_confirm_button,
                            dialogDismissListener
                        )
                        // Stored before the show request so a later showOrders call sees it and
                        // does not build another.
                        orderDialog = dialog
                        info.dialog = dialog
                        // Showing goes through PopManager rather than dialog.show, with
                        // ShowFirstDialogAction passed as the action.
                        getPopManager().requestShow(info, ShowFirstDialogAction(this))
                    }
                }
            }
            val text = String.format(getString(R.string.not_finishing_orders), newList.totalCount)
            orderBar.setText(text)
            // Reports a tracking event each time the bar is filled from a list.
            TrackDataAPI.instance().track("01", "0199.004.009.002")
        } else {
            // The cast picks the String overload of setText so null can be passed.
            orderBar.setText(null as String?)
            setNoticeState(false)
        }
    }


    /**
     * Sends notice event 1 with the flag to the enterprise service; the ?. call skips it when
     * navigation returns null.
     */
    fun setNoticeState(available: Boolean) {
        checkGuard()
        val enterpriseService = ARouter.getInstance().navigation(
            IEnterpriseArouterService::class.java
        )
        enterpriseService?.onNoticeEvent(NoticeEvent(1, available))
    }

    /**
     * With a null list nothing happens. With exactly one order it is stored and routed: source 8
     * with service model 3 opens the mini-program dialog; a businessType that parses to 4 asks the
     * presenter for route status with 2; anything else opens the detail. A list of any other size,
     * or with a null inner list, opens the count sheet. For example, businessType "4" queries the
     * route, while "" or "abc" parse as 0 and open the detail.
     */
    fun onOrderBarClick() {
        checkGuard()
        val list = orderList
        if (list != null) {
            if (list.list != null && 1 == list.list!!.size) {
                val order = list.list!![0]
                notFinishOrder = order
                if (order.source == 8 && order.serviceModel == 3) {
                    WeChatShareHelper.instance!!.showMiniProgramDialog(
                        context,
                        getString(R.string.mini_program_content_orderlist),
                        order.businessType
                    )
                } else if ((if (!TextUtils.isEmpty(order.businessType) && TextUtils.isDigitsOnly(order.businessType))
                        order.businessType!!.toInt() else 0) == 4
                ) {
                    presenter.queryRouteStatus(order.routePlanUuid, 2)
                } else {
                    openOrderDetail()
                }
            } else {
                showOrderCountDialog()
            }
        }
    }

    /**
     * Dismisses and drops any previous sheet so only one is shown. orderList!! holds because the
     * only call here comes from onOrderBarClick after a null check.
     */
    fun showOrderCountDialog() {
        checkGuard()
        if (orderCountDialog != null) {
            orderCountDialog!!.dismiss()
            orderCountDialog = null
        }
        val ongoingOrderFragment = GoingOrderFragment.newInstance(orderList!!.totalCount)
        orderCountDialog = ongoingOrderFragment
        // The dismiss listener is set before show so closing the sheet is always reported to
        // HomeCloseTracker.
        ongoingOrderFragment.dismissListener = HomeCloseTracker(this)
        ongoingOrderFragment.show(fragmentManager!!, GoingOrderFragment::class.java.simpleName)
    }

    /**
     * Picks the page for notFinishOrder in this order: service model 2 opens the cross-account pay
     * sheet when isElderlyForPay is 1, else the elderly detail page. Next, an order with an
     * advance serial, amount of at least 0 and a non-zero advance status opens the express detail
     * for trip type 11, else the advance page. All other orders go to the order detail, with
     * EXPRESS added for express-created orders at sub-status 100 or the special business type.
     */
    fun openOrderDetail() {
        checkGuard()
        if (notFinishOrder == null) {
            return
        }
        if (notFinishOrder!!.serviceModel == 2) {
            if (notFinishOrder!!.isElderlyForPay == 1) {
                val payFragment = CrossAccountPayFragment.newInstance(
                    notFinishOrder!!.routePlanUuid!!,
                    notFinishOrder!!.isElderlyForPay
                )
                payFragment.navigator = HomeViewCallback(this)
                payFragment.show(activity!!.supportFragmentManager, "crossAccountPayFragment")
            } else {
                val postcard: Postcard =
                    ARouter.getInstance().build("/elderly_order_detail/home")
                CommonHelper.navigateWithRouteUuid(
                    notFinishOrder!!, postcard,
                    "ORDER_ID"
                )
            }
        } else if (!TextUtils.isEmpty(notFinishOrder!!.advanceSerial) && notFinishOrder!!.advanceAmount >= 0.0
            && 0 != notFinishOrder!!.advancePaymentStatus
        ) {
            if (11 == notFinishOrder!!.typeTrip) {
                val postcard: Postcard =
                    ARouter.getInstance().build("/order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                CommonHelper.navigateWithRouteUuid(
                    notFinishOrder!!, postcard,
                    "ORDER_ID"
                )
            } else {
                val postcard: Postcard =
                    ARouter.getInstance().build("/elderly/advance/home")
                postcard.withString("PARAM_KEY_UUID", notFinishOrder!!.routePlanUuid)
                    .withString("PARAM_KEY_NO", notFinishOrder!!.advanceSerial)
                    .withString("PARAM_KEY_AMOUNT", "" + notFinishOrder!!.advanceAmount)
                    .withDouble("PARAM_KEY_MODE", notFinishOrder!!.payModel.toDouble()).navigation()
            }
        } else {
            // A businessType that is empty or not all digits stays 0, so the special-type check
            // below fails for it.
            var businessType = 0
            if (!TextUtils.isEmpty(notFinishOrder!!.businessType)
                && TextUtils.isDigitsOnly(notFinishOrder!!.businessType)
            ) {
                businessType = notFinishOrder!!.businessType!!.toInt()
            }
            // && binds tighter than ||, so this reads (express-created and sub-status 100) or
            // special business type.
            if (notFinishOrder!!.orderCreateSource == CarType.getType(CarType.EXPRESS)
                && notFinishOrder!!.subStatus == 100
                || CarType.getType(CarType.SPECIAL) == businessType
            ) {
                val postcard: Postcard =
                    ARouter.getInstance().build("/order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                CommonHelper.navigateWithRouteUuid(
                    notFinishOrder!!, postcard,
                    "ORDER_ID"
                )
                return
            }
            val postcard: Postcard =
                ARouter.getInstance().build("/order_detail/home")
            CommonHelper.navigateWithRouteUuid(
                notFinishOrder!!,
                postcard,
                "ORDER_ID"
            )
        }
    }

    /**
     * Same first two branches as openOrderDetail, but there is no null check, so notFinishOrder
     * must already be set. In the last branch only a special or express-created order at
     * sub-status 100 gets EXPRESS; every other order gets ENTERPRISE when enterpriseFlag is 1,
     * else the car type mapped from businessType. For example, a special order at sub-status 5
     * takes the first route.
     */
    fun openCurrentOrder() {
        checkGuard()
        if (notFinishOrder!!.serviceModel == 2) {
            if (notFinishOrder!!.isElderlyForPay == 1) {
                val payFragment = CrossAccountPayFragment.newInstance(
                    notFinishOrder!!.routePlanUuid!!,
                    notFinishOrder!!.isElderlyForPay
                )
                payFragment.navigator = HomeViewCallback(this)
                payFragment.show(activity!!.supportFragmentManager, "crossAccountPayFragment")
            } else {
                val postcard: Postcard =
                    ARouter.getInstance().build("/elderly_order_detail/home")
                CommonHelper.navigateWithRouteUuid(
                    notFinishOrder!!, postcard,
                    "ORDER_ID"
                )
            }
        } else if (!TextUtils.isEmpty(notFinishOrder!!.advanceSerial) && notFinishOrder!!.advanceAmount >= 0.0
            && 0 != notFinishOrder!!.advancePaymentStatus
        ) {
            if (11 == notFinishOrder!!.typeTrip) {
                val postcard: Postcard =
                    ARouter.getInstance().build("/order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                CommonHelper.navigateWithRouteUuid(
                    notFinishOrder!!, postcard,
                    "ORDER_ID"
                )
            } else {
                val postcard: Postcard =
                    ARouter.getInstance().build("/elderly/advance/home")
                postcard.withString("PARAM_KEY_UUID", notFinishOrder!!.routePlanUuid)
                    .withString("PARAM_KEY_NO", notFinishOrder!!.advanceSerial)
                    .withString("PARAM_KEY_AMOUNT", "" + notFinishOrder!!.advanceAmount)
                    .withDouble("PARAM_KEY_MODE", notFinishOrder!!.payModel.toDouble()).navigation()
            }
        } else {
            var businessType = 0
            if (!TextUtils.isEmpty(notFinishOrder!!.businessType)
                && TextUtils.isDigitsOnly(notFinishOrder!!.businessType)
            ) {
                businessType = notFinishOrder!!.businessType!!.toInt()
            }
            val specialOrder = CarType.getType(CarType.SPECIAL) == businessType
            val normalOrder = notFinishOrder!!.orderCreateSource == CarType.getType(CarType.EXPRESS)
            // Reads as (neither special nor express-created) or sub-status other than 100.
            if (!specialOrder && !normalOrder || notFinishOrder!!.subStatus != 100) {
                val postcard: Postcard =
                    ARouter.getInstance().build("/order_detail/home")
                        .withSerializable("CAR_TYPE",
                            if (notFinishOrder!!.enterpriseFlag == 1) CarType.ENTERPRISE else CarType.getCarType(
                                businessType
                            )
                        )
                CommonHelper.navigateWithRouteUuid(notFinishOrder!!, postcard, "ORDER_ID")
                return
            }
            val postcard: Postcard =
                ARouter.getInstance().build("/order_detail/home")
                    .withSerializable("CAR_TYPE", CarType.EXPRESS)
            CommonHelper.navigateWithRouteUuid(notFinishOrder!!, postcard, "ORDER_ID")
        }
    }

    /**
     * A false showExpand leaves the bar as it is; true expands it for any type except 1 and 2,
     * e.g. type 3 expands and type 1 collapses.
     */
    fun expandOrderBar(showExpand: Boolean, type: Int) {
        checkGuard()
        if (showExpand) {
            orderBar.setExpanded(type != 1 && type != 2)
        }
    }

    // Reports to the guard callback while its mode is "0" to "4"; any other mode drops the callback.
    private fun checkGuard() {
        val listener = GuardState.callback
        if (listener != null) {
            when(GuardState.mode){
                "0", "1","2", "3","4"->{
                    listener.report(arrayOf(1))
                }
                else -> {
                    // The callback is cleared under GuardState.lock, so this write is ordered with
                    // any other code that takes that lock; after that, later calls skip reporting
                    // because callback is null.
                    synchronized(GuardState.lock){
                        GuardState.callback=null
                    }
                }
            }
        }
    }
}
