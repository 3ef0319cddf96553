package com.briletia.passenger.module.valuation.home.repository.enterprise

import android.os.Bundle
import android.widget.TextView
import app.log.logDefault
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import com.briletia.passenger.baselib.view.UseCarMustInfoGuideView
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity
import com.briletia.passenger.module.valuation.home.repository.common.CommonRepository

/**
 * 企业用车的数据接口（来源 type 1）：在普通用车之上选择用车部门，并在企业预支付（收银台）后进入行程
 */
open class EnterpriseRepository : CommonRepository(), UseCarMustInfoGuideView.CancelListener {

    val logTag3 = "t3log_valuation_enterprise_${javaClass.simpleName}"

    /**
     * 用车备注引导
     */
    var guideView: UseCarMustInfoGuideView? = null

    /**
     * Shows or hides the remark guide; cancelling the guide hides it.
     */
    fun setGuideVisibility(visibility: Int) {
        guideView?.visibility = visibility
    }

    //================部门===============
    var departments: List<DepartmentEntity?>? = null
    var departmentId: String? = null
    var departmentName: String? = null
    var selectedDepartment: DepartmentEntity? = null

    companion object {
        const val ADVANCE_PAY_FRAGMENT = "app.pay.enterprise.listener.EnterpriseAdvancePayFragment"

        @JvmStatic
        fun getLogTag(repository: EnterpriseRepository): String = repository.logTag3
    }

    /**
     * 选中部门：记录部门并显示在第二个底部入口
     */
    fun onDepartmentSelected(department: DepartmentEntity?) {
        if (department == null) return
        departmentId = department.departmentId
        departmentName = department.departmentName
        selectedDepartment = department
        logDefault(logTag3, "选中部门 $departmentName")
        if (views.size > 1) {
            val view = views[1]
            if (view is TextView) {
                view.text = departmentName
            }
        }
    }

    fun ShowProgressMsg(msg: String) {
        presenter?.view?.showLoadingWithText(msg)
    }

    fun CloseProgress() {
        presenter?.view?.dismissLoading()
    }

    /**
     * 跳转收银台：企业预支付页放在确认用车页之上
     */
    fun showAdvancePay(entity: ExpressCreateOrderEntity?, msg: String?) {
        if (entity == null || !checkPresenterReady("收银台")) return
        logDefault(logTag3, "收银台 requisitionUuid = ${entity.requisitionUuid} msg = $msg")
        val activity = presenter!!.view!!.activity ?: return
        val createVo = entity.enterpriseCreateVo
        val bundle = Bundle()
        bundle.putString("requisitionUuid", entity.requisitionUuid)
        bundle.putString("routePlanUuid", entity.routePlanUuid)
        bundle.putString("advanceSerial", entity.advanceSerial)
        if (createVo != null) {
            bundle.putString("settlementId", createVo.settlementId)
            bundle.putDouble("totalMoney", createVo.totalMoney ?: 0.0)
            bundle.putDouble("couponPrice", createVo.couponPrice ?: 0.0)
            bundle.putDouble("rechargeAmount", createVo.rechargeAmount ?: 0.0)
            bundle.putStringArrayList("couponIdList", createVo.couponIdList)
        }
        bundle.putDouble("enterprisePayAmount", entity.enterprisePayAmount ?: 0.0)
        // The prepay page (app.pay.enterprise.listener.EnterpriseAdvancePayFragment) belongs to the
        // payment module and is created by name through the fragment factory.
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.fragmentFactory.instantiate(activity.classLoader, ADVANCE_PAY_FRAGMENT)
        fragment.arguments = bundle
        fragmentManager.beginTransaction()
            .add(R.id.fl_content_container, fragment, "enterpriseAdvancePay")
            .commitAllowingStateLoss()
    }

    /**
     * 预支付结束：进入行程详情
     */
    fun onPrePayEnd(routePlanUuid: String?, requisitionUuid: String?) {
        logDefault(logTag3, "预支付结束 routePlanUuid = $routePlanUuid requisitionUuid = $requisitionUuid")
        if (!checkPresenterReady("预支付结束")) return
        val activity = presenter!!.view!!.activity
        if (activity is CallWaitActivity) {
            activity.jumpToDetailFragment(CarType.EXPRESS, routePlanUuid)
        }
    }
}
