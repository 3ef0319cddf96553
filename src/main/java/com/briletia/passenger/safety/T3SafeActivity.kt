/*
 * Shows a safety-center screen either as a full page or as a dialog/bottom sheet, chosen by the
 * ACTIVITY_THEME extra, and fills its option list and button row from the SafetyListBean in the
 * "SAFE_DATA" extra. onCreate picks the layout, wires the views through initListViews and
 * initTipViews, and starts banner and contact loads on the presenter. Public methods such as
 * getBannerListSusses, getContact, getEmergency, showUserInfo and updateAlarmLayout receive loaded
 * data, find the matching list item by its code, patch its rightTitle and refresh the adapter.
 * Item and button clicks log a tracking event and then open a fixed route, a web page for the
 * item's url, or post ITEM_CLICK to the safety router service. Almost every method first calls
 * checkGuard, which works on the shared GuardState probe.
 */
package com.briletia.passenger.safety

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.briletia.passenger.base.entity.SafeBannerEntity
import com.briletia.passenger.base.entity.SafetyBtnListItemBean
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.entity.SafetyListItemBean
import com.briletia.passenger.base.entity.SafetyTipEntity
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.view.Banner
import com.briletia.passenger.base.view.ImageLoader
import com.briletia.passenger.safety.entity.EmergencyCardEntity
import com.briletia.passenger.safety.videoauth.T3SafeVideoAuthListActivity
import com.briletia.passenger.service.entity.UserInfo
import com.briletia.passenger.service.router.ISafetyRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import app.image.ImageLoader2
import app.util.CommonHelper
import f.b.d.track.identity.PageTrackable
import app.router.RouterBody
import app.router.Router
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.callback2.ServiceRouter
import app.common.net.UrlPaths
import app.util2.PassengerUtils
import app.util2.createScreenProperties
import app.safety.alarm.BackClickListener
import app.safety.alarm.CloseClickListener
import app.safety.alarm.PeekHeightListener
import app.safety.alarm.SafetyOptionClickListener
import app.safety.alarm.UrlListClickListener
import app.safety.alarm.UserInfoAction
import app.safety.adapter.SafetyBtnAdapter
import app.safety.adapter.SafetyListAdapter
import guard.GuardState
import me.jessyan.autosize.AutoSizeCompat
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Registered under a router path; the activity itself is the click listener for both adapters and
 * supplies the page-tracking identifier and screen properties.
 */
