/*
 * Drives the enterprise ride home screen: it binds its views, loads data over the network with
 * RxJava and lays the results out inside a bottom sheet. onAttach must store homeContext before
 * initView2 uses it for the list layout manager. onCreate registers adsManager as a lifecycle
 * observer, and onDestroy removes it. Data loading runs through Observable.zip over presenter
 * requests, and the disposables are kept in presenter.disposables. needRefreshOnResume is set by
 * showState and read by onResume to choose between a full reload (loadAllData) and a partial one.
 * Scene taps come back through handleRuleUi and the department dialog, and end in
 * startHomeActivity or startApplyCar.
 */
package app.enterprise.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.business.ads.manager.EnterpriseAdsManager
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity
import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.DirectSceneEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseRuleUIEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseTravelEntity
import com.briletia.passenger.module.enterprise.home.EnterpriseHomeActivity
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarActivity
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import com.briletia.passenger.module.enterprise.main.behavior.EnterpriseBottomSheetBehaviorExtend
import com.briletia.passenger.module.enterprise.main.notfinish.EnterpriseNotFinishView
import com.briletia.passenger.module.enterprise.main.view.EnterpriseApproveView
import com.briletia.passenger.module.enterprise.main.view.EnterpriseRuleView
import com.briletia.passenger.module.enterprise.webview.EnterPriseWebJsApi
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.service.router.ILoginRouterService

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.config.ApiConfig
import app.mvp.lifecycle.SinglePresenterActivity
import app.callback2.ServiceRouter
import app.log.logDefault
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.NetworkUtils
import app.common.ScreenUtils2
import app.order.util.ActivityNavigator
import enterprise.main.rule.click.EnterpriseTravelAdapter
import enterprise.main.department.dialog.DepartmentListDialog
import app.util.CommonHelper
import f.b.d.track.identity.PageTrackable
import guard.GuardState
import java.util.ArrayList
import app.business.weburl.H5Urls

/**
 * Reached through ARouter at "/enterprise/home". It acts as the click listener, the travel
 * selection listener, the rule callback and the department selection listener, so all of these
 * events arrive back in this class.
 */
