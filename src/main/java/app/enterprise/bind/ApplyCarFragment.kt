/*
 * Runs a form for requesting an enterprise car: it reads its setup from the arguments bundle,
 * fills the form from that config, and collects times, addresses, approvers, cost department and
 * trip count into one shared applyParam. onAttach must store the config and ids before initView2
 * binds the views and calls initData, because refreshFormFromConfig and the approver request read
 * them. Address and approver pickers return through onActivityResult keyed by request code. Each
 * address change clears the fare shown and, once both ends are known, asks the presenter for a new
 * estimate.
 */
package app.enterprise.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.IdRes

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.t3.common.map.entity.T3LatLng
import com.t3.widget.ToggleButton
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.business.view.KeyboardRelativeLayout
import com.briletia.passenger.module.enterprise.data.entity.ActionConfigDtoEntity
import com.briletia.passenger.module.enterprise.data.entity.ApplyActionParamEntity
import com.briletia.passenger.module.enterprise.data.entity.ApproveOneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import com.briletia.passenger.module.enterprise.main.UseCarRuleWebViewActivity
import com.briletia.passenger.module.enterprise.main.view.AppCarItemView
import com.briletia.passenger.module.enterprise.main.view.CountView
import com.briletia.passenger.module.view.ExpansionLayout
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType

import enterprise.main.department.dialog.DepartmentListDialog

import app.common.AppCommonUtils
import app.config.ApiConfig
import app.home.HomeManager
import app.mvp.lifecycle.SinglePresenterActivity
import app.timepicker.DateTimePickerDialog
import app.util.CommonHelper
import app.util2.JsonUtils2

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

open class ApplyCarFragment : SinglePresenterActivity<ApplyCarPresenter>() {
    var startTimeItem: AppCarItemView? = null
    var endTimeItem: AppCarItemView? = null
    var originItem: AppCarItemView? = null
    var destItem: AppCarItemView? = null
    var amountInput: EditText? = null
    var approveItem: AppCarItemView? = null
    var costItem: AppCarItemView? = null
    var userTimesView: CountView? = null
    var returnTripToggle: ToggleButton? = null
    var reasonInput: EditText? = null
    var reasonStar: TextView? = null
    var tipsText: TextView? = null
    var returnTripTipText: TextView? = null
    var departmentDialog: DepartmentListDialog? = null
    var actionConfig: ActionConfigDtoEntity? = null
    /**
     * Request object that gets ids in onAttach and picked approvers and fare reset later; it is
     * the one shared state the handlers write to.
     */
    val applyParam: ApplyActionParamEntity = ApplyActionParamEntity()
    /**
     * Taken from SHOW_REMARK; a nonzero value switches the reason marker in updateReasonStar.
     */
    var remarkMode = 0
    /**
     * Parsed from the SINGLE_MONEY_LIMIT string; shown as the amount hint when quota is 0.
     */
    var singleAmountLimit = 0.0
    var startTimeMillis: Long = 0
    var endTimeMillis: Long = 0
    var originAddress: AddressEntity? = null
    var destAddress: AddressEntity? = null
    var approveEntity: ApproveOneEntity? = null
    /**
     * Holds the approver error text while the approver list is empty, otherwise null.
     */
    var approveError: String? = null
    var valuationFeeText: TextView? = null
    var valuationLayout: ExpansionLayout? = null
    var tripTipLayout: ExpansionLayout? = null
    var departments: List<DepartmentEntity>? = null
    var departmentName: String? = ""
    var sinceShowName: String? = ""

    override fun getLayoutId(): Int
        = R.layout.fragment_apply_car_layout

