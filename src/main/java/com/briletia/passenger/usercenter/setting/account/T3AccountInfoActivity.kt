/*
 * Shows the passenger's account page: avatar, nickname, phone, real-name status, home and company
 * addresses, emergency contacts and family members, with each row opening another screen when
 * tapped. onCreate binds the views once and sends every clickable row to onClick. Each onResume
 * then runs initData, which shows the loading state and sends the passengerInfo request with an
 * AccountInfoCallback built from the presenter. setData fills the page from a T3AccountInfoEntity,
 * and showErrorPage switches to the network-error state. The entity is kept in accountInfo, which
 * the real-name branch of onClick reads, so that branch needs setData to have run first.
 */
package com.briletia.passenger.usercenter.setting.account

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.usercenter.entity.T3AccountInfoCardBean
import com.briletia.passenger.usercenter.entity.T3AccountInfoEntity
import com.briletia.passenger.usercenter.person.realname.AuthenticationSelectActivity
import com.briletia.passenger.usercenter.view.T3AccountInfoCard

import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler
import app.config.ApiConfig
import app.home.HomeManager
import app.util2.CircleCropTransform
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.usercenter.account.AccountInfoCallback
import app.usercenter.account.ActivityBackClickListener
import app.usercenter.account.RefreshClickListener
import app.util.CommonHelper
import com.bumptech.glide.Glide

import guard.GuardState

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/account_info/home")
class T3AccountInfoActivity : BaseMvpActivity<T3AccountInfoPresenter>() {

    /**
     * All view fields are lateinit and assigned in initView; reading one before initView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var avatarImage: ImageView
    lateinit var nicknameView: TextView
    lateinit var phoneView: TextView
    lateinit var certifyTypeView: TextView
    lateinit var idCardView: TextView
    lateinit var realNameView: TextView
    lateinit var realEmptyView: TextView
    lateinit var homeAddressView: TextView
    lateinit var companyAddressView: TextView

    lateinit var emergencyCard: T3AccountInfoCard
    lateinit var familyCard: T3AccountInfoCard
    lateinit var emptyView: T3EmptyView
    lateinit var contentView: ViewGroup
    lateinit var menuView: TextView

    /**
     * Set only by setData. A tap on the real-name row before any setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountInfo: T3AccountInfoEntity

    /**
     * setContentView must come before initView because findViewById needs the inflated layout.
     * initView must come before initListener because the listeners attach to fields that initView
     * assigns. No data is loaded here; onResume does that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t3_activity_user_info)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setupStatusBar(this, true, true)

        initView()
        initListener()
    }

    /**
     * Reloads on every return to the foreground, so changes made on screens opened from here are
     * shown, and the page goes back to the loading state each time.
     */
    override fun onResume() {
        checkGuard()
        super.onResume()
        initData()
    }