@SensorsDataFragmentTitle(title = "企业用车页面")
@Route(path = "/enterprise/home")
class EnterpriseMainFragment : SinglePresenterActivity<EnterpriseMainPresenter>(), PageTrackable,
    View.OnClickListener, EnterpriseTravelAdapter.TravelSelectListener, EnterpriseRuleView.RuleCallBack,
    DepartmentListDialog.DepartmentSelectListener {
    /**
     * initView2 assigns every lateinit view field here, and onAttach assigns homeContext. Reading
     * any of them before then throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var baseInfoView: View
    lateinit var pullUpView: View
    lateinit var refreshView: View
    lateinit var noNetView: View
    lateinit var unLoginView: View
    lateinit var h5View: View
    lateinit var introduceH5Image: ImageView
    /**
     * initView2 reads this from the layout params of R.id.layoutContainer. bindMainData sets its
     * peek height and expandedLimit again on every bind.
     */
    lateinit var bottomSheetBehavior: EnterpriseBottomSheetBehaviorExtend
    lateinit var notFinishView: EnterpriseNotFinishView
    lateinit var approveView: EnterpriseApproveView
    lateinit var ruleView: EnterpriseRuleView
    lateinit var travelInfoRecycler: RecyclerView
    lateinit var tipsTitle: TextView
    lateinit var tipsDesc: TextView
    lateinit var bgImage: ImageView
    lateinit var adapter: EnterpriseTravelAdapter
    /**
     * Stored in onAttach. initView2 uses it for the list's LinearLayoutManager, and bindMainData
     * uses it for the status bar height.
     */
    lateinit var homeContext: Context

    /**
     * Created in onCreate from the "extra_id" argument and added as a lifecycle observer, so it
     * follows this screen's lifecycle events until onDestroy removes it.
     */
    var adsManager: EnterpriseAdsManager? = null
    /**
     * Created on the first use that needs a chooser and then reused. Its selectListener is this
     * class, so picks arrive in onDepartmentSelected.
     */
    var departmentDialog: DepartmentListDialog? = null
    /**
     * Starts true, so the first onResume runs the full loadAllData. showState states 1 to 4 set it
     * back to true. While it is false, onResume runs the lighter partial reload instead.
     */
    var needRefreshOnResume = true
    /**
     * Base collapsed height of the bottom sheet in dp. bindMainData adds 36 dp for each banner it
     * shows.
     */
    var peekHeight = 168
    /**
     * Base gap in dp taken off the screen height to get the sheet's expanded limit. It grows by 36
     * dp per visible banner in the same way as peekHeight.
     */
    var expandedOffset = 400

    // Reports to the active guard when its level is known, otherwise clears it.
    private fun checkGuard() {
        // The guard is only touched when one is set. The clearing branch holds GuardState.lock so
        // that it is serialized with any other code that synchronizes on that lock.
        if (GuardState.current != null) {
            when (GuardState.level) {
                "0", "1", "2", "3", "4" -> GuardState.current!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.current = null
                }
            }
        }
    }

    /**
     * Looks up every view, sets up the travel list and the bottom sheet behavior, and wires the
     * click targets. It depends on homeContext from onAttach and on a non-null context, because
     * context!! throws otherwise.
     */
    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        checkGuard()
        this.rootView = rootView
        checkGuard()

        baseInfoView = rootView.findViewById<View>(R.id.cl_base_info)
        pullUpView = rootView.findViewById<View>(R.id.cl_pull_up)
        unLoginView = rootView.findViewById<View>(R.id.layoutUnLogin)
        noNetView = rootView.findViewById<View>(R.id.layoutUnNet)
        refreshView = rootView.findViewById<View>(R.id.layoutRefresh)
        h5View = rootView.findViewById<View>(R.id.rl_h5)
        introduceH5Image = rootView.findViewById<ImageView>(R.id.iv_introduce_h5)


        travelInfoRecycler = rootView.findViewById<RecyclerView>(R.id.travelInfo_rv)
        tipsTitle = rootView.findViewById<TextView>(R.id.tips_title)
        tipsDesc = rootView.findViewById<TextView>(R.id.tips_desc)
        bgImage = rootView.findViewById<ImageView>(R.id.cl_bg)
        travelInfoRecycler.layoutManager = LinearLayoutManager(this.homeContext)
        // The adapter starts with an empty list. bindMainData later replaces its travels and
        // notifies it. Passing this makes travel selections call back into this class.
        adapter = EnterpriseTravelAdapter(
            this.context!!,
            ArrayList<EnterpriseTravelEntity>(),
            this
        )
        travelInfoRecycler.adapter = adapter

        val bottomContainer = rootView.findViewById<View>(R.id.layoutContainer)
        checkGuard()
        // The bottom sheet behavior can only be reached through CoordinatorLayout params. If the
        // layout places layoutContainer elsewhere, or gives it another behavior type, the view
        // setup stops with IllegalArgumentException.
        val params = bottomContainer.getLayoutParams()
        if (params !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val behavior = params.getBehavior()
        if (behavior !is EnterpriseBottomSheetBehaviorExtend) {
            throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }
        bottomSheetBehavior = behavior
        notFinishView = rootView.findViewById<EnterpriseNotFinishView>(R.id.not_finish)
        approveView = rootView.findViewById<EnterpriseApproveView>(R.id.approve_view)
        ruleView = rootView.findViewById<EnterpriseRuleView>(R.id.scene_view)
        // Rule interactions from the scene view are delivered to handleRuleUi.
        ruleView.setCallBack(this)
        checkGuard()

        // Every click target shares onClick. layoutRefresh and btn_refresh both reload, and the
        // three back targets all go back.
        rootView.findViewById<View>(R.id.iv_arrow).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_refresh).setOnClickListener(this)
        rootView.findViewById<View>(R.id.layoutRefresh).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_immediate_register).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tvLogin).setOnClickListener(this)
        rootView.findViewById<View>(R.id.login_iv_top_back).setOnClickListener(this)
        rootView.findViewById<View>(R.id.h5_top_back).setOnClickListener(this)
        rootView.findViewById<View>(R.id.iv_user_center).setOnClickListener(this)
    }

    /**
     * The layout must contain every id that initView2 looks up, or those lookups fail.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_main
    }

    override fun onAttach(context: Context) {
        checkGuard()
        // The context is stored only after super.onAttach has run.
        super.onAttach(context)
        this.homeContext = context
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        checkGuard()
        // A null view cannot be dispatched by id, so it is only reported and the method returns.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.getId()) {
            R.id.login_iv_top_back, R.id.iv_arrow, R.id.h5_top_back -> {
                // Back is only forwarded while this screen is attached to an activity, so a late
                // click after detaching does nothing.
                if (getActivity() != null && isAdded()) {
                    getActivity()?.onBackPressed()
                }
            }
            R.id.layoutRefresh, R.id.btn_refresh -> loadAllData()
            R.id.tv_immediate_register -> {
                // The registration page address is built from the configured web base URL, with
                // the route name appended after the hash.
                val registerEntry = ApiConfig.current.webBaseUrl + "example-firm/universal.html#/"
                EnterPriseWebJsApi.openEnterpriseWeb(this, registerEntry + "company_car_register")
            }
            R.id.tvLogin -> {
                // The login page opens with the host activity when there is one, and falls back to
                // the application context when there is not.
                if (getActivity() != null) {
                    ARouter.getInstance().navigation(ILoginRouterService::class.java).openLoginPage(getActivity(), 0)
                } else {
                    ARouter.getInstance().navigation(ILoginRouterService::class.java).openLoginPage(AppContext.get(), 0)
                }
            }
            // Opens the personal page under H5Urls.firmBaseUrl in the enterprise web container.
            R.id.iv_user_center -> EnterPriseWebJsApi.openEnterpriseWeb(
                this,
                H5Urls.firmBaseUrl + "personal"
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        // With no arguments, the ads manager gets an empty id. The observer is added before
        // super.onCreate, so the later lifecycle events reach it.
        adsManager = EnterpriseAdsManager(this, if (getArguments() != null) getArguments()!!.getString("extra_id") else "")
        this.getLifecycle().addObserver(adsManager!!)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        checkGuard()
        // The observer is removed only if adsManager was created, which onCreate always does
        // before the activity can be destroyed.
        super.onDestroy()
        if (null != adsManager) {
            this.getLifecycle().removeObserver(adsManager!!)
        }
    }

    /**
     * Chooses between the full reload and the partial one, based on needRefreshOnResume.
     */
    override fun onResume() {
        checkGuard()
        super.onResume()
        // Logs the current value of the refresh flag, so it is clear which reload path runs.
        CommonHelper.appendBooleanAndLog(
            CommonHelper.newStringBuilder("企业用车onResume needDoAllDataRequestWhenOnResume="),
            needRefreshOnResume,
            "EnterpriseMainFragment"
        )
        if (needRefreshOnResume) {
            loadAllData()
        } else {
            // The partial path skips the department list and use-car scene requests. It refreshes
            // the employee info, picture, apply-pass scenes, approval login check, icon and
            // unfinished orders. Unlike loadAllData, it does not check connectivity first.
            checkGuard()
            if (ServiceRouter.isLoggedIn()) {
                checkGuard()
                presenter.view?.showLoading()
                logDefault("NewEnterpriseMainPresenter", "页面恢复之后触发数据刷新，只请求部分内容")
                val entity = EnterpriseMainEntity()
                val employInfoRequest = presenter.sendRequest("enterprise/v1/getEmployInfo")
                val pictureRequest = presenter.sendRequest("passenger/v1/enterprise/selectNewPicture")
                val applySceneRequest = presenter.sendRequest("enterprise/v1/charter/query/getSceneListOfApplyPass")
                val approveLoginRequest = presenter.sendRequest("enterprise/v1/charter/checkApproveLogin")
                val iconRequest = presenter.sendRequest("common/v1/app/icon")
                // Asks for the first page of unfinished orders, at most 10 entries.
                val map = ModelNetMap("passenger/v10/route/notFinishList", presenter.netGroup)
                map.put("currPage", 1)
                map.put("pageSize", 10)
                // zip emits once, only after all six sources have each emitted, and
                // EnterpriseMainZipper2 merges them into entity. An error from any source goes to
                // ResumeInfoFailureConsumer instead. Results are handled on the main thread.
                val disposable: Disposable = Observable.zip(
                    employInfoRequest, pictureRequest, applySceneRequest, approveLoginRequest, iconRequest,
                    AppCommonUtils.apiService().toObservable(map).subscribeOn(Schedulers.io()),
                    EnterpriseMainZipper2(presenter, entity)
                )
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResumeInfoSuccessConsumer(presenter), ResumeInfoFailureConsumer(presenter))
                // The subscription is kept alongside the presenter's other subscriptions rather
                // than held here.
                presenter.disposables.add(disposable)
            } else {
                // A logged-out user sees the login state, which also sets needRefreshOnResume to
                // true.
                showState(3)
            }
        }
    }

    /**
     * Opens the enterprise home only when both the scene and the department are present, and
     * otherwise does nothing.
     */
    fun startHomeActivity(directSceneEntity: DirectSceneEntity?, entity: DepartmentEntity?) {
        checkGuard()
        if (directSceneEntity != null && entity != null) {
            val it = Intent(getActivity(), EnterpriseHomeActivity::class.java)
            // The arguments are copied into a new Bundle, so the extras added here do not change
            // this screen's own arguments.
            val bundle = if (getArguments() != null) Bundle(getArguments()) else Bundle()
            bundle.putInt("SHOW_REMARK_FLAG", directSceneEntity.showRemark)
            bundle.putSerializable("DEPART_MENT_ENTITY", entity)
            bundle.putSerializable("item_cilik_rulelist", directSceneEntity)
            it.putExtras(bundle)
            startActivity(it)
        }
    }

    /**
     * Gets the department for an approval or scene entry by comparing its departmentId, after
     * toNonNullString, with each entry of the rule view's department list. If nothing matches, the
     * list is empty or the rule view is not initialized yet, it returns entity.getMyDepart(). A
     * null entity gives null.
     */
    fun findDepartment(entity: ApproveAndSceneEntity?): DepartmentEntity? {
        checkGuard()
        if (entity == null) return null
        if (this::ruleView.isInitialized && !AppCommonUtils.isEmpty(ruleView.getDepartmentEntityList())) {
            val departId = AppCommonUtils.toNonNullString(entity.departmentId)
            for (departmentEntity in ruleView.getDepartmentEntityList()!!) {
                if (TextUtils.equals(departId, departmentEntity.departmentId)) return departmentEntity
            }
        }
        return entity.getMyDepart()
    }

    /**
     * Handles scene taps. Type 0 is a direct scene, type 1 an apply scene, and type 2 opens the
     * scene list web page. Any other type is ignored. For types 0 and 1, more than one department
     * in k shows the chooser dialog, and exactly one department starts the matching flow with
     * k[0]. A missing scene or an empty k does nothing.
     */
    override fun handleRuleUi(entity: EnterpriseRuleUIEntity?, k: MutableList<DepartmentEntity?>) {
        checkGuard()
        if (entity == null) return
        when (entity.getType()) {
            0 -> {
                val directSceneEntity = entity.getDirectSceneEntity()
                if (directSceneEntity == null || AppCommonUtils.isEmpty(k)) return
                if (k.size > 1) {
                    // The dialog is made once and reused. The isAdded check stops a second show
                    // while it is already on screen.
                    if (departmentDialog == null) {
                        departmentDialog = DepartmentListDialog.newInstance()
                        departmentDialog?.selectListener = this
                    }
                    if (departmentDialog?.isAdded == false) {
                        departmentDialog?.departments = k as List<DepartmentEntity>
                        // Only one of directScene and applyScene is set, and the other is cleared.
                        // onDepartmentSelected relies on this to pick the flow.
                        departmentDialog?.directScene = directSceneEntity
                        departmentDialog?.applyScene = null
                        departmentDialog?.show(getChildFragmentManager(), "DepartmentListDialogFragmentNew")
                    }
                } else {
                    // With a single department there is no choice to make, so the home screen
                    // opens with it directly.
                    startHomeActivity(directSceneEntity, k.get(0))
                }
            }
            1 -> {
                val applySceneEntity = entity.getApplySceneEntity()
                if (applySceneEntity == null || AppCommonUtils.isEmpty(k)) return
                if (k.size > 1) {
                    if (departmentDialog == null) {
                        departmentDialog = DepartmentListDialog.newInstance()
                        departmentDialog?.selectListener = this
                    }
                    if (departmentDialog?.isAdded == false) {
                        departmentDialog?.departments = k as List<DepartmentEntity>
                        // The mirror of the direct case: the stale direct scene is cleared so that
                        // the selection starts the apply flow.
                        departmentDialog?.directScene = null
                        departmentDialog?.applyScene = applySceneEntity
                        departmentDialog?.show(getChildFragmentManager(), "DepartmentListDialogFragmentNew")
                    }
                } else {
                    startApplyCar(applySceneEntity, k.get(0))
                }
            }

            2 -> EnterPriseWebJsApi.openEnterpriseWeb(
                this,
                H5Urls.firmBaseUrl + "viewCarSceneList"
            )
        }
    }


    /**
     * Starts the apply flow when only the apply scene is set, and the home screen when only the
     * direct scene is set. A null department, or both or neither scene set, does nothing.
     */
    override fun onDepartmentSelected(directSceneEntity: DirectSceneEntity?, applySceneEntity: ApplySceneEntity?, departmentEntity: DepartmentEntity?) {
        checkGuard()
        if (departmentEntity == null) return
        if (directSceneEntity == null && applySceneEntity != null) {
            startApplyCar(applySceneEntity, departmentEntity)
        } else if (directSceneEntity != null && applySceneEntity == null) {
            startHomeActivity(directSceneEntity, departmentEntity)
        }
    }

    /**
     * Does the full load. Without a network it shows state 1, and without login it shows state 3.
     * Otherwise it shows loading and zips eight requests.
     */
    fun loadAllData() {
        checkGuard()
        if (!NetworkUtils.isConnected()) {
            showState(1)
            return
        }
        if (ServiceRouter.isLoggedIn()) {
            checkGuard()
            presenter.view?.showLoading()
            logDefault("NewEnterpriseMainPresenter", "第一次进入页面拉取全量数据")
            val departListRequest = presenter.sendRequest("enterprise/v2/department/empDepartList")
            val employInfoRequest = presenter.sendRequest("enterprise/v1/getEmployInfo")
            val useCarSceneRequest = presenter.sendRequest("enterprise/v1/charter/query/getUseCarSceneList")
            val applySceneRequest = presenter.sendRequest("enterprise/v1/charter/query/getSceneListOfApplyPass")
            val pictureRequest = presenter.sendRequest("passenger/v1/enterprise/selectNewPicture")
            val approveLoginRequest = presenter.sendRequest("enterprise/v1/charter/checkApproveLogin")
            val iconRequest = presenter.sendRequest("common/v1/app/icon")
            val map = ModelNetMap("passenger/v10/route/notFinishList", presenter.netGroup)
            map.put("currPage", 1)
            map.put("pageSize", 10)
            // Unlike the other sources, the unfinished order request is built straight from the
            // shared API service and moved onto the io scheduler.
            val notFinishRequest = AppCommonUtils.apiService().toObservable(map).subscribeOn(Schedulers.io())
            val entity = EnterpriseMainEntity()
            // The result arrives only after all eight sources have each emitted, combined by
            // EnterpriseMainZipper into entity. A single failure sends the whole load to
            // MainInfoFailureConsumer.
            val disposable: Disposable = Observable.zip(
                departListRequest, employInfoRequest, useCarSceneRequest, applySceneRequest, pictureRequest,
                approveLoginRequest, iconRequest, notFinishRequest, EnterpriseMainZipper(presenter, entity)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnterpriseMainConsumer(presenter), MainInfoFailureConsumer(presenter))
            presenter.disposables.add(disposable)
        } else {
            showState(3)
        }
    }

    /**
     * Reloads only the use-car and apply-pass scene lists for the given department. A null
     * department does nothing, and a logged-out user sees state 3.
     */
    fun loadDepartmentData(departmentEntity: DepartmentEntity?) {
        checkGuard()
        if (ServiceRouter.isLoggedIn()) {
            checkGuard()
            if (departmentEntity != null) {
                presenter.view?.showLoading()
                val entity = EnterpriseMainEntity()
                val map = ModelNetMap("enterprise/v1/charter/query/getUseCarSceneList", presenter.netGroup)
                // A department marked isMyIsAll sends no departmentId, so the request is not
                // limited to one department. The same rule applies to applyMap below.
                if (!departmentEntity.isMyIsAll) {
                    map.put("departmentId", departmentEntity.departmentId)
                }
                val useCarSceneRequest = AppCommonUtils.getEnterpriseApi().toObservable(map).subscribeOn(Schedulers.io())
                val applyMap = ModelNetMap("enterprise/v1/charter/query/getSceneListOfApplyPass", presenter.netGroup)
                if (!departmentEntity.isMyIsAll) {
                    applyMap.put("departmentId", departmentEntity.departmentId)
                }
                // Both scene lists must emit before ApplySceneZipper merges them. Success goes to
                // TabInfoSuccessConsumer and any error goes to TabInfoFailureConsumer.
                val disposable: Disposable = Observable.zip(
                    useCarSceneRequest,
                    AppCommonUtils.getEnterpriseApi().toObservable(applyMap).subscribeOn(Schedulers.io()),
                    ApplySceneZipper(presenter, entity)
                )
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TabInfoSuccessConsumer(presenter), TabInfoFailureConsumer(presenter))
                presenter.disposables.add(disposable)
            }
        } else {
            showState(3)
        }
    }

    /**
     * Opens the apply car screen only when both the scene and the department are present.
     * getContext()!! throws if this screen is not attached.
     */
    fun startApplyCar(applySceneEntity: ApplySceneEntity?, departmentEntity: DepartmentEntity?) {
        checkGuard()
        if (applySceneEntity != null && departmentEntity != null) {
            // The money limit is passed on as text, made with toString.
            val singleMoneyLimit = applySceneEntity.singleMoneyLimit.toString()
            ApplyCarActivity.startAction(
                getContext()!!,
                departmentEntity.departmentId,
                departmentEntity.departmentName,
                applySceneEntity.sceneId,
                applySceneEntity.showRemark,
                singleMoneyLimit,
                applySceneEntity.actionConfigDto,
                applySceneEntity.sceneName,
                applySceneEntity.sceneShowName
            )
        }
    }

    /**
     * Fills in the tips, background, banners and scene cards from entity. It then sizes the bottom
     * sheet and the card list from the banners that are visible.
     */
    fun bindMainData(entity: EnterpriseMainEntity) {
        logDefault("EnterpriseMainFragment", "设置企业用车首页的主要数据")
        tipsTitle.setText(entity.getTitleTips())
        tipsDesc.setText(entity.getDescTips())
        // An empty background URL uses the default drawable, and a failed load falls back to the
        // same drawable.
        if (AppCommonUtils.isEmptyText(entity.getBgUrl())) {
            bgImage.setImageResource(R.drawable.icon_enterprise_default_bg)
        } else {
            Glide.with(this@EnterpriseMainFragment)
                .load(entity.getBgUrl())
                .error(R.drawable.icon_enterprise_default_bg)
                .into(bgImage)
        }

        // Local copies are used so the base values stay unchanged. Each bind starts again from 168
        // and 400 dp instead of adding 36 dp on top of the last bind.
        var peekHeight = this.peekHeight
        var expandedOffset = this.expandedOffset

        val approveEntitySize = entity.getEnterpriseExamineEntitySize()
        checkGuard()
        approveView.callback = EnterpriseApproveListener(this)
        // A count of zero or less hides the approval banner. Otherwise the banner shows the count
        // and adds 36 dp to both sizes.
        if (approveEntitySize <= 0) {
            approveView.setVisibility(View.GONE)
        } else {
            approveView.approveInfoText.setText(String.format(approveView.getResources().getString(R.string.enterprise_approve_list), approveEntitySize))
            approveView.setVisibility(View.VISIBLE)
            peekHeight += 36
            expandedOffset += 36
        }

        val listEntity: ListEntity<NotFinishOrderEntity>? = entity.getNotFinishOrderEntityListEntity()
        checkGuard()
        notFinishView.callback = EnterpriseNotFinishListener(this, entity)
        // The banner shows the list's totalCount, not the number of items on the fetched page,
        // which holds at most 10 items.
        if (listEntity != null && !AppCommonUtils.isEmpty(listEntity.list)) {
            notFinishView.noticeText.setText(String.format(notFinishView.getResources().getString(R.string.enterprise_not_finishing_orders), listEntity.totalCount))
            notFinishView.setVisibility(View.VISIBLE)
            peekHeight += 36
            expandedOffset += 36
        } else {
            notFinishView.setVisibility(View.GONE)
        }

        // With both banners visible, the peek is 168 + 36 + 36 = 240 dp and the offset is 400 + 72
        // = 472 dp. expandedLimit is then the screen height in px minus dp2px(472).
        bottomSheetBehavior.setPeekHeight(ScreenUtils2.dp2px(AppContext.get(), peekHeight.toFloat()))
        val maxHeight = ScreenUtils2.screenHeight() - ScreenUtils2.dp2px(AppContext.get(), expandedOffset.toFloat())
        bottomSheetBehavior.expandedLimit = maxHeight

        val allSceneListEntity: AllSceneListEntity? = entity.getAllSceneListEntity()
        checkGuard()
        val travelList = ArrayList<EnterpriseTravelEntity>()
        // Go-use entries come first and approval entries after them. Every entry is wrapped as a
        // type 0 travel item.
        if (allSceneListEntity != null && AppCommonUtils.isNotEmpty(allSceneListEntity.approveAndSceneList)) {
            val list: MutableList<ApproveAndSceneEntity?> = ArrayList(allSceneListEntity.generateGoUseEntity())
            list.addAll(allSceneListEntity.generateApproveEntity())
            for (travelEntity in list) {
                val travelInfo = EnterpriseTravelEntity()
                travelInfo.type = 0
                travelInfo.approveAndSceneEntity = travelEntity
                travelList.add(travelInfo)
            }
        }
        // The whole list is replaced, so notifyDataSetChanged redraws all rows.
        adapter.travels = travelList
        adapter.notifyDataSetChanged()

        val screenHeight = ScreenUtils2.screenHeight()
        val statusBarHeight = ScreenUtils2.statusBarHeight(homeContext)
        // The space left for the cards is the screen height minus the status bar and dp2px(peek +
        // 78). With no banners, that is dp2px(246) below the status bar.
        val otherViewHeight = ScreenUtils2.dp2px(AppContext.get(), (peekHeight + 78).toFloat())
        val sceneHeight = screenHeight - statusBarHeight - otherViewHeight
        checkGuard()

        // Heights are summed in dp and converted to px once. Since bindMainData only builds type 0
        // items, 5 scenes give 5 × 80 = 400 dp before conversion. An empty list keeps the height
        // at 0, so the list wraps at the bottom.
        var cardsHeight = 0
        if (!AppCommonUtils.isEmpty(travelList)) {
            for (travelTemp in travelList) {
                when (travelTemp.type) {
                    0 -> cardsHeight += 80
                    1 -> cardsHeight += 173
                    2, 3 -> cardsHeight += 80
                }
            }
            cardsHeight = ScreenUtils2.dp2px(AppContext.get(), cardsHeight.toFloat())
        }

        // Cards that fit wrap at the bottom; otherwise the list stretches below the top tool bar.
        val params = travelInfoRecycler.getLayoutParams() as ConstraintLayout.LayoutParams
        if (cardsHeight <= sceneHeight) {
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            params.topMargin = ScreenUtils2.dp2px(AppContext.get(), 0f)
        } else {
            params.topToBottom = R.id.ll_top_tool_bar
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params.topMargin = ScreenUtils2.dp2px(AppContext.get(), 30f)
        }
        // In both layouts the bottom margin equals the peek height computed above.
        params.bottomMargin = ScreenUtils2.dp2px(AppContext.get(), peekHeight.toFloat())
    }

    /**
     * Loads the introduction image only when its URL is non-empty, and otherwise leaves the view
     * as it is. PREFER_RGB_565 asks Glide for 2 bytes per pixel instead of the 4 that ARGB_8888
     * uses.
     */
    fun bindIntroduceImage(entity: EnterpriseMainEntity) {
        val imageUrl = entity.getIntroduceImageUrl()
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this)
                .load(imageUrl)
                .override(Int.Companion.MIN_VALUE)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(introduceH5Image)
        }
    }

    /**
     * Hides all six state views and then shows those for the given state: 0 is the content plus
     * the pull-up panel, 1 no network, 2 refresh, 3 login and 4 the web page view. States 1 to 4
     * set needRefreshOnResume to true, so the next onResume runs the full reload. State 0 leaves
     * the flag alone, and any other value leaves every view hidden.
     */
    fun showState(state: Int) {
        baseInfoView.setVisibility(View.GONE)
        pullUpView.setVisibility(View.GONE)
        noNetView.setVisibility(View.GONE)
        refreshView.setVisibility(View.GONE)
        unLoginView.setVisibility(View.GONE)
        h5View.setVisibility(View.GONE)

        when (state) {
            0 -> {
                baseInfoView.setVisibility(View.VISIBLE)
                pullUpView.setVisibility(View.VISIBLE)
            }
            1 -> {
                noNetView.setVisibility(View.VISIBLE)
                needRefreshOnResume = true
            }
            2 -> {
                refreshView.setVisibility(View.VISIBLE)
                needRefreshOnResume = true
            }
            3 -> {
                unLoginView.setVisibility(View.VISIBLE)
                needRefreshOnResume = true
            }
            4 -> {
                h5View.setVisibility(View.VISIBLE)
                needRefreshOnResume = true
            }
        }
    }

    /**
     * Returns a fixed identifier string for the page tracking interface.
     */
    override fun unique(): String {
        checkGuard()
        return "0199.039.000.000"
    }
}
