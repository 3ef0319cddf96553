/*
 * Renders the enterprise main page from the merged EnterpriseMainEntity once loading finishes.
 * When the presenter still has a view, it is cast to EnterpriseMainFragment and its loading is
 * dismissed. The entity then picks one of two states: the enterprise state (showState(0)) with
 * sheet sizes, bound data, department tabs and rules, or the introduce state (showState(4)) with a
 * background image and a notice dialog for a rider still stored as an enterprise user. Before
 * several steps the PendingRequestHolder check runs: with a callback present it calls onGuard(1)
 * for forbiddenMode "0" to "4", and otherwise clears the callback under PendingRequestHolder.lock.
 */
package app.enterprise.main

import android.view.View
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.passenger.module.entrance.enterprise.widget.dialog.ConfirmDialog
import app.ui.dialog2.HomeRedirectDialogListener
import app.util2.PreferenceStore
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.router.IUserCenterArouterService
import app.enterprise.rule.binding.DepartmentListListener
import app.log.logDefault
import app.tab.layout.SimpleTabItem
import app.tab.layout.TabItem
import guard.PendingRequestHolder
import app.util2.JsonUtils2
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import io.reactivex.functions.Consumer

class EnterpriseMainConsumer(private val presenter: EnterpriseMainPresenter) : Consumer<EnterpriseMainEntity> {

    override fun accept(entity: EnterpriseMainEntity?) {
        // The check runs even when the view is gone, so onGuard(1) or the clearing of the callback
        // happens whether or not anything is drawn.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.forbiddenMode) {
                "0", "1", "2", "3", "4" -> {
                    val cb = PendingRequestHolder.callback
                    cb.onGuard(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // A null view means no page to draw on; the entity is then dropped and no UI is touched.
        if (null != presenter.view) {
            logDefault("NewEnterpriseMainPresenter", "获取页面信息成功,entity:" + JsonUtils2.toJson(entity))
            (presenter.view as EnterpriseMainFragment).dismissLoading()
            val mainFragment = presenter.view as EnterpriseMainFragment
            // Cleared before the null-entity check, so even a null result leaves this flag false.
            mainFragment.needRefreshOnResume = false
            // With a null entity only the loading indicator is dismissed and no state is shown.
            if (null != entity) {
                if (entity.isEnterprise()) {
                    //是企业有权限
                    mainFragment.activity?.let {
                        AppCommonUtils.resetStatusBar(it)
                    }
                    //设置规则页显示
                    mainFragment.showState(0)
                    //设置规则页高度
                    mainFragment.peekHeight = if (entity.isSingleOrEmptyDepart()) 168 else 168 + 40
                    mainFragment.expandedOffset = if (entity.isSingleOrEmptyDepart()) 400 else 400 + 40
                    // 接口返回企业可用，获取企业信息
                    mainFragment.bindMainData(entity)
                    //设置规则页内容
                    val ruleUIView = mainFragment.ruleView
                    val departments = entity.getDepartmentEntityList()
                    //渲染规则可选组数据
                    if (PendingRequestHolder.callback != null) {
                        // Same PendingRequestHolder check again, placed after the main data is
                        // bound and before the department list is applied.
                        when (PendingRequestHolder.forbiddenMode) {
                            "0", "1", "2", "3", "4" -> {
                                val cb = PendingRequestHolder.callback
                                cb.onGuard(1)
                            }
                            else -> {
                                synchronized(PendingRequestHolder.lock) {
                                    PendingRequestHolder.callback = null
                                }
                            }
                        }
                    }
                    // Set before the tab setup so the rule view holds the same list that
                    // DepartmentListListener indexes below.
                    ruleUIView.departmentEntities = departments
                    //如果是null、空或size == 1
                    if (AppCommonUtils.isEmptyCollection(departments) || departments!!.size == 1) {
                        ruleUIView.tabLayout.visibility = View.GONE
                        //组tab 选0 项
                        if (AppCommonUtils.isNotEmptyCollection(departments) && departments!!.size == 1) {
                            //当前有可选组
                            ruleUIView.selectedDepartment = departments!![0]
                        }
                    } else {
                        ruleUIView.tabLayout.visibility = View.VISIBLE
                        // The first department is preselected, matching the first tab.
                        ruleUIView.selectedDepartment = departments!![0]
                        if (PendingRequestHolder.callback != null) {
                            when (PendingRequestHolder.forbiddenMode) {
                                "0", "1", "2", "3", "4" -> {
                                    val cb = PendingRequestHolder.callback
                                    cb.onGuard(1)
                                }
                                else -> {
                                    synchronized(PendingRequestHolder.lock) {
                                        PendingRequestHolder.callback = null
                                    }
                                }
                            }
                        }
                        // One tab per department in list order, so a tab's index equals its
                        // department's index in departments; both icon arguments are 0.
                        val mTabList = ArrayList<TabItem>()
                        for (departmentEntity in departments) {
                            mTabList.add(SimpleTabItem(departmentEntity.departmentName, 0, 0))
                        }
                        ruleUIView.tabLayout.setTabData(mTabList)
                        ruleUIView.tabLayout.setOnTabSelectListener(DepartmentListListener(ruleUIView, departments))
                    }
                    // Called after the department handling, in all three cases: none, one, or
                    // several departments.
                    mainFragment.ruleView.showRules(entity.getApplySceneEntityListEntity(), entity.getAllSceneListEntity())
                } else {
                    // Non-enterprise branch: light status bar, introduce background image and
                    // state 4.
                    if (mainFragment.activity != null) {
                        AppCommonUtils.setStatusBarLight(mainFragment.activity)
                    }
                    //设置背景图
                    mainFragment.bindIntroduceImage(entity)
                    mainFragment.showState(4)
                    // A rider still stored as an enterprise user has been removed from her company:
                    // she is told, then saved as no longer one and taken home.
                    val activity = mainFragment.activity
                    // The ?. chain yields null when the service is not found, which fails the
                    // PassengerEntity check below and skips the dialog.
                    val user = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)?.getUserInfo()
                    // All three conditions are needed; a missing activity or user skips the notice
                    // without any message, and the dialog's only button hands the user, a new
                    // PreferenceStore and the activity to HomeRedirectDialogListener.
                    if (activity != null && user is PassengerEntity && ServiceRouter.isEnterpriseUser()) {
                        ConfirmDialog(activity, AppCommonUtils.getStringRes(R.string.enterprise_user_removed), null,
                            AppCommonUtils.getStringRes(R.string.btn_know))
                            .setConfirmClickListener(HomeRedirectDialogListener(user, PreferenceStore(), false, activity))
                            .show()
                    }
                }
            }
        }
    }
}