    /**
     * Looks up every view into the fields and attaches the listeners first, then calls initData
     * last, because refreshFormFromConfig dereferences those fields with !! and would throw if
     * they were still null.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        (view.findViewById<View>(R.id.id_top_title) as TextView).apply {
            this.visibility = View.VISIBLE
            this.text = "申请用车"
        }
        view.findViewById<View>(R.id.id_top_back).setOnClickListener(
            ResetClickListener(
                this
            )
        )

        view.findViewById<View>(R.id.tv_use_car_rule).setVisibility(View.GONE)
        valuationFeeText = view.findViewById(R.id.text_valuation_fee)
        startTimeItem = view.findViewById(R.id.itemView_startTime)
        endTimeItem = view.findViewById(R.id.itemView_endTime)
        originItem = view.findViewById(R.id.itemView_original)
        destItem = view.findViewById(R.id.itemView_dest)
        amountInput = view.findViewById(R.id.edit_singleAmount)
        approveItem = view.findViewById(R.id.itemView_approve)
        costItem = view.findViewById(R.id.itemView_cost)
        userTimesView = view.findViewById(R.id.countView_userTimes)
        returnTripToggle = view.findViewById(R.id.tbt_return)
        reasonInput = view.findViewById(R.id.et_car_reason)
        reasonStar = view.findViewById(R.id.text_reason_star)
        tipsText = view.findViewById(R.id.text_tips)
        returnTripTipText = view.findViewById(R.id.text_returnTripTip)
        valuationLayout = view.findViewById(R.id.expansion_valuation)
        tripTipLayout = view.findViewById(R.id.expansion_tripTip)

        view.findViewById<View>(R.id.image_tips).setOnClickListener(ResetClickListener2(this))
        tipsText!!.setOnClickListener(ClearClickListener(this))
        startTimeItem!!.setOnClickListener(ApplyCarClickListener(this))
        endTimeItem!!.setOnClickListener(SelfApplyClickListener(this))
        originItem!!.setOnClickListener(OriginClickListener(this))
        destItem!!.setOnClickListener(DestinationClickListener(this))
        approveItem!!.setOnClickListener(ApproveClickListener(this))
        costItem!!.setOnClickListener(DepartmentClickListener(this))
        returnTripToggle!!.setOnClickListener(ReturnToggleListener(this))
        view.findViewById<View>(R.id.text_commit).setOnClickListener(SubmitClickListener(this))

        amountInput!!.addTextChangedListener(DecimalInputWatcher(this))

        val keyboardLayout = view.findViewById<KeyboardRelativeLayout>(R.id.keyboardLayout)
        // The keyboard listener is handed the same layout it listens to.
        keyboardLayout.setKeyboardListener(KeyboardStateListener(keyboardLayout))

        initData()
    }

    /**
     * Refreshes the form from actionConfig and then requests approvers with the department, scene
     * config and scene rule ids that onAttach copied into applyParam.
     */
    fun initData() {
        refreshFormFromConfig()
        presenter!!.loadApproverList(
            applyParam.departmentId,
            applyParam.sceneConfigId,
            applyParam.sceneRuleId
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave all form state unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // 901 carries the origin pick and 1010 the destination pick, matching the codes passed to
        // openAddressSelect; both read the same ADDRESS_INFO extra.
        if (requestCode == 901) {
            // origin address picked
            val entity = data!!.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            if (entity?.addressEntity == null) {
                return
            }
            originAddress = entity.addressEntity
            // Redraws both address rows and restarts the fare estimate.
            refreshFareEstimate()
        } else if (requestCode == 1010) {
            // destination address picked
            val entity = data!!.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            if (entity?.addressEntity == null) {
                return
            }
            destAddress = entity.addressEntity
            refreshFareEstimate()
        } else if (requestCode == 1001) {
            // approvers picked
            if (data == null) {
                return
            }
            // The approver page returns the whole list as JSON, with each entry's checked flag.
            val list: List<ApproveOneEntity.ListBean>? = JsonUtils2.fromJsonType(
                data.getStringExtra("approve_list"),
                object : TypeToken<List<ApproveOneEntity.ListBean>?>() {}.type
            )
            // The full returned list, checked or not, replaces the stored entity's list so the
            // next visit shows the same choices.
            if (approveEntity != null) {
                approveEntity!!.list = list
            }
            val selList: MutableList<ApproveOneEntity.ListBean> = ArrayList()
            if (!AppCommonUtils.isEmptyCollection(list)) {
                for (bean in list!!) {
                    if (bean.isChecked) {
                        selList.add(bean)
                    }
                }
            }
            // If nothing is checked, the approver row and selApproverList keep their previous
            // values rather than being cleared.
            if (AppCommonUtils.isNotEmptyCollection(selList)) {
                approveItem!!.setValue(joinApproverNames(selList))
                applyParam.selApproverList = selList
            }
        }
    }

    /**
     * Closes the host activity when arguments or ACTION_CONFIG_ID are missing, so the rest of the
     * form can assume actionConfig is set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val bundle = getArguments()
        if (bundle == null) {
            finishActivity()
            return
        }
        actionConfig =
            bundle.getSerializable("ACTION_CONFIG_ID") as ActionConfigDtoEntity?
        if (actionConfig == null) {
            finishActivity()
            return
        }
        applyParam.actionConfigId = actionConfig!!.getId().toString()
        applyParam.sceneRuleId = actionConfig!!.getSceneRuleId()
        applyParam.departmentId = bundle.getString("DEPARTMENT_ID")
        applyParam.sceneConfigId = bundle.getString("APPLY_CAR_SCENE_ID")
        remarkMode = bundle.getInt("SHOW_REMARK", 0)
        singleAmountLimit =
            AppCommonUtils.toDouble(bundle.getString("SINGLE_MONEY_LIMIT", null))
        applyParam.sinceName = bundle.getString("SINCE_NAME")
        // The shown name falls back to SINCE_NAME when SINCE_SHOW_NAME is empty or absent.
        sinceShowName = if (AppCommonUtils.isNotEmptyString(
                bundle.getString(
                    "SINCE_SHOW_NAME"
                )
            )
        ) {
            bundle.getString("SINCE_SHOW_NAME")
        } else {
            bundle.getString("SINCE_NAME")
        }
        departmentName = bundle.getString("DEPARTMENT_NAME")
    }

    /**
     * Skips finish when there is no activity or it is already finishing, so repeated calls do
     * nothing.
     */
    fun finishActivity() {
        val activity: Activity? = getActivity()
        if (activity != null && !activity.isFinishing()) {
            activity.finish()
        }
    }

    /**
     * Cuts the city at the first 市 character, so a city ending in it loses that suffix; an empty
     * result returns just the title, else the city and a middle dot go before the title. A null
     * entity throws.
     */
    fun formatAddress(entity: AddressEntity?): String? {
        var city: String? = entity!!.city
        if (!TextUtils.isEmpty(city) && city!!.contains("市")) {
            city = city.substring(0, city.indexOf("市"))
        }
        if (AppCommonUtils.isEmptyString(city)) {
            return entity.addressTitle
        }
        val sb = CommonHelper.buildPair(city!!, "·")
        sb.append(entity.addressTitle)
        return sb.toString()
    }

    /**
     * Formats with the device default time zone to minute precision, without seconds.
     */
    fun formatTime(l: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(l)
    }

    /**
     * Joins names with 、 between them and none at the end, so three names A, B, C give "A、B、C"; a
     * null or empty list gives an empty string.
     */
    fun joinApproverNames(list: List<ApproveOneEntity.ListBean>?): String {
        if (AppCommonUtils.isEmptyCollection(list)) {
            return ""
        }
        val sb = StringBuilder()
        for (i in list!!.indices) {
            val bean = list[i]
            sb.append(AppCommonUtils.toNonNullString(bean.name))
            if (i != list.size - 1) {
                sb.append("、")
            }
        }
        return sb.toString()
    }

    /**
     * Does nothing for an empty list or while the dialog is already added; otherwise reuses one
     * dialog instance and sets its list and listener again before each show.
     */
    fun showDepartmentDialog(list: List<DepartmentEntity>?) {
        if (null == list || list.isEmpty()) {
            return
        }
        if (null != departmentDialog && departmentDialog!!.isAdded()) {
            return
        }
        if (null == departmentDialog) {
            departmentDialog = DepartmentListDialog.newInstance()
        }
        departmentDialog!!.departments = list
        departmentDialog!!.selectListener = SceneSelectListener(this)
        departmentDialog!!.show(
            getChildFragmentManager(), "DepartmentListDialogFragment"
        )
    }

    /**
     * A positive start is moved back by 35 × 60 × 1000 = 2,100,000 ms, so an earliest time of
     * 10:00 opens the picker at 9:25; zero or negative starts are passed unchanged.
     */
    open fun showStartTimePicker(entity: AvailableSelectTimeEntity) {
        var start = entity.start
        // the picker opens 35 minutes before the earliest available time
        if (start > 0) {
            start -= 35 * 60 * 1000.toLong()
        }
        val dialog = DateTimePickerDialog(
            getContext()!!, start,
            TimerTickListener(this)
        )
        dialog.show()
    }

    /**
     * Same 35-minute shift as the start picker; only the listener passed to the dialog differs.
     */
    open fun showEndTimePicker(entity: AvailableSelectTimeEntity) {
        var start = entity.start
        // the picker opens 35 minutes before the earliest available time
        if (start > 0) {
            start -= 35 * 60 * 1000.toLong()
        }
        val dialog = DateTimePickerDialog(
            getContext()!!, start,
            StartTimeListener(this)
        )
        dialog.show()
    }

    /**
     * The approver row and selApproverList always mirror the given entity's list, and an empty or
     * null list keeps the error, with a fixed default text when errorMessage is blank.
     */
    open fun setApproveData(entity: ApproveOneEntity?, errorMessage: String?) {
        approveEntity = entity
        val list: List<ApproveOneEntity.ListBean>? = if (entity != null) entity.list else null
        approveItem!!.setValue(joinApproverNames(list))
        applyParam.selApproverList = list
        var msg = errorMessage
        if (TextUtils.isEmpty(errorMessage)) {
            msg = "审核人列表为空"
        }
        approveError = if (AppCommonUtils.isEmptyCollection(list)) msg else null
    }

    /**
     * Both address pickers are seeded with the current origin, or the home screen's origin when
     * none is picked, and its position; the result returns through onActivityResult with
     * requestCode.
     */
    open fun openAddressSelect(type: AddressType?, requestCode: Int) {
        var current = originAddress
        if (current == null && HomeManager.getInstance().originAddressVO != null) {
            current = HomeManager.getInstance().originAddressVO!!.toEntity()
        }
        var config: SmartSetAddressConfig =
            SmartSetAddressConfig.Builder.instance.setAddressType(type)
                .setCarType(CarType.ENTERPRISE)
                .setAddressEntity(current)
                .setOriginLatLng(if (current != null) current.latlng else null)
                .build()

        ARouter.getInstance().navigation(IAddressArouterService::class.java)
            .openSmartAddressPicker(this, config, requestCode)
    }

    /**
     * The fee text, expanded state and evaluateFare are reset on every call, so a stale estimate
     * never remains; a new request is sent only when both origin and destination are set.
     */
    fun refreshFareEstimate() {
        if (originAddress != null) {
            originItem!!.setValue(formatAddress(originAddress))
        }
        if (destAddress != null) {
            destItem!!.setValue(formatAddress(destAddress))
        }
        valuationFeeText!!.setText(null as String?)
        valuationLayout!!.setCollapseEnabled(true)
        applyParam.evaluateFare = 0.0
        if (originAddress != null && destAddress != null) {
            val origin: AddressEntity = originAddress!!
            val dest: AddressEntity = destAddress!!
            presenter!!.requestTripFareEstimate(
                origin,
                dest,
                T3LatLng(origin.lat, origin.lng),
                T3LatLng(dest.lat, dest.lng)
            )
        }
    }

    /**
     * Expands or collapses the trip tip, then refreshes its text with i.
     */
    fun setTripTipExpanded(z: Boolean, i: Int) {
        if (z) {
            tripTipLayout!!.setExpandEnabled(true)
        } else {
            tripTipLayout!!.setCollapseEnabled(true)
        }
        updateReturnTripTip(i)
    }

    /**
     * The text is only written while expanded; i fills both placeholders of the string resource.
     */
    fun updateReturnTripTip(i: Int) {
        if (tripTipLayout!!.isExpanded) {
            returnTripTipText!!.text = getString(R.string.enterprise_return_trip_tip, i, i)
        }
    }

    fun updateReasonStar(i: Int) {
        reasonStar!!.text = if (i != 0) "(必填)" else "(选填)"
    }

    fun setUserTimesLimit(limited: Boolean, maxCount: Int, returnTrip: Boolean) {
        val view = userTimesView
        // When limited is false the count has no upper limit (Int.MAX_VALUE). The step is 2
        // when returnTrip is true, otherwise 1. The value is reset to 1 on every call.
        val maxValue = if (limited) maxCount else Int.MAX_VALUE
        view!!.setData(maxValue, 1, if (returnTrip) 2 else 1)
        userTimesView!!.setValue(1)
        // The listener is set again on each call, after the value reset.
        userTimesView!!.setListener(CountChangeListener(this))
    }

    /**
     * Does nothing when the root view is not yet created or the id is not found.
     */
    fun setViewVisibilityById(@IdRes id: Int, visible: Int) {
        val fragmentView = getView()
        if (null != fragmentView) {
            val targetView = fragmentView.findViewById<View>(id)
            if (null != targetView) {
                targetView.visibility = visible
            }
        }
    }

    /**
     * Returns early without an action config, leaving the layout defaults in place.
     */
    fun refreshFormFromConfig() {
        if (actionConfig == null) {
            return
        }
        tipsText!!.text = AppCommonUtils.toNonNullString(sinceShowName)
        val config = actionConfig
        // Quota 0 shows the limit with two decimals (50.0 becomes "50.00") and quota 2 a fixed
        // hint; both lock the input, while other quota values leave it editable.
        if (config!!.quota == 0) {
            amountInput!!.hint = DecimalFormat("0.00").format(singleAmountLimit)
            amountInput!!.setEnabled(false)
        } else if (config.quota == 2) {
            amountInput!!.setHint("不限")
            amountInput!!.setEnabled(false)
        }
        // The return-trip row and trip-count divider show only when both address and num are 1.
        if (config.address == 1 && config.num == 1) {
            setViewVisibilityById(R.id.layout_returnTrip, View.VISIBLE)
            setViewVisibilityById(R.id.line_uses_times, View.VISIBLE)
        } else {
            setViewVisibilityById(R.id.layout_returnTrip, View.GONE)
            setViewVisibilityById(R.id.line_uses_times, View.GONE)
        }
        // Starts collapsed, so the tip text is not written here.
        setTripTipExpanded(false, 0)
        // Passing num == 0 as limited caps the count at numCount; any other num removes the cap.
        setUserTimesLimit(config.num == 0, config.numCount, applyParam.beReturn == 1)
        updateReasonStar(remarkMode)
        costItem!!.setValue(AppCommonUtils.toNonNullString(departmentName))
    }

    /**
     * Builds the rule page URL from the configured base plus the scene rule id, using
     * toNonNullString for a missing id, and opens it titled with sinceName.
     */
    fun openUseCarRule() {
        val url = ApiConfig.getResYmUrl() + "viewCarScene?isNew=1&ruleId=" +
                AppCommonUtils.toNonNullString(applyParam.sceneRuleId)
        UseCarRuleWebViewActivity.startAction(getContext()!!, url, applyParam.sinceName)
    }

    companion object {
        const val ZERO_VALUE = 0
        /** Request code of the approver page opened from this form; its result comes back to onActivityResult. */
        const val REQUEST_CODE = 1001
    }
}