@Route(path = "/safety/t3")
class T3SafeActivity : BaseMvpActivity<T3SafePresenter>(),
    SafetyListAdapter.SafetyListItemClickListener, SafetyBtnAdapter.BtnItemClickListener,
    PageTrackable, ScreenAutoTracker {

    /**
     * Returning null means screen tracking gets no URL from this activity.
     */
    override fun getScreenUrl(): String? {
        return null
    }

    /**
     * A fixed page identifier for page tracking, returned after the guard check.
     */
    override fun unique(): String {
        checkGuard()
        return "0199.014.000.000"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Built from the title literal; declared to throw JSONException if property creation
        // fails.
        return PassengerUtils.createScreenProperties("安全中心")
    }

    lateinit var banner: Banner
    lateinit var safeListRecycler: RecyclerView
    lateinit var btnRecycler: RecyclerView
    /**
     * Null when the extra is absent; lists then stay empty and every findItemByCode lookup returns
     * null.
     */
    var safetyListBean: SafetyListBean? = null
    lateinit var safetyListAdapter: SafetyListAdapter
    lateinit var btnAdapter: SafetyBtnAdapter
    /**
     * Assigned only by showUserInfo, and only when item 102 exists; until then handleRealNameClick
     * returns without navigating.
     */
    var userInfo: UserInfo? = null
    lateinit var tipLayout: View
    lateinit var tipTitleView: TextView
    lateinit var tipActionsLayout: View
    lateinit var tipNormalView: TextView
    lateinit var tipInterveneView: TextView
    lateinit var tipPoliceView: TextView
    lateinit var tipSubMsgView: TextView

    /**
     * This field and sheetCallback are created together only in dialog or sheet mode, so both stay
     * null on the full page.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    var safetyTip: SafetyTipEntity? = null

    var sheetCallback: SheetDismissCallback? = null

    /**
     * Assigned only in dialog or sheet mode; the companion's getRootView hands it to outside
     * callers.
     */
    var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        // Theme 1 (also the default) is dialog and 3 is sheet; any other value, e.g. 2, takes the
        // full-page branch.
        if (isDialogTheme() || isSheetTheme()) {
            // dialog 和 sheetDialog 共用一个布局
            setContentView(R.layout.safety_dialog_t3_safe)
            checkGuard()
            findViewById<View>(R.id.iv_safe_close).setOnClickListener(CloseClickListener(this))
            rootView = findViewById(R.id.rl_safe_root)
            // A tap on the root background goes to the same SafetyOptionClickListener used by the
            // tip option buttons.
            rootView!!.setOnClickListener(SafetyOptionClickListener(this))

            // getResources is declared nullable here, so the margin falls back to 0; the margin is
            // applied only when the params support margins.
            val height = if (resources == null) 0 else resources!!.getDimensionPixelSize(R.dimen.dp_30)
            val layoutParams = rootView!!.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = height
                rootView!!.requestLayout()
            }

        } else {
            setContentView(R.layout.safety_activity_t3_safe)
            // The full-page layout gets a white window background and a collapsing toolbar
            // carrying the title.
            window.decorView.setBackgroundColor(Color.WHITE)
            checkGuard()
            findViewById<View>(R.id.id_top_back).setOnClickListener(BackClickListener(this))
            val collapsingToolbarLayout =
                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
            collapsingToolbarLayout.title = getString(R.string.safe_title)
        }

        ScreenUtils2.setStatusBar(this, true, true)
        // Must be read before initListViews, which fills both adapters from it.
        safetyListBean = intent.getParcelableExtra("SAFE_DATA")
        initListViews()

        if (isDialogTheme() || isSheetTheme()) {
            checkGuard()
            // Runs after initListViews so the sheet layout already exists; PeekHeightListener
            // receives the activity and the top view on every global layout pass.
            val behaviorLayout = findViewById<View>(R.id.behavior_layout)
            val topWhiteView = findViewById<View>(R.id.safe_top)
            bottomSheetBehavior = BottomSheetBehavior.from(behaviorLayout)
            sheetCallback = SheetDismissCallback(this)
            bottomSheetBehavior!!.addBottomSheetCallback(sheetCallback!!)
            rootView?.apply {
                viewTreeObserver?.apply {
                    addOnGlobalLayoutListener(PeekHeightListener(this@T3SafeActivity, topWhiteView))
                }
            }
        }
        // 广告图
        if (safetyListBean?.isAdShowFlag == true) {
            // The result comes back through getBannerListSusses.
            presenter.loadBannerList()
        }
        //用户联系人
        if (ServiceRouter.isLoggedIn()) {
            // Contacts are requested only for a logged-in user; the result updates item 101
            // through getContact.
            presenter.loadContactList()
        }
    }

    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
        // Uses sheetCallback!!; that is non-null whenever bottomSheetBehavior is, because onCreate
        // assigns both in the same block.
        bottomSheetBehavior?.removeBottomSheetCallback(sheetCallback!!)
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        if (ServiceRouter.isLoggedIn()) {
            // Reloading on every resume lets the real-name label pick up changes made on other
            // screens; SAFE_REFRESH is posted whether or not the user is logged in.
            loadUserInfo()
        }
        Router.post(ISafetyRouterService::class.java, RouterBody("SAFE_REFRESH", ""))
    }

    /**
     * A null or empty list leaves the banner as it is. Entities without an image URL are skipped,
     * and images and links are added in pairs, so banner page i opens urls[i]. Example: [A(img,
     * link), B(no img), C(img, link)] gives images [A, C] and urls [A link, C link].
     */
    fun getBannerListSusses(list: MutableList<SafeBannerEntity>?) {
        if (list != null && list.size > 0) {
            val images = mutableListOf<String>()
            val urls = mutableListOf<String>()
            list.forEach {
                if (it != null && !TextUtils.isEmpty(it.imageUrl)) {
                    images.add(it.imageUrl)
                    urls.add(it.linkUrl)
                }
            }
            checkGuard()
            if (images.size > 0) {
                // Each page shows for 3000 ms before the banner rotates.
                banner.setDelayTime(3000)
                banner.setImageLoader(object : ImageLoader() {
                    override fun displayImage(context: Context, path: Any, imageView: View) {
                        checkGuard()
                        // Passes Int.MIN_VALUE for both override dimensions and shows the default
                        // banner image until the load finishes; the view is cast to ImageView.
                        ImageLoader2.with(context).load(path)
                            .override(Int.MIN_VALUE, Int.MIN_VALUE)
                            .placeholder(R.mipmap.safety_banner_default).into(imageView as ImageView)
                    }
                })
                banner.setImages(images)
                banner.setOnBannerListener(UrlListClickListener(urls))
                banner.start()
                // The height is forced to 0 before the view becomes visible so that animateHeight
                // can grow it to 88 dp.
                banner.layoutParams.height = 0
                banner.visibility = View.VISIBLE
                animateHeight(banner, 0, ScreenUtils2.dp2px(this, 88f))
            } else {
                banner.visibility = View.GONE

            }
            // start runs again after both branches, including when no image was kept and the
            // banner is hidden.
            banner.start()
        }
    }

    /**
     * The label on item 101 starts at the "without" string and switches to "has" only when the
     * entity carries at least one contact; without item 101 nothing changes.
     */
    fun getContact(entity: T3ContactEntity?) {
        val contactBean = findItemByCode(101)
        if (contactBean != null) {
            contactBean!!.rightTitle = getString(R.string.safe_contact_state_setting_without)
            if (entity != null && entity.list != null && entity.list!!.size > 0) {
                contactBean!!.rightTitle = getString(R.string.safe_contact_state_setting_has)
            }
            safetyListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same pattern for item 107: only status 1 selects the "has" label, and a null entity keeps
     * "without".
     */
    fun getEmergency(entity: EmergencyCardEntity?) {
        val contactBean = findItemByCode(107)
        if (contactBean != null) {
            contactBean!!.rightTitle = getString(R.string.safe_emergency_card_state_setting_without)
            if (entity != null && 1 == entity.status) {
                contactBean!!.rightTitle = getString(R.string.safe_emergency_card_state_setting_has)
            }
            safetyListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Density conversion runs only on the main thread, so resources fetched from other threads are
     * returned unchanged.
     */
    override fun getResources(): Resources? {
        val resources = super.getResources()
        if (DeviceInfo.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }
        return resources
    }

    fun reportAlarmStatus(status: Int, entity: SafetyTipEntity) {
        checkGuard()
        // Forwards the status together with the tip's uuid and routePlanUuid.
        presenter.reportAlarmStatus(status, entity.uuid, entity.routePlanUuid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning result reloads user info, whatever the codes are, so the real-name
        // screen opened with request code 100 refreshes the label on return.
        loadUserInfo()
    }

    fun gotoWebView(url: String) {
        checkGuard()
        // Opens the web-view route with the URL passed as its "url" string parameter.
        CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", url)
    }

    /**
     * Tip type 14 maps to "2" and 17 to "1"; any other type or a missing tip gives an empty
     * string.
     */
    fun getTipTypeCode(): String {
        var code0 = ""
        if (null != safetyListBean && null != safetyListBean?.safetyTipEntity) {
            when (safetyListBean?.safetyTipEntity?.type) {
                14 -> {
                    code0 = "2"
                }
                17 -> {
                    code0 = "1"
                }
            }
        }
        return code0
    }

    /**
     * Codes 101, 102 and 103 open fixed destinations. Any other code logs an event only for
     * 104–107, then opens its url or posts ITEM_CLICK. Example: 105 with a url opens the web view,
     * and 108 without a url only posts to the router.
     */
    override fun onSafetyListItemClicked(position: Int, bean: SafetyListItemBean?) {
        checkGuard()
        if (bean == null) return
        if (102 == bean.code) {
            //安全设置-实名认证
            TrackDataAPI.instance()
                .track("02", "0199.014.003.002")
            handleRealNameClick()
        } else if (101 == bean.code) {
            //紧急联系人
            TrackDataAPI.instance()
                .track("02", "0199.014.003.001")
            CommonHelper.navigateTo("/contact/setting")
        } else if (103 == bean.code) {
            //录制服务信息
            TrackDataAPI.instance()
                .track("02", "0199.014.003.003")
            T3SafeVideoAuthListActivity.newInstance(this)
        } else {
            if (104 == bean.code) {
                TrackDataAPI.instance()
                    .track("02", "0199.014.003.004")
            } else if (105 == bean.code) {
                TrackDataAPI.instance()
                    .track("02", "0199.014.003.005")
            } else if (106 == bean.code) {
                TrackDataAPI.instance()
                    .track("02", "0199.014.003.006")
            } else if (107 == bean.code) {
                //紧急联系人卡片
                TrackDataAPI.instance()
                    .track("02", "0199.014.003.007")
            }
            if (!TextUtils.isEmpty(bean.url)) {

                gotoWebView(bean.url!!)
            } else {
                Router.post(ISafetyRouterService::class.java, RouterBody("ITEM_CLICK", bean))
            }
        }
    }

    /**
     * A button with a url logs one of two events and opens that url; a button without a url is
     * posted to the router as ITEM_CLICK.
     */
    override fun onBtnItemClickedListener(position: Int, bean: SafetyBtnListItemBean?) {
        checkGuard()
        if (bean == null) return
        if (!TextUtils.isEmpty(bean.url)) {
            if (UrlPaths.police == bean.url) {
                //报警服务
                TrackDataAPI.instance()
                    .track("02", "0199.014.002.002")
                if (intent.getBooleanExtra("ELDERLY_MODEL", false)) {
                    // Overwrites the url on the bean itself, so the adapter item keeps the new
                    // value after this tap.
                    bean.url = UrlPaths.policeServiceModel
                }
            } else {
                TrackDataAPI.instance()
                    .track("02", "0199.014.002.001")
            }
            gotoWebView(bean.url!!)
        } else {
            Router.post(ISafetyRouterService::class.java, RouterBody("ITEM_CLICK", bean))
        }
    }

    /**
     * A linear scan that skips null entries and returns the first bean with the code, so with
     * duplicate codes the earliest one wins; a missing bean, an empty list or no match gives null.
     */
    fun findItemByCode(code: Int): SafetyListItemBean? {
        if (null == safetyListBean) {
            return null
        }
        val safetyListBeans = safetyListBean?.list
        if (null == safetyListBeans || 0 == safetyListBeans.size) {
            return null
        }
        for (bean in safetyListBeans) {
            if (null == bean) {
                continue
            }
            if (code == bean.code) {
                return bean
            }
        }
        return null
    }

    /**
     * Resolves the user-center service through the router, casts it and passes a UserInfoAction
     * built on this activity as the callback.
     */
    fun loadUserInfo() {
        (ARouter.getInstance().navigation(
            IUserCenterArouterService::class.java
        ) as IUserCenterArouterService).checkCertification(
            UserInfoAction(this)
        )
    }

    /**
     * Must run after setContentView; both layouts have to contain these view ids.
     */
    fun initListViews() {
        checkGuard()
        safeListRecycler = findViewById(R.id.safe_list_recycler)
        btnRecycler = findViewById(R.id.btn_recycle_view)
        banner = findViewById(R.id.banner)
        val safeListView = safeListRecycler
        val btnListView = btnRecycler
        checkGuard()
        safeListView.visibility = View.VISIBLE
        safeListView.layoutManager = LinearLayoutManager(this)
        safetyListAdapter = SafetyListAdapter(this)
        safeListView.adapter = safetyListAdapter
        safetyListAdapter.listener = this
        if (null != safetyListBean) {
            val list = safetyListBean?.list
            checkGuard()
            safetyListAdapter.items?.clear()
            // When a bean is present its list must be non-null here, because list!! is applied
            // after the items are cleared.
            safetyListAdapter.items!!.addAll(list!!)
            safetyListAdapter.notifyDataSetChanged()
        }
        btnListView.visibility = View.VISIBLE
        // One column per button keeps all buttons in a single row, e.g. 3 buttons give 3 spans;
        // with no buttons it falls back to 2.
        if (null == safetyListBean || null == safetyListBean!!.btnList || safetyListBean!!.btnList!!.isEmpty()) {
            btnListView.layoutManager = GridLayoutManager(this, 2)
        } else {
            btnListView.layoutManager =
                GridLayoutManager(this, safetyListBean!!.btnList!!.size)
        }
        btnAdapter = SafetyBtnAdapter(this)
        btnListView.adapter = btnAdapter
        btnAdapter.itemClickListener = this
        if (null != safetyListBean) {
            val btnList = safetyListBean!!.btnList
            checkGuard()
            btnAdapter.items?.clear()
            // Like the option list, this requires a non-null btnList whenever the bean is present.
            btnAdapter.items!!.addAll(btnList!!)
            btnAdapter.notifyDataSetChanged()
        }
        // Only the initial state; getBannerListSusses later hides the banner if no banner has an
        // image.
        banner.visibility = if (null == safetyListBean || !safetyListBean!!.isAdShowFlag) {
            View.GONE
        } else {
            View.VISIBLE
        }
        initTipViews()
    }

    fun initTipViews() {
        checkGuard()
        tipLayout = findViewById(R.id.ll_safety_tip)
        tipTitleView = findViewById(R.id.tv_safety_title)
        tipNormalView = findViewById(R.id.tv_safety_normal)
        tipInterveneView = findViewById(R.id.tv_safety_intervene)
        tipPoliceView = findViewById(R.id.tv_safety_police)
        tipSubMsgView = findViewById(R.id.tv_safety_submsg)
        tipActionsLayout = findViewById(R.id.ll_safety_tip_actions)
        tipNormalView.setOnClickListener(SafetyOptionClickListener(this))
        tipInterveneView.setOnClickListener(SafetyOptionClickListener(this))
        tipPoliceView.setOnClickListener(SafetyOptionClickListener(this))
        // The tip shows only when the bean carries a safetyTipEntity; outside the sheet theme it
        // grows to 138 dp through animateHeight, while in the sheet it appears at its layout
        // height.
        if (null != safetyListBean && null != safetyListBean!!.safetyTipEntity) {
            var typeNumber = if (isSheetTheme()) "1" else "2"
            // sheet 样式上报 1，其他样式上报 2
            TrackDataAPI.instance().track("01", "0199.014.001.004", typeNumber)
            tipLayout.visibility = View.VISIBLE
            safetyTip = safetyListBean!!.safetyTipEntity
            tipTitleView.text = safetyTip!!.title
            if (!isSheetTheme()) {
                animateHeight(tipLayout, 0, ScreenUtils2.dp2px(this, 138f))
            }
        } else {
            tipLayout.visibility = View.GONE
        }
    }

    /**
     * Requests fresh user info but decides with the userInfo already stored at that moment.
     * authStatus 0 with review status null or 0, and authStatus 2, open the real-name screen for
     * result 100. Review status 1 or 3 opens the authentication screen with AuMethodId true or
     * false. Review 2, and authStatus 3 or 4, open the certification page. Other values do
     * nothing.
     */
    fun handleRealNameClick() {
        checkGuard()
        loadUserInfo()
        if (null == userInfo) {
            return
        }
        if (userInfo!!.authStatus == 0) {
            //防止没有返回字段
            if (userInfo!!.authReviewStatus == null) {
                //去认证
                ARouter.getInstance().build("/real_name/home").navigation(this, 100)
            } else if (userInfo!!.authReviewStatus == 0) {
                //去认证
                ARouter.getInstance().build("/real_name/home").navigation(this, 100)
            } else if (userInfo!!.authReviewStatus == 1) {
                //查看审核中
                ARouter.getInstance()
                    .build("/authentication/home")
                    .withBoolean("AuMethodId", true)
                    .navigation()
            } else if (userInfo!!.authReviewStatus == 2) {
                //已认证
                gotoWebView(UrlPaths.certification)
            } else if (userInfo!!.authReviewStatus == 3) {
                //认证失败
                ARouter.getInstance()
                    .build("/authentication/home")
                    .withBoolean("AuMethodId", false)
                    .navigation()
            }
        } else if (userInfo!!.authStatus == 2) {
            //去完善
            ARouter.getInstance().build("/real_name/home").navigation(this, 100)
        } else if (userInfo!!.authStatus == 3 || userInfo!!.authStatus == 4) {
            //已认证
            gotoWebView(UrlPaths.certification)
        }
    }

    /**
     * A null user or a missing item 102 returns before userInfo is stored. The label follows the
     * same status mapping as handleRealNameClick; an unmatched status keeps the previous label.
     */
    fun showUserInfo(userInfo: UserInfo?) {
        checkGuard()
        if (null == userInfo) {
            return
        }
        val contactBean = findItemByCode(102)
        if (null == contactBean) {
            return
        }
        this.userInfo = userInfo
        val reviewStatus = this.userInfo!!.authReviewStatus
        if (userInfo.authStatus == 3 || userInfo.authStatus == 4) {
            //已认证
            contactBean.rightTitle = getString(R.string.safe_real_name_state_has)
        } else if (userInfo.authStatus == 2) {
            //去完善
            contactBean.rightTitle = "去完善"
        } else if (userInfo.authStatus == 0) {
            //防止没有返回字段
            if (reviewStatus == null) {
                contactBean.rightTitle = getString(R.string.safe_real_name_state_without)
            } else if (reviewStatus == 0) {
                contactBean.rightTitle = getString(R.string.safe_real_name_state_without)
            } else if (reviewStatus == 1) {
                contactBean.rightTitle = "审核中"
            } else if (reviewStatus == 2) {
                //已认证
                contactBean.rightTitle = getString(R.string.safe_real_name_state_has)
            } else if (reviewStatus == 3) {
                contactBean.rightTitle = "认证失败"
            }
        }
        safetyListAdapter.notifyDataSetChanged()
    }

    fun showUserInfoError() {
        checkGuard()
        // On a load error the real-name item falls back to the "without" label.
        val contactBean = findItemByCode(102) ?: return
        contactBean.rightTitle = getString(R.string.safe_real_name_state_without)
        safetyListAdapter.notifyDataSetChanged()
    }

    fun isDialogTheme(): Boolean {
        checkGuard()
        // With no intent both theme checks return true; with the extra absent the default 1 makes
        // this true and isSheetTheme false.
        return if (null == intent) true else 1 == intent.getIntExtra("ACTIVITY_THEME", 1)
    }

    fun isSheetTheme(): Boolean {
        checkGuard()
        return if (null == intent) true else 3 == intent.getIntExtra("ACTIVITY_THEME", 1)
    }

    override fun finish() {
        checkGuard()
        super.finish()
        if (isDialogTheme() || isSheetTheme()) {
            // The exit animation is set after super.finish so the dialog and sheet slide out
            // upward; the full page keeps the default transition.
            overridePendingTransition(
                R.anim.anim_no,
                R.anim.safety_slide_out_up
            )
        }
    }

    fun updateAlarmLayout(alarmLevel: Int) {
        checkGuard()
        // Every level shows the feedback title, hides the action buttons and shows a sub-message.
        // Level 2 uses the intervene text and the others the follow text. Level 3 also opens the
        // dialer prefilled with the tel: number, without placing the call.
        when (alarmLevel) {
            2 -> {
                tipTitleView.setText(R.string.safety_tip_feedback)
                tipActionsLayout.visibility = View.GONE
                tipSubMsgView.setText(R.string.safety_tip_intervene)
                tipSubMsgView.visibility = View.VISIBLE
            }
            3 -> {
                tipTitleView.setText(R.string.safety_tip_feedback)
                tipActionsLayout.visibility = View.GONE
                tipSubMsgView.setText(R.string.safety_tip_follow)
                tipSubMsgView.visibility = View.VISIBLE
                checkGuard()
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:110")
                startActivity(intent)
            }
            else -> {
                tipTitleView.setText(R.string.safety_tip_feedback)
                tipActionsLayout.visibility = View.GONE
                tipSubMsgView.setText(R.string.safety_tip_follow)
                tipSubMsgView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 动画改变控件的高度
     * @param view
     * @param startHeight
     * @param newHeight
     */
    fun animateHeight(view: View, startHeight: Int, newHeight: Int) {
        checkGuard()
        val evaluator = IntEvaluator()
        // Runs from 1 to 100 over 500 ms; factor = value / 100 and IntEvaluator blends start into
        // new. Example: from 0 to 264 px, value 50 gives 0.5 and so 132 px; the first frame starts
        // at 0.01, not 0.
        val valueAnimator = ValueAnimator.ofInt(1, 100)
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener {
            checkGuard()
            val factor = (valueAnimator.animatedValue as Int) / 100.0f
            // The view must already have layout params, or this assignment fails.
            view.layoutParams.height = evaluator.evaluate(factor, startHeight, newHeight)
            view.requestLayout()
        }
        valueAnimator.start()

    }

    /**
     * Holds the activity only weakly, so the callback registered on the behavior does not keep a
     * destroyed activity alive. It finishes the activity once the sheet is hidden.
     */
    class SheetDismissCallback(activity: Activity) :
        BottomSheetBehavior.BottomSheetCallback() {

        @JvmField
        val activityRef: WeakReference<Activity>

        init {
            val ref = WeakReference(activity)
            activityRef = ref
        }

        override fun onStateChanged(@NonNull bottomSheet: View, newState: Int) {
            checkGuard()
            if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                // The isFinishing check stops a second finish when both onStateChanged and onSlide
                // report the hidden sheet.
                if (null != activityRef.get() && !activityRef.get()!!.isFinishing) {
                    activityRef.get()!!.finish()
                }
            }
        }

        override fun onSlide(
            @NonNull bottomSheet: View,
            slideOffset: Float
        ) {
            checkGuard()
            // BottomSheetBehavior reports slideOffset from -1 (hidden) to 1 (expanded), so exactly
            // -1 means the sheet has slid fully out of view.
            if (-1f == slideOffset && null != activityRef.get() && !activityRef.get()!!.isFinishing) {
                activityRef.get()!!.finish()
            }
        }
    }

    companion object {

        /**
         * Returned by getViewHeight when no view is given.
         */
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun getRootView(activity: T3SafeActivity): View? {
            checkGuard()
            return activity.rootView
        }

        @JvmStatic
        fun getViewHeight(activity: T3SafeActivity, view: View?): Int {
            checkGuard()
            // A view that has not been laid out yet reports a height of 0.
            return view?.height ?: INITIAL_VALUE
        }

        @JvmStatic
        fun getBottomSheetBehavior(activity: T3SafeActivity): BottomSheetBehavior<View>? {
            checkGuard()
            return activity.bottomSheetBehavior
        }

        // 探针检查：mode 为 "0"~"4" 时上报，否则加锁清除探针
        private fun checkGuard() {
            // With no probe set, the check does nothing. A mode from "0" to "4" reports an array
            // holding 1 and keeps the probe.
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.probe!!.report(arrayOf(1))
                        return
                    }
                }
                // Any other mode, including null, clears the probe, so later checks return at the
                // first null test until a probe is set again.
                synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }
}
