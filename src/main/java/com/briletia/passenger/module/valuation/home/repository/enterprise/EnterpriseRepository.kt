package com.briletia.passenger.module.valuation.home.repository.enterprise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.listener.TwoButtonAlertDialog
import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.Action1
import app.util2.PassengerUtils
import app.util2.getNetProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.baselib.view.ExpressCallBottomAutoLinearLayout
import com.briletia.passenger.baselib.view.UseCarMustInfoGuideView
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity
import com.briletia.passenger.module.valuation.home.repository.common.CommonRepository
import enterprise.order.callback.CreateOrderConfirmListener
import enterprise.order.callback.DepartmentQueryCallback
import enterprise.order.callback.DepartmentSelectHandler
import enterprise.order.callback.DismissAndExitListener
import enterprise.order.callback.EnterpriseCreateOrderCallback
import enterprise.order.callback.ThawAmountDialogListener
import valuation.department.dialog.DepartmentListDialog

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
        /** 企业预支付页（/pay/pay_enterprise_activity）的请求码：支付后它带回行程 */
        const val ADVANCE_PAY_REQUEST = 2001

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

    /**
     * The department chosen on the enterprise home comes with the intent, so the query preselects it
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        departmentId = intent?.getStringExtra("selectDepartmentId")
        departmentName = intent?.getStringExtra("selectDepartmentName")
    }

    /**
     * 底部入口就绪后查询用车部门
     */
    override fun bindBottomLayout(bottomLayout: ExpressCallBottomAutoLinearLayout?) {
        super.bindBottomLayout(bottomLayout)
        if (views.size > 1 && checkPresenterReady("查询部门")) {
            val netMap = ModelNetMap("enterprise/v2/department/empDepartList", presenter!!.netGroup)
            PassengerUtils.getNetProvider()!!.request(netMap, DepartmentQueryCallback(this))
        }
    }

    /**
     * 第二个底部入口选择部门
     */
    override fun showCallView(view: View?) {
        if (view == null || views.size < 2 || view !== views[1] || !checkPresenterReady("选择部门")) {
            super.showCallView(view)
            return
        }
        val dialog = DepartmentListDialog()
        dialog.departments = departments?.filterNotNull()
        dialog.listener = DepartmentSelectHandler(this, view as TextView)
        dialog.show(presenter!!.view!!.childFragmentManager, "DepartmentListDialog")
    }

    override fun buildParams(entity: ExpressCreateOrderParamEntity, confirmCreate: Boolean): HashMap<String, Any?>? {
        val params = super.buildParams(entity, confirmCreate) ?: return null
        params["departmentId"] = departmentId
        return params
    }

    override fun getPhoneNumber(): String {
        return "enterprise/v2/apply/createRequisition"
    }

    /**
     * 创建企业申请单：成功后进入收银台或行程，其他应答弹出对应的对话框
     */
    override fun createOrder(orderParam: ExpressCreateOrderParamEntity, callback: Action1<Boolean>?, mLogTag: String, params: ModelNetMap) {
        PassengerUtils.getNetProvider()!!.request(params, object : NetCallback<ExpressCreateOrderEntity> {
            override fun onStart(tag: String) {
                callback?.call(true)
            }

            override fun onSuccess(tag: String, code: Int, data: ExpressCreateOrderEntity?, msg: String) {
                if (code == 200 && data != null && data.popTitle.isNullOrEmpty()) {
                    EnterpriseCreateOrderCallback(this@EnterpriseRepository).onSuccess(tag, code, data, msg)
                } else if (data != null && !data.popTitle.isNullOrEmpty() && checkPresenterReady("创建订单")) {
                    showCreateDialog(code, data, msg)
                } else {
                    presenter?.handleCreateOrderError(RequestErrorException(code, msg), orderParam, callback, data)
                }
            }

            override fun onError(tag: String, code: Int, msg: String) {
                presenter?.handleCreateOrderError(RequestErrorException(code, msg), orderParam, callback, null)
            }

            override fun onComplete(tag: String) {
                callback?.call(false)
            }
        })
    }

    /**
     * 申请单应答的对话框：确认后进入收银台、解冻冻结金额、再次创建申请单，或退出确认用车页
     */
    fun showCreateDialog(code: Int, entity: ExpressCreateOrderEntity, msg: String) {
        val uuid = entity.requisitionUuid
        val listener = when {
            uuid.isNullOrEmpty() -> DismissAndExitListener(this)
            entity.freezeTime > 0 -> ThawAmountDialogListener(this, uuid,
                entity.enterpriseCreateVo?.couponIdList?.mapNotNull { it.toLongOrNull() })
            else -> CreateOrderConfirmListener(this, code == 200, entity, msg, uuid)
        }
        val context = presenter!!.view!!.requireContext()
        TwoButtonAlertDialog(context, entity.popTitle, entity.popContent,
            if (uuid.isNullOrEmpty()) null else context.getString(R.string.common_cancel), context.getString(R.string.confirm))
            .setCancelClickListener(null)
            .setConfirmClickListener(listener)
            .show()
    }

    fun ShowProgressMsg(msg: String) {
        presenter?.view?.showLoadingWithText(msg)
    }

    fun CloseProgress() {
        presenter?.view?.dismissLoading()
    }

    /**
     * 跳转收银台：企业预支付页，支付后回到确认用车页（onActivityResult）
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
        // The prepay page (app.pay.enterprise.listener.EnterpriseAdvancePayFragment) is hosted by the
        // payment module's EnterprisePayActivity, which its AdvancePaySuccessConsumer finishes with the trip.
        ARouter.getInstance().build("/pay/pay_enterprise_activity").with(bundle)
            .withBoolean("isAdvancePay", true)
            .navigation(activity, ADVANCE_PAY_REQUEST)
    }

    /**
     * 企业预支付页的结果：已支付（RESULT_OK）时带回行程，进入行程详情
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADVANCE_PAY_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            onPrePayEnd(data.getStringExtra("routePlanUuid"), data.getStringExtra("requisitionUuid"))
        }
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