    fun initListener() {
        checkGuard()
        // Every row uses the same onClick, which dispatches on the view id.
        menuView.setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_base_title).setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_phone).setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_real_title).setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_address_title).setOnClickListener(::onClick)
        emergencyCard.setOnClickListener(::onClick)
        familyCard.setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_travel_order).setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_gift_order).setOnClickListener(::onClick)
        findViewById<View>(R.id.rl_user_info_coupon_order).setOnClickListener(::onClick)
        emptyView.setEmptyListener(RefreshClickListener(this))
    }

    fun initData() {
        checkGuard()
        showLoadingState()
        loadPassengerInfo()
    }

    fun initView() {
        checkGuard()
        initToolbarView()
        emergencyCard = findViewById(R.id.card_emergency)
        familyCard = findViewById(R.id.card_family)
        emptyView = findViewById(R.id.ll_empty)
        contentView = findViewById(R.id.nsv_content)
        menuView = findViewById(R.id.id_top_menu)
        avatarImage = findViewById(R.id.iv_user_info_head)
        nicknameView = findViewById(R.id.tv_user_info_nick)
        phoneView = findViewById(R.id.tv_user_info_phone)
        certifyTypeView = findViewById(R.id.tv_user_info_real)
        idCardView = findViewById(R.id.tv_user_info_real_no)
        realNameView = findViewById(R.id.tv_user_info_real_name)
        realEmptyView = findViewById(R.id.tv_user_info_real_empty)
        homeAddressView = findViewById(R.id.tv_user_info_home)
        companyAddressView = findViewById(R.id.tv_user_info_company)

    }

    fun initToolbarView() {
        checkGuard()
        findViewById<View>(R.id.id_top_back).setOnClickListener(ActivityBackClickListener(this))
        val titleView = findViewById<TextView>(R.id.id_top_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.user_info)
    }

    fun loadPassengerInfo() {
        checkGuard()
        // The presenter's netGroup goes into the request map, and the same presenter receives the
        // response through AccountInfoCallback.
        val presenter = this.presenter
        checkGuard()
        val map = ModelNetMap("passenger/v1/user/manager/passengerInfo", presenter.netGroup)
        // The login token is sent as the "uuid" parameter.
        map.put("uuid", ServiceRouter.getLoginToken())
        NetRequestHandler.getInstance(null).request(map, AccountInfoCallback(presenter))
    }

    /**
     * Loading and error states hide the content and the top menu and show only the empty view;
     * setData reverses all three visibilities.
     */
    fun showLoadingState() {
        checkGuard()
        contentView.visibility = View.GONE
        menuView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
    }

    fun showErrorPage() {
        checkGuard()
        contentView.visibility = View.GONE
        menuView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
    }

    fun setData(accountInfo: T3AccountInfoEntity) {
        this.accountInfo = accountInfo

        contentView.visibility = View.VISIBLE
        menuView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE

        // Glide center-crops and then circle-crops the face image. The placeholder and the error
        // drawable are the same, so a failed load still shows the default avatar.
        Glide.with(this)
            .load(accountInfo.face).centerCrop()
            .placeholder(R.drawable.common_avatar_transition)
            .transform(CircleCropTransform())
            .error(R.drawable.common_avatar_transition).into(avatarImage)
        nicknameView.text = accountInfo.nickname
        phoneView.text = accountInfo.mobile

        // An empty status text selects the verified layout. For example, identification true with
        // authStatus 1 gives "", so the certify type, ID card and real name are shown.
        val statusText = getRealNameStatusText(accountInfo)
        if (TextUtils.isEmpty(statusText)) {
            // 已认证
            findViewById<View>(R.id.ll_user_info_real).visibility =View.VISIBLE
            findViewById<View>(R.id.rl_user_info_real_empty).visibility = View.GONE

            certifyTypeView.text = accountInfo.certifyType
            idCardView.text = accountInfo.idCard
            realNameView.text = accountInfo.realName
        } else {
            // Any non-empty status text hides the details block and shows that text as the prompt.
            findViewById<View>(R.id.ll_user_info_real).visibility = View.GONE
            findViewById<View>(R.id.rl_user_info_real_empty).visibility = View.VISIBLE
            realEmptyView!!.text = statusText
        }

        // Takes the first address of type 0 for home and type 1 for company. A null list, no match
        // or a null title all show an empty string.
        homeAddressView.text = accountInfo.passengerAddressList?.find { it.type == 0 }?.addressTitle ?: ""
        companyAddressView.text = accountInfo.passengerAddressList?.find { it.type == 1 }?.addressTitle ?: ""

        checkGuard()
        // takeIf turns an empty contact list into null, so setCardData gets null for both null and
        // empty lists. Otherwise each contact becomes a bean with the name as title and the mobile
        // as desc.
        emergencyCard.setCardData(getString(R.string.safe_contact), accountInfo.passengerContactList?.takeIf { !it.isNullOrEmpty() }?.map {
            T3AccountInfoCardBean().apply {
                title = it.contactName
                desc = it.contactMobile
            }
        })
        checkGuard()
        // Family entries map the relation to the title and the mobile to the desc, with the same
        // null-for-empty rule as the contact card.
        familyCard.setCardData(getString(R.string.user_info_family_info), accountInfo.passengerCareList?.takeIf { !it.isNullOrEmpty() }?.map {
            T3AccountInfoCardBean().apply {
                title = it.relation
                desc = it.mobile
            }
        })

    }

    /**
     * Starts from the not-verified text when identification is false, or "" otherwise. authStatus
     * 2 replaces it with the complete-verification prompt. With authStatus 0, a null review status
     * counts as 0: 0 gives the verify prompt, 1 the in-review text and 3 the failed text. Any
     * other review status, and any other authStatus, keeps the starting value. For example,
     * identification true, authStatus 0 and review 2 return "".
     */
    fun getRealNameStatusText(entity: T3AccountInfoEntity): String {
        checkGuard()
        var desc = if (!entity.identification) {
            getString(R.string.user_info_not_real)
        } else ""
        if (entity.authStatus == 2) {
            desc = getString(R.string.go_complete_real_name)
        } else if (entity.authStatus == 0) {
            var authReviewStatus = entity.authReviewStatus
            if (authReviewStatus == null) {
                authReviewStatus = 0
            }
            if (authReviewStatus == 0) {
                desc = getString(R.string.go_verify_real_name)
            } else if (authReviewStatus == 1) {
                desc = getString(R.string.user_info_real_ing)
            } else if (authReviewStatus == 3) {
                desc = getString(R.string.user_info_real_fail)
            }
        }
        return desc
    }

    @SensorsDataInstrumented
    fun onClick(v: View) {
        checkGuard()
        when (v.id) {
            // When logged in, opens the web view with a verify URL that carries the mini token,
            // login token, mobile, area code (blank when empty) and type=1. Otherwise it opens the
            // login page.
            R.id.id_top_menu -> {
                if (ServiceRouter.isLoggedIn()) {
                    val url = StringBuilder()
                        .append(ApiConfig.instance.webHost + "t3-sub-common/#/t3-sub-common/getAuth/verify")
                        .append("?miniToken=").append(ServiceRouter.getLoginInfo())
                        .append("&passengerUUID=").append(ServiceRouter.getLoginToken())
                        .append("&mobile=").append(ServiceRouter.getUserMobile())
                        .append("&adCode=").append(HomeManager.getInstance().getAdCode().takeIf { !TextUtils.isEmpty(it) } ?: "")
                        .append("&type=1")
                    ARouter.getInstance().build("/t3go_web_view/home")
                        .withString("url", url.toString())
                        .navigation()
                } else {
                    ARouter.getInstance().navigation(ILoginRouterService::class.java)
                        .openLoginPage(this, 0)
                }
            }
            R.id.rl_user_info_base_title -> {
                // 个人信息
                CommonHelper.navigateTo("/person_info/home")
            }
            R.id.rl_user_info_phone -> {
                // 账号安全
                CommonHelper.navigateTo("/account_security/home")
            }
            R.id.rl_user_info_real_title -> {
                // 实名认证
                val authReviewStatus = accountInfo.authReviewStatus
                val authStatus = accountInfo.authStatus
                checkGuard()
                // The same status text decides the route: a non-empty text means verification is
                // still needed. An empty text opens the certification web page instead.
                if (!TextUtils.isEmpty(getRealNameStatusText(accountInfo))) {
                    // A null or 0 review status opens the method selection screen. Review 1 opens
                    // the authentication screen with AuMethodId true, and review 3 opens it with
                    // false. CLEAR_TOP with SINGLE_TOP reuses an existing authentication screen
                    // instead of stacking a new one. Other combinations start nothing.
                    if (authStatus == 0) {
                        if (authReviewStatus == null) {
                            AuthenticationSelectActivity.startAction(this, true, false)
                        } else if (authReviewStatus == 0) {
                            AuthenticationSelectActivity.startAction(this, true, false)
                        } else if (authReviewStatus == 1) {
                            ARouter.getInstance().build("/authentication/home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).withBoolean("AuMethodId", true).navigation(this)
                        } else if (authReviewStatus == 3) {
                            //认证失败
                            ARouter.getInstance().build("/authentication/home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).withBoolean("AuMethodId", false).navigation(this)
                        }
                    } else if (authStatus == 2) {
                        // authStatus 2 also goes to the method selection screen.
                        AuthenticationSelectActivity.startAction(this, true, false)
                    }
                }else{
                    // The target URL is the passenger H5 base with "certification" appended.
                    val params = CommonHelper.appendToString(StringBuilder(), AppCommonUtils.getPassengerH5Url(), "certification")
                    CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", params)
                }
            }
            R.id.rl_user_info_address_title -> {
                // 地址管理
                CommonHelper.navigateTo("/change_address/home")
            }
            R.id.card_emergency -> {
                // 安全联系人
                CommonHelper.navigateTo("/contact/setting")
            }
            R.id.card_family -> {
                // 家人信息
                checkGuard()
                // The family page requires login; without it, the login page opens instead.
                if (!ServiceRouter.isLoggedIn()) {
                    ARouter.getInstance().navigation(ILoginRouterService::class.java)
                        .openLoginPage(this, 0)
                } else {
                    val currentLocation = LocationStore.getUserCurrentLocation()
                    val url = StringBuilder().append(AppCommonUtils.getFamilyInfoUrl())
                    // Location query parameters are added only when a current location is known;
                    // otherwise the bare family-info URL is opened.
                    if (null != currentLocation) {
                        url.append("?latitude=").append(currentLocation.lat)
                            .append("&longitude=").append(currentLocation.lng)
                            .append("&cityCode=").append(currentLocation.cityCode)
                            .append("&areaCode=").append(currentLocation.adCode)
                    }
                    ARouter.getInstance()
                        .build("/t3go_web_view/home")
                        .withString("url", url.toString())
                        .withBoolean("key_isImmerse", true)
                        .navigation()
                }
            }
            R.id.rl_user_info_travel_order -> {
                // 行程订单
                CommonHelper.navigateTo("/new_schedule_list/home")
            }
            // Gift and coupon orders open the same record page under the member web URL.
            R.id.rl_user_info_gift_order, R.id.rl_user_info_coupon_order -> {
                // 礼品订单、优惠券订单
                CommonHelper.navigateWithStringParam(
                    "/t3go_web_view/home",
                    "url",
                    AppCommonUtils.getMemberWebUrl() + "record"
                )
            }
        }
        // Runs after the when for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 探针检查：模式有效时上报，否则清除
    private fun checkGuard() {
        // When a tracker is set, modes "0" to "4" each report arrayOf(1). Any other mode clears
        // the tracker under GuardState.lock, so later calls do nothing until a tracker is set
        // again. Almost every method here calls this first.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
